package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

/**
 * Why a transaction is cancelled or reverted; code is the reason sent (Rsn). 4000, 4001 and 4002
 * are the SDK's customer cancellation, unspecified and suspected malfunction codes; the others
 * follow the ISO 8583 reversal message reasons.
 */
enum class ApiCancellationReason(val code: String) {
    CUSTOMER_CANCELLATION("4000"),
    UNKNOWN_ERROR("4001"),
    SUSPECTED_MALFUNCTION("4002"),
    CARD_REMOVED_BEFORE_COMPLETION("4007"),
    UNABLE_TO_DELIVER_POS("4013"),
    INVALID_RESPONSE("4020"),
    TRANSACTION_TIMEOUT("4021"),
    ICC_DECLINED("4007"),
    NOT_FOUND("4001")
}
