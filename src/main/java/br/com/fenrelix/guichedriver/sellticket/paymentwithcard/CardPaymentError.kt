/*
 * Card payment failure kinds, matched by name against an error result's status text.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentwithcard

enum class CardPaymentError {
    AUTHORIZATION_ERROR,
    CARD_READING_ERROR,
    CONNECTION_ERROR,
    INVALID_TRANSACTION_ERROR,
    OPERATION_ERROR,
    TIMEOUT_ERROR,
    CARD_UNKNOWN_ERROR
}
