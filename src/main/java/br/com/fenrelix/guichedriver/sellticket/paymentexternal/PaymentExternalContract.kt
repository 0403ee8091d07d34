/*
 * Defines the calls between the payment confirmation screen and its presenter. The view renders
 * values and closes, and the presenter reacts to user actions.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentexternal

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface PaymentExternalContract {
    interface View : BaseView<Presenter> {
        fun showPriceAndNumberOfTickets(price: String, numberOfTickets: Int)
        fun showTaxes(totalWithoutTaxes: String, taxes: String)
        fun paymentSucceeded()
        fun closeView()
    }

    interface Presenter {
        fun initialize()
        fun onBackPressed()
        fun onPaymentAuthorized()
        fun onPaymentNotAuthorized()
        /**
         * Called by the view once it has finished, whatever the outcome.
         */
        fun viewFinished()
    }
}
