package stone.application.xml.enums

/**
 * Outcome given by the authoriser (Rspn).
 */
enum class ResponseCodeEnum(override val xmlCode: String) : XmlCodedEnum {
    Approved("APPR"),
    Declined("DECL"),
    PartialApproved("PART"),
    TechnicalError("TECH"),
    Default("")
}
