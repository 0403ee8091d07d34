/*
 * Card payment progress states whose names the presenter matches against a processing result's
 * status text.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentwithcard

enum class CardPaymentStatus {
    CARD_REMOVED,
    OPERATION_CANCELED,
    OPERATION_FINISHED,
    SENDING,
    UNKNOWN,
    WAITING_CARD,
    WAITING_PASSWORD
}
