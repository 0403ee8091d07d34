package br.com.calnolio.sdk.android.infrastructure.xml.loader

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.Reader

/**
 * Reads a whole XML document into memory and answers lookups by element path, such as
 * "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/RcptTxId". Paths start at the root element; names are
 * local names, so a namespace on the document does not matter. Texts are trimmed.
 *
 * @throws XmlPullParserException when the text is not well-formed XML
 */
class XmlLoader @Throws(XmlPullParserException::class, IOException::class) constructor(reader: Reader) {

    private class Node(val name: String, val parent: Node?) {
        val children = mutableListOf<Node>()
        val text = StringBuilder()
    }

    private val root: Node

    init {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        parser.setInput(reader)
        var current: Node? = null
        var top: Node? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    val node = Node(parser.name, current)
                    current?.children?.add(node)
                    if (top == null) top = node
                    current = node
                }
                XmlPullParser.TEXT -> current?.text?.append(parser.text)
                XmlPullParser.END_TAG -> current = current?.parent
            }
            event = parser.next()
        }
        root = top ?: throw XmlPullParserException("XML document has no root element")
    }

    /**
     * True when an element with this name appears anywhere in the document.
     */
    fun hasTag(name: String): Boolean = all().any { it.name == name }

    /**
     * Text of the first element at the path from the root, or null when there is none.
     */
    fun getString(path: String): String? = matchFromRoot(path).firstOrNull()?.text?.toString()?.trim()

    fun getStringOrEmpty(path: String): String = getString(path) ?: ""

    /**
     * Text of the first element anywhere in the document that ends the relative path (a single
     * name, or names joined by '/'), or "" when there is none.
     */
    fun getDirectStringOrEmpty(name: String): String {
        val segments = split(name)
        if (segments.isEmpty()) return ""
        return all()
            .filter { it.name == segments.first() }
            .flatMap { match(listOf(it), segments.drop(1)) }
            .firstOrNull()?.text?.toString()?.trim()
            ?: ""
    }

    /**
     * True only when the element at the path holds "true" (any case).
     */
    fun getBooleanOrFalse(path: String): Boolean = getString(path).equals("true", ignoreCase = true)

    /**
     * Texts of every element at the path (repeated elements included), in document order and
     * joined by line breaks; null when there is none.
     */
    fun getStringFromList(path: String): String? =
        matchFromRoot(path)
            .map { it.text.toString().trim() }
            .filter { it.isNotEmpty() }
            .takeIf { it.isNotEmpty() }
            ?.joinToString("\n")

    private fun matchFromRoot(path: String): List<Node> {
        val segments = split(path)
        if (segments.isEmpty() || segments.first() != root.name) return emptyList()
        return match(listOf(root), segments.drop(1))
    }

    private fun match(nodes: List<Node>, segments: List<String>): List<Node> =
        segments.fold(nodes) { current, segment -> current.flatMap { node -> node.children.filter { it.name == segment } } }

    private fun split(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

    private fun all(): Sequence<Node> = sequence {
        val stack = ArrayDeque<Node>()
        stack.addLast(root)
        while (stack.isNotEmpty()) {
            val node = stack.removeFirst()
            yield(node)
            node.children.asReversed().forEach { stack.addFirst(it) }
        }
    }
}
