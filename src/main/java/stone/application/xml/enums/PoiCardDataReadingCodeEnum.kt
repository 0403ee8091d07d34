package stone.application.xml.enums

/**
 * How the terminal read the card (CardDataNtryMd).
 */
enum class PoiCardDataReadingCodeEnum(override val xmlCode: String) : XmlCodedEnum {
    ICC("CICC"),
    MagneticStripe("MGST"),
    Contactless("CTLS"),
    EMVContactless("ECTL")
}
