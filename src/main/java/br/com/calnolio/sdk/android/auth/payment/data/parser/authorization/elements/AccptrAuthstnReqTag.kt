/*
 * Writes the AccptrAuthstnReq element: a header built only from the request's appInfo, then the
 * AuthstnReq body built from the whole request, with both child serializers injected through the
 * constructor.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.AuthstnReqTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.header.HdrTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

internal class AccptrAuthstnReqTag(
    private val hdrTag: HdrTag = HdrTag(),
    private val authstnReqTag: AuthstnReqTag = AuthstnReqTag()
) : AbstractTag<ApiRequest>() {
    companion object {
        private const val TAG = "AccptrAuthstnReq"
    }

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        openAndCloseTag(xml, TAG) {
            // The header is still called when data is null, and then receives a null appInfo.
            hdrTag.serialize(xml, data?.appInfo)
            authstnReqTag.serialize(xml, data)
        }
    }
}
