/*
 * Writes the EnvlpdData element with a recipient block and the encrypted content. Both children
 * receive data only when the content type is ENCRYPTED_DATA and receive null otherwise.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionContentTypeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import org.xmlpull.v1.XmlSerializer

class EnvlpdDataTag(
    private val rcptTag: RcptTag = RcptTag(),
    private val ncrptdCnttTag: NcrptdCnttTag = NcrptdCnttTag(),
) : AbstractTag<ApiEncryptionData>() {

    companion object {
        private const val TAG = "EnvlpdData"
    }

    override fun serialize(xml: XmlSerializer, data: ApiEncryptionData?) {
        // The element is opened even when getData returns null, so it can appear with children
        // that were given null.
        xml.openAndCloseTag(TAG) {
            getData(data).let {
                rcptTag.serialize(xml, it)
                ncrptdCnttTag.serialize(xml, it?.encryptedData)
            }
        }
    }

    /**
     * Example: type ENCRYPTED_DATA returns the input unchanged. Any other type, or a null input,
     * returns null.
     */
    private fun getData(data: ApiEncryptionData?): ApiEncryptionData? {
        return if (data?.encryptionContentType != ApiEncryptionContentTypeEnum.ENCRYPTED_DATA) null else data
    }
}
