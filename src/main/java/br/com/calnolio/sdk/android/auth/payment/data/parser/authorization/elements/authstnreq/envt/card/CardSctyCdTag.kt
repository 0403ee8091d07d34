/*
 * Writes the card security code as CardSctyCd containing CSCVal. It does so only for the MAG and
 * PICC_MAG entry modes, and only when the stripe data holds a non-blank code. Every other case
 * writes nothing.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum

import org.xmlpull.v1.XmlSerializer

internal class CardSctyCdTag : AbstractTag<ApiCard>() {
    override fun serialize(
        xml: XmlSerializer,
        data: ApiCard?,
    ) = when (data?.entryMode) {
        // Here data cannot be null, because data?.entryMode matched one of these constants.
        ApiEntryModeEnum.MAG, ApiEntryModeEnum.PICC_MAG -> serializeIfIsNotNull(xml, data!!)
        else -> Unit
    }

    private fun serializeIfIsNotNull(
        xml: XmlSerializer,
        data: ApiCard,
    ) {
        val securityCode = data.magStripeData?.securityCode
        // A missing magStripeData or a blank code returns before openAndCloseTag is called, so no
        // empty CardSctyCd is written.
        if (securityCode.isNullOrBlank()) return

        openAndCloseTag(xml, TAG) {
            doSerialize(xml, CHILD_TAG, securityCode)
        }
    }

    private companion object {
        private const val TAG = "CardSctyCd"
        private const val CHILD_TAG = "CSCVal"
    }
}
