package br.com.calnolio.payment.domain.enums

/**
 * Kind of payment the terminal runs. The names equal the SDK's TypeOfTransactionEnum names.
 */
enum class TransTypeEnum {
    CREDIT,
    DEBIT,
    VOUCHER,
    INSTANT_PAYMENT
}
