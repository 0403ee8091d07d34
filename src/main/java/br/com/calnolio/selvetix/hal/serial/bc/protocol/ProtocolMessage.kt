package br.com.calnolio.selvetix.hal.serial.bc.protocol

import br.com.calnolio.selvetix.hal.api.bc.PinpadResult

/**
 * A message of the pinpad protocol: a command and its parameters. In an answer, params[0] is the
 * result code and params[1] the output.
 */
class ProtocolMessage(val command: String, val params: Array<String> = arrayOf()) {

    fun toPinpadResult(): PinpadResult =
        PinpadResult(command, params.getOrNull(0)?.toIntOrNull() ?: INVALID_ANSWER, params.getOrNull(1) ?: "")

    override fun toString(): String = "$command${params.toList()}"

    companion object {
        private const val INVALID_ANSWER = 40
    }
}
