/*
 * Base for XML elements bound to one tag name, which are written through XmlSerializer and read
 * through XmlPullParser. Subclasses set tag. openAndCloseTag wraps their output in start and end
 * tags, and readAndPassTag consumes one whole element. Each read starts on the element's START_TAG
 * and leaves the parser past its END_TAG, so a parent can read its children in a loop until
 * hasEnded sees the parent's own END_TAG.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common

import br.com.calnolio.sdk.android.activation.data.parser.activation.Element

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

abstract class AbstractTag<DataType> : Element<DataType> {

    abstract val tag: String

    override fun serialize(xml: XmlSerializer, data: DataType?) {
        throw NotImplementedError()
    }

    override fun deserialize(xml: XmlPullParser): DataType? {
        throw NotImplementedError()
    }

    override fun deserialize(xml: XmlPullParser, data: DataType?) {
        throw NotImplementedError()
    }

    /**
     * True only while the parser sits on this element's closing tag, which lets parents use it as
     * their loop stop.
     */
    fun hasEnded(xml: XmlPullParser): Boolean {
        return xml.eventType == XmlPullParser.END_TAG && xml.name == tag
    }

    protected fun doSerialize(
        xml: XmlSerializer,
        tag: String,
        data: String?
    ) = openAndCloseTag(xml, tag) {
        // Null becomes empty text and padding is trimmed, so "  2.0 " is written as "2.0".
        val trimmedData = data?.trim().orEmpty()
        xml.text(trimmedData)
    }

    protected fun doDeserialize(
        xml: XmlPullParser,
        tag: String
    ): String? {
        var result: String? = null
        readAndPassTag(xml, tag) { result = it }
        return result
    }

    protected fun readAndPassTag(
        xml: XmlPullParser,
        tag: String,
        block: (String?) -> Unit
    ) {
        check(xml.eventType == XmlPullParser.START_TAG)
        check(xml.name == tag)

        // For "<A>x</A>" the block gets "x". With no text it gets null, and the parser stays on
        // the first child or on the end tag.
        val data = if (xml.next() == XmlPullParser.TEXT) {
            val data = xml.text
            xml.next()
            data
        } else {
            null
        }

        block(data)

        check(xml.eventType == XmlPullParser.END_TAG)
        check(xml.name == tag)

        // Skip the text (e.g. whitespace) that follows the closing tag
        if (xml.next() == XmlPullParser.TEXT) {
            xml.next()
        }
    }

    fun openAndCloseTag(
        xml: XmlSerializer,
        tag: String,
        block: () -> Unit
    ) {
        xml.startTag("", tag)
        block()
        xml.endTag("", tag)
    }

    /**
     * readAndPassTag over this element's own tag.
     */
    protected fun readAndPassTag(xml: XmlPullParser, block: (String?) -> Unit) = readAndPassTag(xml, tag, block)

    @JvmName("openAndCloseTagOn")
    protected fun XmlSerializer.openAndCloseTag(tag: String, block: () -> Unit) = openAndCloseTag(this, tag, block)

    @JvmName("readAndPassTagOn")
    protected fun XmlPullParser.readAndPassTag(tag: String, block: (String?) -> Unit) = readAndPassTag(this, tag, block)

    @JvmName("hasEndedOn")
    protected fun XmlPullParser.hasEnded(): Boolean = hasEnded(this)
}
