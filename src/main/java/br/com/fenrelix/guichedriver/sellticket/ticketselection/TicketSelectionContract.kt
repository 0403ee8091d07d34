package br.com.fenrelix.guichedriver.sellticket.ticketselection

import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TicketType
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface TicketSelectionContract {

    /**
     * Route prices (the bus line's) and travel prices (copied to the travel at sync) each have
     * their own list and finish call.
     */
    interface View : BaseView<Presenter> {
        fun showPrices(pairs: List<Pair<TicketType, RoutePrice>>)
        fun showPriceOnTravel(pairs: List<Pair<TicketType, TravelPrice>>)
        fun showCreatePassengerScreen(enableNameDocument: Boolean, enableInsurance: Boolean)
        fun finishWithData(document: String, name: String, routePrice: RoutePrice, insurance: Boolean)
        fun finishWithDataPriceInTravel(document: String, name: String, travelPrice: TravelPrice, insurance: Boolean)
    }

    interface Presenter {
        /**
         * canAskPassengerData false returns the chosen price without opening the passenger form
         * (the edit screen keeps its own passenger data).
         */
        fun initialize(canAskPassengerData: Boolean)
        fun onTicketTypeSelected(position: Int, pair: Pair<TicketType, RoutePrice>)
        fun onTicketTypeSelectedOnTravel(position: Int, pair: Pair<TicketType, TravelPrice>)
        fun returnedFromCreatePassenger(document: String, name: String, insurance: Boolean)
    }
}
