/*
 * Writes the merchant block as Mrchnt wrapping an Id element. Inside Id, an optional short name
 * comes before the merchant identifier.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.ShrtNmTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiMerchantInfo

import org.xmlpull.v1.XmlSerializer

internal class MrchntTag(
    private val shrtNmTag: ShrtNmTag = ShrtNmTag(),
    internal val idTag: IdTag = IdTag(),
) : AbstractTag<ApiMerchantInfo>() {
    override fun serialize(
        xml: XmlSerializer,
        data: ApiMerchantInfo?,
    ) = openAndCloseTag(xml, TAG_MRCHNT) {
        openAndCloseTag(xml, TAG_ID) {
            // Tag short name is optional
            configureMerchantShortName(xml, data?.shortName)
            // This runs even when data is null, and the id tag then receives null.
            idTag.serialize(xml, data?.id)
        }
    }

    private fun configureMerchantShortName(
        xml: XmlSerializer,
        merchantShortName: String?,
    ) {
        // Null, empty and whitespace-only names such as "  " return here, so no ShrtNm element
        // appears.
        if (merchantShortName.isNullOrBlank()) return
        shrtNmTag.serialize(xml, merchantShortName)
    }

    private companion object {
        private const val TAG_MRCHNT = "Mrchnt"
        private const val TAG_ID = "Id"
    }
}
