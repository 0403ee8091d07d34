package stone.application.enums

/**
 * Kind of transaction. The names equal the terminal's TransTypeEnum names (converted by valueOf
 * both ways).
 */
enum class TypeOfTransactionEnum {
    CREDIT,
    DEBIT,
    VOUCHER,
    INSTANT_PAYMENT
}
