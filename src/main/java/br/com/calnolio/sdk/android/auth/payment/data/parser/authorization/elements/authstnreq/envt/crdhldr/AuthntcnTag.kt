/*
 * Writes the Authntcn element from a request: the card's authentication mode value first, then the
 * online-PIN block. CrdhldrOnLinePINTag decides on its own whether that block appears.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class AuthntcnTag(
    private val authntcnMtdTag: AuthntcnMtdTag = AuthntcnMtdTag(),
    private val crdhldrOnLinePINTag: CrdhldrOnLinePINTag = CrdhldrOnLinePINTag(),
) : AbstractTag<ApiRequest>() {

    companion object {
        private const val TAG = "Authntcn"
    }

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.openAndCloseTag(TAG) {
            // The safe-call chain hands null to AuthntcnMtdTag when the request, card or mode is
            // missing, instead of failing here.
            authntcnMtdTag.serialize(xml, data?.card?.authenticationMode?.value)
            crdhldrOnLinePINTag.serialize(xml, data)
        }
    }
}
