/*
 * Each call builds a fresh XStream. It is set up with allowed package patterns, skipping of
 * unknown elements, the coded-enum converter and the given classes' annotations, and then writes
 * or reads the XML. Serialising prefixes a fixed XML declaration, and deserialising first strips a
 * leading one. The converter maps enums that implement XmlCodedEnum to and from their xmlCode.
 */
package stone.utils

import com.thoughtworks.xstream.XStream
import com.thoughtworks.xstream.converters.Converter
import com.thoughtworks.xstream.converters.MarshallingContext
import com.thoughtworks.xstream.converters.UnmarshallingContext
import com.thoughtworks.xstream.io.HierarchicalStreamReader
import com.thoughtworks.xstream.io.HierarchicalStreamWriter
import com.thoughtworks.xstream.io.xml.DomDriver
import stone.application.xml.enums.XmlCodedEnum

/**
 * (De)serialises the XML message classes (annotated with XStream aliases). Enums that carry an
 * XML code are written and read by that code; unknown elements in a response are skipped.
 */
object XmlUtils {

    private const val XML_HEADER = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>"

    @JvmStatic
    fun serializeObject(classes: Array<Class<*>>, objectToSerialize: Any): String =
        XML_HEADER + xStream(classes).toXML(objectToSerialize)

    @JvmStatic
    fun deserializeXml(classes: Array<Class<*>>, xml: String): Any =
        xStream(classes).fromXML(xml.withoutHeader())

    /**
     * cast throws ClassCastException when the XML's root maps to another type.
     */
    @JvmStatic
    fun <T> deserializeXml(classToResolve: Class<T>, xml: String): T =
        classToResolve.cast(deserializeXml(arrayOf(classToResolve), xml))

    /**
     * Removes a declaration only at the very start, after trimming.
     */
    private fun String.withoutHeader(): String = trim().replaceFirst(Regex("^<\\?xml[^>]*\\?>"), "")

    private fun xStream(classes: Array<Class<*>>): XStream = XStream(DomDriver("UTF-8")).apply {
        // When reading, XStream rejects types outside these package patterns.
        allowTypesByWildcard(arrayOf("stone.application.xml.**", "stone.application.tms.**", "stone.application.enums.**"))
        ignoreUnknownElements()
        registerConverter(CodedEnumConverter)
        processAnnotations(classes)
    }

    private object CodedEnumConverter : Converter {

        override fun canConvert(type: Class<*>?): Boolean =
            type != null && type.isEnum && XmlCodedEnum::class.java.isAssignableFrom(type)

        override fun marshal(source: Any?, writer: HierarchicalStreamWriter, context: MarshallingContext) {
            writer.setValue((source as XmlCodedEnum).xmlCode)
        }

        override fun unmarshal(reader: HierarchicalStreamReader, context: UnmarshallingContext): Any? {
            val code = reader.value.trim()
            // A code with no matching constant gives null instead of an error.
            return context.requiredType.enumConstants.firstOrNull { (it as XmlCodedEnum).xmlCode == code }
        }
    }
}
