/*
 * An Rx Action0 that, when called, unbinds the payment manager supplied to its constructor.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.payment.PaymentManager

import rx.functions.Action0

class SelectedPaymentTypeUnbindAction(private val paymentManager: PaymentManager) : Action0 {

  override fun call() {
    paymentManager.unbind()
  }
}
