/*
 * Defines the sell summary screen's two sides: View shows the trip, the passenger rows, the ticket
 * count and total, the price breakdown, payment choices, errors and loading, and Presenter takes
 * the user's actions. Requests and results come in pairs. The add and edit screens the View opens
 * hand their passenger back through viewReceivedPassengerToAdd or viewReceivedPassengerToEdit, or
 * their WithTravelPrice forms, with the price chosen there. Payment options shown by the View come
 * back through viewSelectedPaymentType.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface SellSummaryContract {

    /**
     * Route-price passengers come as PassengerSummary and travel-price passengers as
     * PassengerSummaryV2; each has its own "OnTravelPrice" counterpart where the two differ.
     */
    interface View : BaseView<Presenter> {
        fun showOriginAndDestination(origin: String?, destination: String?)
        fun showPassengersSummaries(passengersSummaries: List<PassengerSummary>)
        fun showPassengersSummariesOnTravelPrice(passengersSummaries: List<PassengerSummaryV2>)
        /**
         * totalPriceString arrives already formatted, so the View shows it as given.
         */
        fun showTicketsHeaderData(ticketCount: Int, totalPriceString: String)
        /**
         * These are the travel key and the two leg stop ids that TicketSelectionPresenter takes,
         * so the add screen can list prices for this stretch.
         */
        fun showAddPassengerScreen(travelPrimaryKey: String, originLegStopId: Long, destinationLegStopId: Long)
        /**
         * The index is the passenger's row, and it comes back as the position in
         * viewReceivedPassengerToEdit.
         */
        fun showEditPassengerScreen(index: Int, travelPrimaryKey: String, passengerSummary: PassengerSummary)
        fun showEditPassengerScreenOnTravelPrice(index: Int, travelPrimaryKey: String, passengerSummary: PassengerSummaryV2)
        fun showSellErrorNoPassengers()
        fun showPaymentOptions(paymentTypes: List<PaymentType>)
        fun showPaymentError()
        fun showBoundConnectionError()
        fun showPaymentConnectionError()
        fun showElectronicTicketGenerationError()
        fun showDriverCopyAlert(tickets: List<Ticket>)
        fun showSellSuccess(travelPrimaryKey: String)
        fun showLoading()
        fun hideLoading()
        fun showCloseMessage()
        fun showTicketsLimitForSaleReachedMessage()
        fun finishFromPrinterCancelation()

        /**
         * A null taxes or insurance part is left blank.
         */
        fun showDetailedPrice(subTotal: String?, taxes: String?, insurance: String?, total: String)
    }

    interface Presenter {
        fun initialize()
        fun viewRequestedAddPassenger()
        /**
         * routePrice is the price picked on the add screen. The insurance flag is the passenger's
         * choice, and false means no insurance.
         */
        fun viewReceivedPassengerToAdd(document: String, name: String, insurance: Boolean, routePrice: RoutePrice)
        fun viewReceivedPassengerToAddWithTravelPrice(document: String, name: String, insurance: Boolean, travelPrice: TravelPrice)
        fun viewRequestedEditPassenger(position: Int)
        fun viewReceivedPassengerToEdit(position: Int, document: String, name: String, insurance: Boolean, routePrice: RoutePrice)
        fun viewReceivedPassengerToEditWithTravelPrice(position: Int, document: String, name: String, insurance: Boolean, travelPrice: TravelPrice)
        /**
         * position counts rows from zero, as in the list shown through showPassengersSummaries.
         */
        fun viewRequestedDeletePassenger(position: Int)
        fun viewRequestedGoToPayment()
        fun viewReceivedExternalPayment(priceComposition: PriceComposition)
        /**
         * The index and type are those of an entry from the list given to showPaymentOptions.
         */
        fun viewSelectedPaymentType(index: Int, paymentType: PaymentType)
        fun viewWillFinish()
        /**
         * Receives the tickets that showDriverCopyAlert was given.
         */
        fun printDriverCopy(tickets: List<Ticket>)
        fun onCloseSelected()
    }
}
