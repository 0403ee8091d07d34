/*
 * Carries whether the payment was authorized when the screen closed.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentexternal

data class PaymentReceivedEvent(val received: Boolean)
