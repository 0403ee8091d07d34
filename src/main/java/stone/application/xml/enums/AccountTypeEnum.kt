package stone.application.xml.enums

/**
 * Account debited by a card payment (AcctTp).
 */
enum class AccountTypeEnum(override val xmlCode: String) : XmlCodedEnum {
    Default("DFLT"),
    CreditCard("CRDT"),
    Checking("CHCK"),
    Savings("SVNG")
}
