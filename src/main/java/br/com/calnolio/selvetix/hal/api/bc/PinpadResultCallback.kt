package br.com.calnolio.selvetix.hal.api.bc

/**
 * Receives the answer of a blocking pinpad command (card read, chip, PIN, ...).
 */
interface PinpadResultCallback {
    fun onPinpadResult(result: PinpadResult)
}
