/*
 * Writes the AuthstnReq element, whose children are the environment, context and transaction
 * parts, each rendered from the same ApiRequest by its own injected serializer.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt.CntxtTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.EnvtTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.TxTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

internal class AuthstnReqTag(
    private val envtTag: EnvtTag = EnvtTag(),
    private val cntxtTag: CntxtTag = CntxtTag(),
    private val txTag: TxTag = TxTag()
) : AbstractTag<ApiRequest>() {
    companion object {
        private const val TAG = "AuthstnReq"
    }

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        // Children appear in the output in call order (Envt, then Cntxt, then Tx), so reordering
        // these calls reorders the XML; a null request is passed unchanged to all three.
        openAndCloseTag(xml, TAG) {
            envtTag.serialize(xml, data)
            cntxtTag.serialize(xml, data)
            txTag.serialize(xml, data)
        }
    }
}
