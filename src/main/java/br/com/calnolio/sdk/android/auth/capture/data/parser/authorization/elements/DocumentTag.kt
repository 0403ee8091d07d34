/*
 * Writes a complete XML document for a capture request. It emits a UTF-8 standalone declaration,
 * then a Document root with a fixed namespace attribute that wraps the AccptrCmpltnAdvcTag
 * subtree. That subtree receives the request as given, even null.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest

import org.xmlpull.v1.XmlSerializer

class DocumentTag(
    private val accptrCmpltnAdvcTag: AccptrCmpltnAdvcTag = AccptrCmpltnAdvcTag()
) : AbstractTag<ApiCaptureRequest>() {

    companion object {
        private const val TAG: String = "Document"
        private const val ENCONDING: String = "UTF-8"
        private const val ATTRIBUTE: String = "xmlns"
        private const val ATTRIBUTE_VALUE: String = "urn:AcceptorCompletionAdviceV02.1"
    }

    override fun serialize(xml: XmlSerializer, data: ApiCaptureRequest?) {
        with(xml) {
            startDocument(ENCONDING, true)
            openAndCloseTag(TAG) {
                // The serializer accepts attributes only before any child content, so this must
                // precede the nested serialize call.
                attribute("", ATTRIBUTE, ATTRIBUTE_VALUE)
                accptrCmpltnAdvcTag.serialize(this, data)
            }
            endDocument()
        }

    }

}
