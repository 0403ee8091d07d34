package stone.application.enums

/**
 * Card brands. Brand names coming from the terminal's brand tables are looked up with valueOf.
 */
enum class CardBrandEnum {
    VISA,
    MASTERCARD,
    ELO,
    AMEX,
    HIPER,
    HIPERCARD,
    DINERS_CLUB,
    EN_ROUTE,
    COOPER,
    VERDECARD,
    SENFF,
    TICKET,
    ALELO,
    SODEXO,
    VR,
    UNKNOWN
}
