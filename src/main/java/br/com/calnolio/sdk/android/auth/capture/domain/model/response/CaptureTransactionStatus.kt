package br.com.calnolio.sdk.android.auth.capture.domain.model.response

/**
 * The authoriser's answer to a capture.
 */
enum class CaptureTransactionStatus {
    APPROVED,
    DECLINED,
    PARTIAL_APPROVED,
    TECHNICAL_ERROR,
    NO_RSPN_TAG
}
