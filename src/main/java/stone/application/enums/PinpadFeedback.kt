package stone.application.enums

/**
 * Keys of the messages shown on the pinpad display (the texts can be replaced by the caller).
 */
enum class PinpadFeedback {
    AWAIT_CARD,
    PROCESSING,
    APPROVED,
    DENIED,
    DENIED_BY_NET,
    DENIED_BY_CARD,
    CARD_WITH_PROBLEMS,
    CARD_INVALIDATED,
    CARD_BLOCKED,
    CARD_READ_OK_REMOVE_CARD,
    COMMUNICATION_ERROR
}
