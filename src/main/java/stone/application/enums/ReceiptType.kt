package stone.application.enums

/**
 * Which copy of a receipt: the cardholder's or the merchant's.
 */
enum class ReceiptType {
    CLIENT,
    MERCHANT
}
