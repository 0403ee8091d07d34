/*
 * Declares the card payment screen's View, whose show, hide and close calls the presenter makes as
 * payment results arrive. It also declares the Presenter entry points for starting, processing,
 * cancelling and restarting a payment.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentwithcard

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind

interface PaymentWithCardContract {
    interface View : BaseView<Presenter> {
        fun showContentInsertCard(paymentKind: PaymentKind)
        fun showContentCardPayment(totalPrice: String)
        fun showTaxes(subTotal: String, taxes: String)
        fun showConfirmCancelOperation()
        fun showOperationCancelled()
        fun closeView()
        fun showLoading()
        fun hideLoading()
        /**
         * errorCause is an empty string when the provider sent no message, and the same holds for
         * the other methods taking errorCause.
         */
        fun showTransactionNotAuthorizedError(errorCause: String)
        fun showTimeOutError()
        fun showCardReadingError(errorCause: String)
        fun showPaymentSdkError()
        fun showConnectionError()
        fun showInvalidTransactionError(errorCause: String)
        fun showPaymentUnknownError()
    }

    interface Presenter {
        fun initialize()
        fun onBackPressed()
        fun startOperation()
        fun onShowContentCardPayment()
        fun processPayment()
        fun cancelOperation()
        fun restartOperation()
    }
}
