package br.com.calnolio.sdk.android.auth.cancel.domain.model.response

/**
 * The authoriser's answer to a cancellation.
 */
enum class CancelTransactionStatus {
    APPROVED,
    PARTIAL_APPROVED,
    DECLINED,
    TECHNICAL_ERROR,
    NO_RSPN_TAG
}
