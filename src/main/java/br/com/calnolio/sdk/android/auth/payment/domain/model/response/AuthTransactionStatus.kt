package br.com.calnolio.sdk.android.auth.payment.domain.model.response

/**
 * The authoriser's answer: approved, declined, partially approved, technical error, or an answer
 * without a response code (NO_RSPN_TAG).
 */
enum class AuthTransactionStatus {
    APPROVED,
    DECLINED,
    PARTIAL_APPROVED,
    TECHNICAL_ERROR,
    NO_RSPN_TAG
}
