/*
 * Carries one flag telling callers whether the log file should be sent.
 */
package br.com.fenrelix.guichedriver.shared.log

data class Result(val sendFile: Boolean)
