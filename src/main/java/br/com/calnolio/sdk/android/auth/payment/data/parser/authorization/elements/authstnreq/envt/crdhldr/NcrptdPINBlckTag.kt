/*
 * Holds one enveloped data writer and runs it inside the <NcrptdPINBlck> element, passing the
 * encryption data through unchanged.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import org.xmlpull.v1.XmlSerializer

/**
 * Writes <NcrptdPINBlck>, the online PIN block as enveloped data (recipient key and encrypted
 * content).
 */
class NcrptdPINBlckTag(
    private val envlpdDataTag: EnvlpdDataTag = EnvlpdDataTag(),
) : AbstractTag<ApiEncryptionData>() {

    override fun serialize(xml: XmlSerializer, data: ApiEncryptionData?) {
        xml.openAndCloseTag(TAG) {
            // Null data is passed on as is, so the envelope tag decides what, if anything, is
            // written for a missing PIN block.
            envlpdDataTag.serialize(xml, data)
        }
    }

    companion object {
        private const val TAG = "NcrptdPINBlck"
    }
}
