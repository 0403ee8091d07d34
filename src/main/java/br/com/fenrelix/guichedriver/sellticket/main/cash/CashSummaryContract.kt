/*
 * Pairs a cash summary view with its presenter: the view forwards lifecycle and user events, such
 * as resuming, tapping close, requesting a close with an optional location, or printing, and the
 * presenter sends display state back through the view's show methods or asks it to confirm the
 * close.
 */
package br.com.fenrelix.guichedriver.sellticket.main.cash

import android.location.Location

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface CashSummaryContract {

    interface View : BaseView<Presenter>, LoadingView {
        fun showSoldValueAndNumberOfTickets(soldValue: String, numberOfTickets: Int)
        fun showOriginAndDestination(origin: String?, destination: String?)
        fun showSellDetails(sellDetails: List<SellDetail>)
        fun showNetworkUnavailable()
        fun showCloseTravelError(message: String?)
        fun showTravelClosedAndFinishView()
        fun showDriverVehicleSummary(travelPrimaryKey: String, driverId: Long, vehicleId: Long)
        fun confirmCloseTravel()
    }

    interface Presenter {
        fun closedView()
        fun resumed()
        fun tappedCloseTravel()
        fun requestedCloseTravel(location: Location?)
        fun requestedPrintReport(isOpen: Boolean)
    }

    /**
     * One row of the sales breakdown; totalPrice is a String, so it is formatted before it reaches
     * the view.
     */
    data class SellDetail(val paymentTypeName: String, val totalPrice: String, val quantity: Int)
}
