/*
 * Writes a TxDtls element that holds the transaction's currency and then its amount. Both values
 * come from the request's transactionInfo, and the injected CcyTag and TtlAmtTag write them as
 * child elements.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx.txdtls

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import org.xmlpull.v1.XmlSerializer

class TxDtlsTag(
    private val ccyTag: CcyTag = CcyTag(),
    private val ttlAmtTag: TtlAmtTag = TtlAmtTag()
) : AbstractTag<ApiCaptureRequest>() {

    companion object {
        private const val TAG = "TxDtls"
    }

    override fun serialize(xml: XmlSerializer, data: ApiCaptureRequest?) {
        openAndCloseTag(xml, TAG) {
            // If either the request or its transactionInfo is null, both child tags are passed
            // null and still run inside the TxDtls element.
            val transactionInfo = data?.transactionInfo
            ccyTag.serialize(xml, transactionInfo?.currency)
            ttlAmtTag.serialize(xml, transactionInfo?.amount)
        }
    }
}
