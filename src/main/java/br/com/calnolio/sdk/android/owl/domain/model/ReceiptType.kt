package br.com.calnolio.sdk.android.owl.domain.model

/**
 * Which copy of the receipt is sent: the cardholder's or the merchant's.
 */
enum class ReceiptType {
    CLIENT,
    MERCHANT
}
