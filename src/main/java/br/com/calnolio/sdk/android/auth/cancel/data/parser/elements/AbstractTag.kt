package br.com.calnolio.sdk.android.auth.cancel.data.parser.elements

import org.xmlpull.v1.XmlSerializer

/**
 * Base of the cancellation request elements: each writes itself from data (which may be null);
 * elements with fixed or generated content are written with the one-argument form.
 */
abstract class AbstractTag<DataType> {

    abstract fun serialize(xml: XmlSerializer, data: DataType?)

    fun serialize(xml: XmlSerializer) = serialize(xml, null)

    /**
     * Writes <tag> holding the trimmed data, empty when data is null.
     */
    protected fun doSerialize(xml: XmlSerializer, tag: String, data: String?) =
        openAndCloseTag(xml, tag, DoSerializeAction(xml, data))

    fun openAndCloseTag(xml: XmlSerializer, tag: String, block: () -> Unit) {
        xml.startTag("", tag)
        block()
        xml.endTag("", tag)
    }

    @JvmName("openAndCloseTagOn")
    protected fun XmlSerializer.openAndCloseTag(tag: String, block: () -> Unit) = openAndCloseTag(this, tag, block)
}
