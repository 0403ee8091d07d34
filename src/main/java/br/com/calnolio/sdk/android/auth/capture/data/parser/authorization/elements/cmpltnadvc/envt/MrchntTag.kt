/*
 * Writes the merchant block as an Mrchnt element containing an Id element, into which IdTag writes
 * the merchant id.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.envt

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiMerchantInfo

import org.xmlpull.v1.XmlSerializer

class MrchntTag(internal val idTag: IdTag = IdTag()) : AbstractTag<ApiMerchantInfo>() {

    companion object {
        private const val TAG_MRCHNT = "Mrchnt"
        private const val TAG_ID = "Id"
    }

    override fun serialize(xml: XmlSerializer, data: ApiMerchantInfo?) {
        with(xml) {
            // openAndCloseTag is called for both names regardless of data, so a null merchant or a
            // null id still reaches IdTag as null.
            openAndCloseTag(TAG_MRCHNT) {
                openAndCloseTag(TAG_ID) {
                    idTag.serialize(this, data?.id)
                }
            }
        }
    }

}
