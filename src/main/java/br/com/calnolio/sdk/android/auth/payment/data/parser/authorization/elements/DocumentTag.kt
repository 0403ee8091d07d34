/*
 * Produces a complete XML document from an ApiRequest by starting a UTF-8 standalone document,
 * writing a root Document element with a default namespace, delegating the content to
 * AccptrAuthstnReqTag, and ending the document.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

internal class DocumentTag(
    private val accptrAuthstnReqTag: AccptrAuthstnReqTag = AccptrAuthstnReqTag()
) : AbstractTag<ApiRequest>() {

    companion object {
        private const val TAG = "Document"
        private const val ENCONDING = "UTF-8"
        private const val ATTRIBUTE = "xmlns"
        private const val ATTRIBUTE_VALUE = "urn:AcceptorAuthorisationRequestV02.1"
    }

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.apply {
            startDocument(ENCONDING, true)
            openAndCloseTag(xml, TAG) {
                // This must come before the child writes anything, because XmlSerializer accepts
                // attributes only right after a start tag; the name xmlns with an empty namespace
                // declares the default namespace.
                attribute("", ATTRIBUTE, ATTRIBUTE_VALUE)
                accptrAuthstnReqTag.serialize(xml, data)
            }
            endDocument()
        }
    }

}
