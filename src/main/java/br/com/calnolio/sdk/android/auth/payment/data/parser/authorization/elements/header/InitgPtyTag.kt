/*
 * Writes the InitgPty header element, which identifies the calling app by its internal name as the
 * short name and its version as the id.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.header

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.ShrtNmTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiAppInfo
import org.xmlpull.v1.XmlSerializer

internal class InitgPtyTag(
    private val shrtNmTag: ShrtNmTag = ShrtNmTag(),
    private val idTag: IdTag = IdTag()
) : AbstractTag<ApiAppInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiAppInfo?) {
        // A null app info still produces the element, and null is passed to both child tags.
        openAndCloseTag(xml, TAG) {
            shrtNmTag.serialize(xml, data?.internalName)
            idTag.serialize(xml, data?.version)
        }
    }

    companion object {
        private const val TAG = "InitgPty"
    }
}
