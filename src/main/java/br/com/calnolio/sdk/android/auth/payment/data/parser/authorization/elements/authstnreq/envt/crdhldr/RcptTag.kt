package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import org.xmlpull.v1.XmlSerializer

/**
 * Writes <Rcpt>, the recipient of the enveloped PIN block: the key encryption key (KEK) that
 * protects it.
 */
class RcptTag(
    private val kekTag: KEKTag = KEKTag(),
) : AbstractTag<ApiEncryptionData>() {

    override fun serialize(xml: XmlSerializer, data: ApiEncryptionData?) {
        xml.openAndCloseTag(TAG) {
            kekTag.serialize(xml, data)
        }
    }

    companion object {
        private const val TAG = "Rcpt"
    }
}
