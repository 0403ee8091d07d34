/*
 * Lists six ways of verifying the cardholder. Each is written in the XML by the four-letter code
 * it carries through XmlCodedEnum.
 */
package stone.application.xml.enums

/**
 * How the cardholder was verified (AuthntcnMtd).
 */
enum class AuthenticationMethodCodeEnum(override val xmlCode: String) : XmlCodedEnum {
    UnknownMethod("UKNW"),
    Bypass("BYPS"),
    OnLinePIN("NPIN"),
    OfflinePIN("FPIN"),
    PaperSignature("PPSG"),
    ManualVerification("MANU")
}
