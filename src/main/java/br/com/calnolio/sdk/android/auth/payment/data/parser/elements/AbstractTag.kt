/*
 * Base for XML elements that write a single tag: `doSerialize` wraps trimmed text in a start/end
 * tag pair through `openAndCloseTag`, and the extension forms forward to the same code.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

import br.com.calnolio.sdk.android.auth.payment.data.parser.Element
import org.xmlpull.v1.XmlSerializer

abstract class AbstractTag<DataType> : Element<DataType> {

    open fun clearTagData(data: String?): String? {
        return data?.trim()
    }

    protected fun doSerialize(
        xml: XmlSerializer,
        tag: String,
        data: String?
    ) {
        openAndCloseTag(xml, tag) {
            // Null data becomes an empty text node, so the tag pair is still written.
            xml.text(clearTagData(data).orEmpty())
        }
    }

    fun openAndCloseTag(xml: XmlSerializer, tag: String, block: () -> Unit) {
        xml.startTag("", tag)
        block()
        xml.endTag("", tag)
    }

    /**
     * A distinct JVM name is needed because the extension compiles to the same signature as the
     * member `openAndCloseTag`.
     */
    @JvmName("openAndCloseTagOn")
    protected fun XmlSerializer.openAndCloseTag(tag: String, block: () -> Unit) = openAndCloseTag(this, tag, block)

    @JvmName("doSerializeOn")
    protected fun XmlSerializer.doSerialize(tag: String, data: String?) = doSerialize(this, tag, data)
}
