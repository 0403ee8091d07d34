/*
 * Writes the merchant block as a Mrchnt element containing an Id element, whose content comes from
 * IdTag given the merchant's id.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.envt

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import org.xmlpull.v1.XmlSerializer

class MrchntTag(
    private val idTag: IdTag = IdTag()
) : AbstractTag<ApiMerchantInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiMerchantInfo?) {
        xml.openAndCloseTag(TAG_MRCHNT) {
            // The Id wrapper is written here, so IdTag receives only the value; for a null
            // merchant, both wrappers are still written and IdTag receives null.
            xml.openAndCloseTag(TAG_ID) {
                idTag.serialize(xml, data?.id)
            }
        }
    }

    companion object {

        private const val TAG_MRCHNT = "Mrchnt"
        private const val TAG_ID = "Id"

    }
}
