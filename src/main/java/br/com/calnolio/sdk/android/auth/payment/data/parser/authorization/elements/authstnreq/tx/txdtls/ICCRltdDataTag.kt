/*
 * Writes the ICCRltdData element from the card's EMV data, but only for chip (ICC) or contactless
 * (PICC) entry modes, and emits nothing otherwise.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum
import org.xmlpull.v1.XmlSerializer

internal class ICCRltdDataTag : AbstractTag<ApiRequest>() {

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        // A null request or card leaves the entry mode null, which falls to the else branch, so no
        // element is written.
        val card = data?.card
        // EMV data is only sent for chip (contact or contactless) entry modes
        when (card?.entryMode) {
            ApiEntryModeEnum.ICC, ApiEntryModeEnum.PICC ->
                doSerialize(xml, TAG, card?.iccData?.emvData)
            else -> return
        }
    }

    companion object {
        private const val TAG = "ICCRltdData"
    }
}
