package stone.application.enums

/**
 * Progress steps a provider reports to a [stone.application.interfaces.StoneActionCallback]
 * through onStatusChanged.
 */
enum class Action {
    TRANSACTION_WAITING_CARD,
    TRANSACTION_WAITING_SWIPE_CARD,
    TRANSACTION_WAITING_PASSWORD,
    TRANSACTION_SENDING,
    TRANSACTION_REMOVE_CARD,
    TRANSACTION_CARD_REMOVED,
    TRANSACTION_TYPE_SELECTION,
    TRANSACTION_REQUIRES_CARDHOLDER_TO_CHECK_DEVICE,
    REVERSING_TRANSACTION_WITH_ERROR,
    SWITCH_INTERFACE
}
