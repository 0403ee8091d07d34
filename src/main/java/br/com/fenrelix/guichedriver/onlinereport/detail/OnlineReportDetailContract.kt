/*
 * Defines the MVP contract for the online report detail screen. The Presenter reacts to
 * initialization, print requests and closing, and drives a View that shows the travel details,
 * schedule, route, summary, totals, open state, errors and loading state.
 */
package br.com.fenrelix.guichedriver.onlinereport.detail

import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportTravel
import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface OnlineReportDetailContract {
    interface View : BaseView<Presenter>, LoadingView {
        fun showDetails(onlineReportTravel: OnlineReportTravel)
        fun showDateAndTime(date: String, time: String)
        fun showOriginAndDestination(origin: String, destination: String)
        fun showTravelDuration(duration: String)
        fun showSummary(sellDetails: List<SellDetail>)
        fun showInRoute()
        fun showNetworkUnavailable()
        fun showTotalPriceAndNumberOfTickets(totalPrice: String, numberOfTickets: Int)
        fun showTravelOpenState(open: Boolean)
        fun showErrorLoadingData(message: String?)
    }

    /**
     * One summary entry per payment type, with the total price already formatted as a String.
     */
    data class SellDetail(val paymentTypeName: String, val totalPrice: String, val quantity: Int)

    interface Presenter {
        fun initialize()
        fun requestedPrintReport()
        fun viewClosed()
    }
}
