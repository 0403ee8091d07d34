/*
 * Writes the Crdhldr element: the cardholder name through NmTag, then the Authntcn block built
 * from the same request.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.NmTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class CrdhldrTag(
    private val nmTag: NmTag = NmTag(),
    private val authntcnTag: AuthntcnTag = AuthntcnTag(),
) : AbstractTag<ApiRequest>() {

    companion object {
        private const val TAG = "Crdhldr"
    }

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.openAndCloseTag(TAG) {
            nmTag.serialize(xml, data?.card?.cardHolderName)
            // The whole request is passed on, not just the card, because the PIN block below it
            // also reads the request's encryption data.
            authntcnTag.serialize(xml, data)
        }
    }
}
