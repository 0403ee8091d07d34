package br.com.calnolio.selvetix.hal.api.bc

/**
 * Answer of a pinpad command: the command, its result code (0 = OK) and its output.
 */
data class PinpadResult(val command: String, val resultCode: Int, val output: String = "")
