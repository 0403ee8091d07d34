package stone.providers.model.auth.revert

/**
 * Why a transaction is cancelled or reversed.
 */
enum class CancellationReason {
    CUSTOMER_CANCELLATION,
    UNKNOWN_ERROR,
    SUSPECTED_MALFUNCTION,
    CARD_REMOVED_BEFORE_COMPLETION,
    UNABLE_TO_DELIVER_POS,
    INVALID_RESPONSE,
    TRANSACTION_TIMEOUT,
    ICC_DECLINED,
    NOT_FOUND
}
