package stone.logger

/**
 * Keys of the details logged with an event.
 */
enum class LoggerEventParamsEnum {
    AID,
    ENTRY_MODE,
    FEEDBACK,
    IS_POS_ANDROID,
    PIN_PAD_USED,
    STONE_CODE,
    TRANSACTION_STATUS
}
