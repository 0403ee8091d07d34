/*
 * Base for XML elements that hold one plain-text tag, written through XmlSerializer and read
 * through XmlPullParser. Writing opens the tag, writes trimmed text and closes it. Reading needs
 * the parser to be on the matching start tag. It then takes any text, checks the end tag and moves
 * past it and any text after it. Subclasses set tag, which hasEnded compares against.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.Element
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

abstract class AbstractTag<DataType>: Element<DataType> {

    abstract val tag: String

    override fun serialize(xml: XmlSerializer, data: DataType?) {
        TODO()
    }

    override fun deserialize(xml: XmlPullParser): DataType? {
        TODO()
    }

    override fun deserialize(xml: XmlPullParser, data: DataType?) {
        TODO()
    }

    fun hasEnded(xml: XmlPullParser): Boolean {
        return xml.eventType == XmlPullParser.END_TAG && xml.name == tag
    }

    protected fun doSerialize(xml: XmlSerializer, tag: String, data: String?) {
        openAndCloseTag(xml, tag) {
            // Null data gives an empty element, and "  2.0 " is written as "2.0".
            xml.text((data?.trim()).orEmpty())
        }
    }

    protected fun doDeserialize(xml: XmlPullParser, tag: String): String? {
        var output: String? = null

        readAndPassTag(xml, tag) { output = it }

        return output
    }

    /**
     * Leaves the parser on the event after the closing tag, so the next sibling can be read
     * straight away; the block gets null when the tag holds no text.
     */
    protected fun readAndPassTag(xml: XmlPullParser, tag: String, block: (String?) -> Unit) {
        check(xml.eventType == XmlPullParser.START_TAG)
        check(xml.name == tag)

        var value: String? = null
        if (xml.next() == XmlPullParser.TEXT) {
            value = xml.text
            xml.next()
        }

        block.invoke(value)

        // Throws IllegalStateException when the element holds a nested tag instead of only text,
        // because the parser is then not on this end tag.
        check(xml.eventType == XmlPullParser.END_TAG)
        check(xml.name == tag)

        // Skip any text (e.g. whitespace) following the closing tag
        if(xml.next() == XmlPullParser.TEXT) {
            xml.next()
        }
    }

    fun openAndCloseTag(xml: XmlSerializer, tag: String, block: () -> Unit) {
        xml.startTag("", tag)
        block()
        xml.endTag("", tag)
    }

    @JvmName("openAndCloseTagOn")
    protected fun XmlSerializer.openAndCloseTag(tag: String, block: () -> Unit) = openAndCloseTag(this, tag, block)
}
