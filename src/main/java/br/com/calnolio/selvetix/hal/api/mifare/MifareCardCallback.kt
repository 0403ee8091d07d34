package br.com.calnolio.selvetix.hal.api.mifare

/**
 * Result of a Mifare card detection: the card's UID, or a negative error code.
 */
interface MifareCardCallback {
    fun onSuccess(uuid: ByteArray)
    fun onError(errorCode: Int)
}
