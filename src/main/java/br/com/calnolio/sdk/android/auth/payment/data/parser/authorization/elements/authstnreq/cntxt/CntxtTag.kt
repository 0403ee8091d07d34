/*
 * Writes the Cntxt element, whose only content is the payment context that PmtCntxtTag builds from
 * the same request, passing a null request through unchanged.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

internal class CntxtTag(
    private val pmtCntxtTag: PmtCntxtTag = PmtCntxtTag()
) : AbstractTag<ApiRequest>() {
    companion object {
        private const val TAG = "Cntxt"
    }

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        openAndCloseTag(xml, TAG) {
            pmtCntxtTag.serialize(xml, data)
        }
    }
}
