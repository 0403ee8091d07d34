/*
 * Declares the contract between the origin summary screen and its presenter. The View, typed as
 * BaseView<Presenter>, holds the display operations that the presenter drives. The Presenter holds
 * the entry points for lifecycle, stop selection, destination data, taps on the counters and
 * ticket transmission events. Destination data arrives in two parallel forms, priced by a
 * RoutePrice or by a TravelPrice, and each form has its own matching View call.
 */
package br.com.fenrelix.guichedriver.sellticket.main.travel

import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.transmit.TicketTransmissionEvent

interface OriginSummaryContract {
    interface View : BaseView<Presenter> {
        fun showBusLineName(busLineName: String?)
        fun showDepartureTime(departureTime: String?)
        fun showOriginBusStopScreen(travelPrimaryKey: String)
        fun showDestinationBusStopScreen(travelPrimaryKey: String)
        fun showOriginAndDestination(origin: String?, destination: String?)
        /**
         * Together with the next method, this pairs the stop label with the state of the start
         * button, so a stop shown as selected always comes with an enabled button.
         */
        fun showSelectedStopNameAndEnableStartTravelButton(stopName: String?)
        fun showNoStopSelectedAndDisableStartTravelButton()
        fun showSoldAndTransmittedTickets(sold: Int, transmitted: Int)
        fun showTransmissionAnimation()
        fun clearTransmissionAnimation()
        /**
         * This is the RoutePrice counterpart of showSellSummaryViewWithTravelPrice, with the same
         * passenger fields.
         */
        fun showSellSummaryView(
            travelPrimaryKey: String,
            passengerDocument: String,
            passengerName: String,
            passengerInsurance: Boolean,
            routePrice: RoutePrice
        )
        fun showSellSummaryViewWithTravelPrice(
            travelPrimaryKey: String,
            passengerDocument: String,
            passengerName: String,
            passengerInsurance: Boolean,
            travelPrice: TravelPrice
        )

        /**
         * Unlike showSoldAndTransmittedTickets, this splits the count into sold, with-barcode and
         * total figures for a summary sheet.
         */
        fun showTicketsSummarySheet(sold: Int, withBarcode: Int, total: Int)
        fun showDriverName(driverName: String?)
        fun hideDriver()
        fun showLoading()
        fun hideLoading()
        fun showDeviceTimeError()
        /**
         * The server's datetime is passed as a ready string, so the view shows it without parsing.
         */
        fun showDeviceTimeOnlineServerError(datetimeServer: String)
    }

    interface Presenter {
        fun initialize()
        fun viewFinished()
        /**
         * This takes the numeric id of the chosen stop, while the View navigates using the string
         * travelPrimaryKey.
         */
        fun selectedOriginLegStopId(originLegStopId: Long)
        fun onDestinationDataReceived(
            passengerDocument: String,
            passengerName: String,
            passengerInsurance: Boolean,
            routePrice: RoutePrice
        )

        fun onDestinationDataReceivedWithTravelPrice(
            passengerDocument: String,
            passengerName: String,
            passengerInsurance: Boolean,
            travelPrice: TravelPrice
        )

        fun requestedStart()
        fun requestedChangeOrigin()
        fun tappedInTransmittedTickets()
        fun tappedInSoldTickets()
        /**
         * This forwards one transmission event so the presenter can react, for example by starting
         * or clearing the transmission animation.
         */
        fun onTicketTransmissionEvent(ticketTransmissionEvent: TicketTransmissionEvent)
        fun updateSoldAndTransmittedData()
    }
}
