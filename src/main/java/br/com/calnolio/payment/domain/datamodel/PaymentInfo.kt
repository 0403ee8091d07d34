package br.com.calnolio.payment.domain.datamodel

import br.com.calnolio.payment.domain.enums.AuthMethodEnum
import br.com.calnolio.payment.domain.enums.TransTypeEnum

/**
 * What the terminal hands over for online authorisation: the card data it read, the verification
 * done and the payment asked for. Expiry is YYMM; the encrypted PIN and its key serial number (KSN)
 * are present for online PIN only; installmentsType is "NONE", "MCHT" or "ISSR"; amount in cents.
 */
class PaymentInfo(
    val cardEntryMode: CardInfo.CaptureModeEnum,
    val cardHolderName: String?,
    val cardPan: String?,
    val cardExpireDate: String?,
    val cardSequenceNumber: String?,
    val cardTrack1Data: String?,
    val cardTrack2Data: String?,
    val cardTrack3Data: String?,
    val iccRelatedData: String?,
    val encryptedPin: String?,
    val ksn: String?,
    val authMethodEnum: AuthMethodEnum,
    val installmentsType: String,
    val installmentsCount: Int,
    val amount: Long,
    val transactionType: TransTypeEnum
) {
    /**
     * True when the card carries a chip, whatever interface it was read through (service code
     * starting with 2 or 6).
     */
    val isIccCard: Boolean
        get() = cardEntryMode == CardInfo.CaptureModeEnum.ICC ||
                cardEntryMode == CardInfo.CaptureModeEnum.PICC ||
                serviceCodeOf(cardTrack2Data)?.let { it.startsWith("2") || it.startsWith("6") } == true

    private fun serviceCodeOf(track2: String?): String? {
        if (track2 == null) return null
        val separator = track2.indexOfFirst { it == '=' || it == 'D' || it == 'd' }
        return if (separator >= 0 && track2.length >= separator + 8) track2.substring(separator + 5, separator + 8) else null
    }
}
