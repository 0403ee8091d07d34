package stone.application.xml.enums

/**
 * Kind of protected content (e.g. the PIN block envelope).
 */
enum class ContentTypeEnum(override val xmlCode: String) : XmlCodedEnum {
    PlainData("DATA"),
    SignedData("SIGN"),
    EnvelopedData("EVLP"),
    DigestedData("DGST"),
    EncryptedData("ENCR"),
    AuthenticatedData("AUTH")
}
