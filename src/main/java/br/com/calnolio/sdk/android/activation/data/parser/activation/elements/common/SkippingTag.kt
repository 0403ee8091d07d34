/*
 * Consumes and discards one element with all its nested content by skipping each child recursively
 * until the element's own closing tag is reached.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

internal class SkippingTag(
    private val tagToSkip: String
) : AbstractTag<Unit>() {

    override val tag = tagToSkip

    override fun serialize(xml: XmlSerializer, data: Unit?): Nothing {
        throw NotImplementedError()
    }

    override fun deserialize(xml: XmlPullParser) {
        readAndPassTag(xml, tag) {
            while (!hasEnded(xml)) {
                SkippingTag(xml.name).deserialize(xml)
            }
        }
    }
}
