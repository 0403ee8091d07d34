package br.com.fenrelix.guichedriver.shared.log

/**
 * Holds one flag telling whether the log file should be sent.
 */
data class LogBackModel(val sendFile: Boolean)
