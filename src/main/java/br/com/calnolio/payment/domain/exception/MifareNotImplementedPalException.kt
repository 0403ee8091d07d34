package br.com.calnolio.payment.domain.exception

/**
 * The terminal has no Mifare (contactless memory card) reader.
 */
class MifareNotImplementedPalException : PalException(NOT_IMPLEMENTED, NOT_IMPLEMENTED, "This terminal has no Mifare support") {
    companion object {
        const val NOT_IMPLEMENTED = -99
    }
}
