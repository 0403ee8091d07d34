/*
 * Writes a whole activation request as one XML document: the declaration, then a Document root
 * with three namespace attributes, with the body handed to StsRptTag. Of these writers, only this
 * one calls startDocument and endDocument, so it must be the outermost call on a serializer that
 * has written nothing yet.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import org.xmlpull.v1.XmlSerializer

internal class RequestDocumentTag(
    private val stsRptTag: StsRptTag = StsRptTag()
) : AbstractTag<Activation>() {

    companion object {
        private const val ENCONDING = "UTF-8"
        private const val ATTRIBUTE_XMLNS_XSD = "xmlns:xsd"
        private const val ATTRIBUTE_XMLNS_XSD_VALUE = "http://www.w3.org/2001/XMLSchema"
        private const val ATTRIBUTE_XMLNS_XSI = "xmlns:xsi"
        private const val ATTRIBUTE_XMLNS_XSI_VALUE = "http://www.w3.org/2001/XMLSchema-instance"
        private const val ATTRIBUTE_XMLNS = "xmlns"
        private const val ATTRIBUTE_XMLNS_VALUE = "urn:StatusReportV02.1"
    }

    override val tag = "Document"

    override fun serialize(xml: XmlSerializer, data: Activation?) {
        // The true argument marks the document as standalone in the XML declaration.
        xml.startDocument(ENCONDING, true)
        openAndCloseTag(xml, tag) {
            // The namespace declarations are written as plain attributes with an empty namespace.
            // They must come before stsRptTag writes any child, because XmlSerializer only accepts
            // attributes directly after a start tag.
            xml.attribute("", ATTRIBUTE_XMLNS_XSD, ATTRIBUTE_XMLNS_XSD_VALUE)
            xml.attribute("", ATTRIBUTE_XMLNS_XSI, ATTRIBUTE_XMLNS_XSI_VALUE)
            xml.attribute("", ATTRIBUTE_XMLNS, ATTRIBUTE_XMLNS_VALUE)
            stsRptTag.serialize(xml, data)
        }
        // endDocument closes any start tags still open and flushes the output.
        xml.endDocument()
    }
}
