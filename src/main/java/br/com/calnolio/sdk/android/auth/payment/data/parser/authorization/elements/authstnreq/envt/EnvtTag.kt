/*
 * Writes the Envt element of an authorization request from an ApiRequest and hands each child
 * element to its own tag object. The merchant tag gets only the request's merchantInfo. The
 * point-of-interaction, card and cardholder tags get the whole request and read their own fields
 * from it.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card.CardTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr.CrdhldrTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.poi.POITag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest

import org.xmlpull.v1.XmlSerializer

internal class EnvtTag(
    private val mrchntTag: MrchntTag = MrchntTag(),
    private val poiTag: POITag = POITag(),
    private val cardTag: CardTag = CardTag(),
    private val crdhldrTag: CrdhldrTag = CrdhldrTag(),
) : AbstractTag<ApiRequest>() {
    /**
     * The children are emitted in this fixed order. A null request is still passed down, so each
     * child tag decides what to write for null input.
     */
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) = openAndCloseTag(xml, TAG) {
        mrchntTag.serialize(xml, data?.merchantInfo)
        poiTag.serialize(xml, data)
        cardTag.serialize(xml, data)
        crdhldrTag.serialize(xml, data)
    }

    internal companion object {
        private const val TAG = "Envt"
    }
}
