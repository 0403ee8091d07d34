package br.com.calnolio.pay.core

import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.interfaces.PaymentFlowListener

/**
 * The terminal's card payment engine (card reader, EMV kernel and PIN pad). A payment reports
 * every step to the listener, waits for the app's answers through the
 * [br.com.calnolio.payment.domain.interfaces.PaymentFlowCallback] it hands over first, and ends
 * with onResult.
 */
interface PaymentProvider {

    fun setPaymentFlowListener(listener: PaymentFlowListener)

    /**
     * Starts a payment of [amount] cents; returns when the payment has ended.
     */
    fun startPayment(amount: Int, transType: TransTypeEnum)

    /**
     * Lets the next card read accept a swipe of a chip card (fallback to the magnetic stripe).
     */
    fun enableMagStripeFallback(enable: Boolean)

    /**
     * Stops waiting for a card.
     */
    fun cancelReadCard()

    /**
     * Aborts the payment in progress.
     */
    fun stopPayment()

    /**
     * Replaces the terminal's EMV tables: AIDs and CA public keys, as JSON arrays.
     */
    fun loadTables(aidsJson: String, capksJson: String)
}
