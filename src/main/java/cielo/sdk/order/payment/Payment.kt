package cielo.sdk.order.payment

/**
 * A payment made for an order: the acquirer's codes (cieloCode, authCode) that a cancellation
 * needs, card brand and masked number, and the amount in cents.
 */
data class Payment(
    val id: String,
    val externalId: String?,
    val description: String?,
    val cieloCode: String,
    val authCode: String,
    val brand: String?,
    val mask: String?,
    val terminal: String?,
    val amount: Long,
    val paymentFields: Map<String, String> = emptyMap(),
    val accessKey: String? = null
)
