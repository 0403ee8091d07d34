/*
 * Writes the KEK element holding the key derivation id and then the encrypted key, both read from
 * the same encryption data.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import org.xmlpull.v1.XmlSerializer

class KEKTag(
    private val kekIdTag: KEKIdTag = KEKIdTag(),
    private val ncrptdKey: NcrptdKeyTag = NcrptdKeyTag(),
) : AbstractTag<ApiEncryptionData>() {

    companion object {
        private const val TAG = "KEK"
    }

    override fun serialize(xml: XmlSerializer, data: ApiEncryptionData?) {
        xml.openAndCloseTag(TAG) {
            // The element is written even for null data, and each child then receives null.
            kekIdTag.serialize(xml, data?.keyDerivationId)
            ncrptdKey.serialize(xml, data?.encryptedKey)
        }
    }
}
