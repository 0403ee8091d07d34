/*
 * Writes the Card element from an ApiRequest and passes only its card, which may be null, to the
 * plain card data tag as the single child.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest

import org.xmlpull.v1.XmlSerializer

internal class CardTag(
    private val plainCardDataTag: PlainCardDataTag = PlainCardDataTag(),
) : AbstractTag<ApiRequest>() {
    override fun serialize(
        xml: XmlSerializer,
        data: ApiRequest?,
    ) = openAndCloseTag(xml, TAG) {
        plainCardDataTag.serialize(xml, data?.card)
    }

    private companion object {
        private const val TAG = "Card"
    }
}
