/*
 * Defines the payment-succeeded screen's contract: the presenter receives user actions, and the
 * view navigates away carrying the travel key.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentsucceeded

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface PaymentSucceededContract {
    interface View : BaseView<Presenter> {
        fun closeView(travelPrimaryKey: String)
        fun showContinueSelling(travelPrimaryKey: String)
    }

    interface Presenter {
        fun initialize()
        fun onBackPressed()
        fun onClose()
        fun onContinueSelling()
    }
}
