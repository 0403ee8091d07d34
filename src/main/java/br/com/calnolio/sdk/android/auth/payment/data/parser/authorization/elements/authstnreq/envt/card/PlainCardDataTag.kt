/*
 * Writes PlainCardData with its children in a fixed order: PAN, expiry date, security code,
 * sequence number, then track data. The PAN and expiry tags receive single fields, while the last
 * three take the whole ApiCard. The security code and sequence number tags use its entry mode to
 * decide whether to write anything.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard

import org.xmlpull.v1.XmlSerializer

internal class PlainCardDataTag(
    private val panTag: PanTag = PanTag(),
    private val xpryDtTag: XpryDtTag = XpryDtTag(),
    private val cardSctyCdTag: CardSctyCdTag = CardSctyCdTag(),
    private val cardSeqNbTag: CardSeqNbTag = CardSeqNbTag(),
    private val trckDataTag: TrckDataTag = TrckDataTag(),
) : AbstractTag<ApiCard>() {
    override fun serialize(
        xml: XmlSerializer,
        data: ApiCard?,
    ) = openAndCloseTag(xml, TAG) {
        panTag.serialize(xml, data?.pan)
        xpryDtTag.serialize(xml, data?.expiryDate)
        cardSctyCdTag.serialize(xml, data)
        cardSeqNbTag.serialize(xml, data)
        trckDataTag.serialize(xml, data)
    }

    private companion object {
        private const val TAG = "PlainCardData"
    }
}
