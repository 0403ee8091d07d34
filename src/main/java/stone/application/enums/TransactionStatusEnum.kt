package stone.application.enums

/**
 * Status of a transaction. The local store keeps the ordinal, so the order is part of the stored
 * data.
 */
enum class TransactionStatusEnum {
    UNKNOWN,
    APPROVED,
    PARTIAL_APPROVED,
    DECLINED,
    DECLINED_BY_CARD,
    REJECTED,
    TECHNICAL_ERROR,
    CANCELLED,
    WITH_ERROR
}
