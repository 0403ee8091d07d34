package cielo.sdk.order.payment

/**
 * Why a checkout or a cancellation failed: the launcher's error code and a text for the user.
 */
data class PaymentError(val code: Int, val description: String)
