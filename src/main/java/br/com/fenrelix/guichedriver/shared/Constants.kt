/*
 * Holds the client identifier and version name sent with every user service request.
 */
package br.com.fenrelix.guichedriver.shared

const val CLIENT_ID = "ONBOARD_SALE"
const val VERSION_NAME = "1.44.0"
