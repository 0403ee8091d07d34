/*
 * Carries a payment outcome: its state plus optional status and provider error text.
 */
package br.com.fenrelix.guichedriver.payment

data class PaymentResult(
    val paymentState: PaymentState,
    val statusData: String? = null,
    val providerErrorMessage: String? = null
)
