/*
 * Holds the base URL setting, an empty string until it is assigned.
 */
package br.com.fenrelix.guichedriver.model

data class CompanySettings(var urlBase: String = "")
