/*
 * Holds the username and password pair that DeviceAuthenticationValidator checks.
 */
package br.com.fenrelix.guichedriver.shared.validator

data class DeviceAuthenticationData(val username: String, val password: String)
