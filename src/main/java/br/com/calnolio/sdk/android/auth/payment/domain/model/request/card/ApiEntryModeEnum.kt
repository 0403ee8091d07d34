package br.com.calnolio.sdk.android.auth.payment.domain.model.request.card

/**
 * How the card was read; value is the CardDataNtryMd code sent: contact chip (CICC), contactless
 * EMV (ECTL), magnetic stripe (MGST), contactless magnetic stripe (CTLS).
 */
enum class ApiEntryModeEnum(val value: String) {
    ICC("CICC"),
    PICC("ECTL"),
    MAG("MGST"),
    PICC_MAG("CTLS")
}
