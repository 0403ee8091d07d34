package br.com.calnolio.payment.domain.datamodel

/**
 * A card as the terminal read it.
 */
class CardInfo(
    val captureMode: CaptureModeEnum,
    val pan: String?
) {
    /**
     * Where the card data came from: magnetic stripe, chip (ICC), contactless chip (PICC), or
     * contactless in magnetic-stripe mode.
     */
    enum class CaptureModeEnum {
        MAG,
        ICC,
        PICC,
        PICC_MAG
    }
}
