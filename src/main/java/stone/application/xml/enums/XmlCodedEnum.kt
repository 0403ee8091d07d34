package stone.application.xml.enums

/**
 * An enum written in the XML messages by its code rather than by its name.
 */
interface XmlCodedEnum {
    val xmlCode: String
}
