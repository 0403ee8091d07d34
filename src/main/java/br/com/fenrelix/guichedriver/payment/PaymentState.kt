/*
 * Lists the stages and failure kinds a payment can report.
 */
package br.com.fenrelix.guichedriver.payment

enum class PaymentState {
    START,
    PROCESSING,
    PAYMENT,
    CANCEL,
    CARD_PAYMENT_ERROR,
    ERROR,
    CONNECTION_ERROR,
    BOUND_CONNECTION_ERROR
}
