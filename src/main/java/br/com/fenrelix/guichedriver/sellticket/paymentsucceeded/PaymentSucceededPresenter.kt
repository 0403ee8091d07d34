/*
 * Handles the payment-succeeded screen's actions by logging an analytics event under the
 * sell-ticket group. Except for initialize, each action then hands the stored travel key back to
 * the view for navigation. Back and finish both close the view and differ only in the ACTION
 * property they send, CLOSE or FINISH. The timer, analytics and logger default to
 * SellTicketTimer.getDefault(), Analytics.default and a class logger unless other instances are
 * passed in.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentsucceeded

import br.com.fenrelix.guichedriver.sellticket.timer.SellTicketTimer
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack

class PaymentSucceededPresenter(
    private val view: PaymentSucceededContract.View,
    private val travelPrimaryKey: String,
    private val sellTicketTimer: SellTicketTimer = SellTicketTimer.getDefault(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(PaymentSucceededPresenter::class.java),
) : PaymentSucceededContract.Presenter {
    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Logged once per initialize call, which the activity makes once per onCreate.
        analytics.log(
            group = Analytics.Group.SELL_TICKET,
            event = Analytics.Event.PAYMENT_SUCCEEDED_SHOWN
        )
    }

    override fun onBackPressed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(
            group = Analytics.Group.SELL_TICKET,
            event = Analytics.Event.PAYMENT_SUCCEEDED_CLOSED,
            properties = mapOf(Analytics.Property.ACTION to "CLOSE")
        )
        view.closeView(travelPrimaryKey)
    }

    override fun onClose() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(
            group = Analytics.Group.SELL_TICKET,
            event = Analytics.Event.PAYMENT_SUCCEEDED_CLOSED,
            properties = mapOf(Analytics.Property.ACTION to "FINISH")
        )
        view.closeView(travelPrimaryKey)
    }

    override fun onContinueSelling() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(
            group = Analytics.Group.SELL_TICKET,
            event = Analytics.Event.PAYMENT_SUCCEEDED_CLOSED,
            properties = mapOf(Analytics.Property.ACTION to "CONTINUE_SELLING")
        )
        // The timer is reset only on this path, before the view reopens the sale; both close paths
        // leave it untouched.
        sellTicketTimer.resetTimer()
        view.showContinueSelling(travelPrimaryKey)
    }
}
