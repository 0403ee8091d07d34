package stone.application.xml.enums

/**
 * Who finances the instalments (InstlmtTp).
 */
enum class InstalmentTypeEnum(override val xmlCode: String) : XmlCodedEnum {
    None("NONE"),
    Merchant("MCHT"),
    Issuer("ISSR")
}
