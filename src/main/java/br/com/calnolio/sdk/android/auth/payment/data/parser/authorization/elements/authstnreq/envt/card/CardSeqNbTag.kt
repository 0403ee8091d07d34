/*
 * Writes CardSeqNb with the card's sequence number. It does this only for the ICC and PICC entry
 * modes, and only when that number is not blank.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum

import org.xmlpull.v1.XmlSerializer

internal class CardSeqNbTag : AbstractTag<ApiCard>() {
    override fun serialize(
        xml: XmlSerializer,
        data: ApiCard?,
    ) = when (data?.entryMode) {
        ApiEntryModeEnum.ICC, ApiEntryModeEnum.PICC -> {
            // Reaching this branch means data is non-null. sequenceNumber is read without a null
            // check, so only blankness is tested.
            val sequenceNumber = data!!.sequenceNumber
            if (!sequenceNumber.isBlank()) {
                doSerialize(xml, TAG, sequenceNumber)
            } else Unit
        }

        else -> Unit
    }

    private companion object {
        private const val TAG = "CardSeqNb"
    }
}
