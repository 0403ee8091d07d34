/*
 * Writes the whole cancellation request document: it starts a UTF-8 standalone document, emits the
 * Document root with its xmlns namespace attribute, and hands the request body to AccptrCxlReqTag
 * inside that root.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

class DocumentTag(
    private val accptrCxlReqTag: AccptrCxlReqTag = AccptrCxlReqTag()
) : AbstractTag<InternalCancellation>() {

    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        xml.startDocument(ENCONDING, true)

        xml.openAndCloseTag(TAG) {
            // The attribute is written before the child tags are serialized.
            xml.attribute("", ATTRIBUTE, ATTRIBUTE_VALUE)

            accptrCxlReqTag.serialize(xml, data)
        }

        // This must run after the root block returns; in XmlPull, endDocument also flushes the
        // serializer's output.
        xml.endDocument()
    }

    companion object {
        private const val ENCONDING = "UTF-8"

        private const val TAG = "Document"

        private const val ATTRIBUTE = "xmlns"
        private const val ATTRIBUTE_VALUE = "urn:AcceptorCancellationRequestV02.1"
    }

}
