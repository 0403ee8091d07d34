package br.com.calnolio.selvetix.datacontainer.api.transaction

/**
 * Who finances the instalments of a transaction.
 */
enum class InstalmentType {
    NONE,
    MERCHANT,
    ISSUER
}

/**
 * How the merchant's sales are settled.
 */
enum class PaymentBusinessModel {
    FULL_ACQUIRER,
    SUB_ACQUIRER
}

/**
 * Status of a stored transaction.
 */
enum class Status {
    APPROVED,
    DENIED,
    PENDING,
    CANCELLED,
    REVERSED,
    TECHNICAL_ERROR,
    PENDING_REVERSAL,
    UNKNOWN
}

enum class TransactionType {
    CREDIT,
    DEBIT,
    VOUCHER,
    INSTANT_PAYMENT
}

/**
 * Kind of voucher (benefit) card, for voucher transactions.
 */
enum class VoucherType {
    None,
    Food,
    Meal
}
