/*
 * Produces the whole confirmation XML. It starts the serializer's document as UTF-8 and
 * standalone, writes the Document root with three namespace declarations, lets stsRptTag write the
 * body from the Confirmation, and then ends the document. Because startDocument and endDocument
 * are called here, the serializer must already have its output set and no document started.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.request.Confirmation
import org.xmlpull.v1.XmlSerializer

internal class DocumentTag(private val stsRptTag: StsRptTag = StsRptTag()) : AbstractTag<Confirmation>() {

    override val tag: String = "Document"

    override fun serialize(xml: XmlSerializer, data: Confirmation?) {
        xml.startDocument(ENCONDING, true)
        xml.openAndCloseTag(tag) {
            // XmlSerializer accepts attributes only right after the start tag, so these three
            // calls must stay ahead of stsRptTag.serialize.
            xml.attribute("", ATTRIBUTE_XMLNS_XSD, ATTRIBUTE_XMLNS_XSD_VALUE)
            xml.attribute("", ATTRIBUTE_XMLNS_XSI, ATTRIBUTE_XMLNS_XSI_VALUE)
            xml.attribute("", ATTRIBUTE_XMLNS, ATTRIBUTE_XMLNS_VALUE)

            stsRptTag.serialize(xml, data)
        }

        xml.endDocument()
    }

    companion object {
        private const val ENCONDING = "UTF-8"
        private const val ATTRIBUTE_XMLNS_XSD = "xmlns:xsd"
        private const val ATTRIBUTE_XMLNS_XSD_VALUE = "http://www.w3.org/2001/XMLSchema"
        private const val ATTRIBUTE_XMLNS_XSI = "xmlns:xsi"
        private const val ATTRIBUTE_XMLNS_XSI_VALUE = "http://www.w3.org/2001/XMLSchema-instance"
        private const val ATTRIBUTE_XMLNS = "xmlns"
        private const val ATTRIBUTE_XMLNS_VALUE = "urn:StatusReportV02.1"
    }
}
