package br.com.calnolio.selvetix.hal.api.bc

/**
 * Events of the pinpad while a blocking command runs: messages to show, and an aborted command.
 */
interface PinpadCallbacks {
    fun onEvent(event: Int, message: String)
    fun onAbort()
}
