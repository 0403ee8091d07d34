package br.com.fenrelix.guichedriver.sellticket.ticketselection

import android.app.Activity
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TicketType
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TicketTypeRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack

/**
 * Lists the ticket types sold between two stops with their prices, for the service's first seat
 * type. Prices on the travel take precedence; the bus line's route prices are used only when the
 * travel has none (the same rule as the destination list and the sell summary).
 */
class TicketSelectionPresenter(
    private val view: TicketSelectionContract.View,
    private val activity: Activity,
    private val travelPrimaryKey: String,
    private val originLegStopId: Long,
    private val destinationLegStopId: Long,
    private val travelRepository: TravelRepository = TravelRepository(),
    private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
    private val busLineRepository: BusLineRepository = BusLineRepository(),
    private val ticketTypeRepository: TicketTypeRepository = TicketTypeRepository(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(TicketSelectionPresenter::class.java)
) : TicketSelectionContract.Presenter {

    private var canAskPassengerData: Boolean = true

    /**
     * Only the one of the pricing mode in use is set, when a ticket type is chosen.
     */
    private var selectedRoutePrice: RoutePrice? = null
    private var selectedTravelPrice: TravelPrice? = null

    override fun initialize(canAskPassengerData: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        this.canAskPassengerData = canAskPassengerData

        // Throws if the travel, its service travel or the bus line is missing.
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        val serviceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)!!
        val seatTypeId = serviceTravel.findFirstSeatType()?.id ?: -1

        if (travel.prices.isEmpty()) {
            val busLine = busLineRepository.findBusLineById(serviceTravel.busLineId!!)!!
            val pairs = pairWithTicketTypes(
                busLine.findPricesForOriginDestinationAndSeatType(originLegStopId, destinationLegStopId, seatTypeId)
            ) { it.ticketTypeId }

            // A single ticket type skips the list and goes straight on, as if it was tapped.
            if (pairs.size == 1) {
                analytics.log(Analytics.Group.SELL_TICKET, Analytics.Event.TICKET_TYPE_SKIPPED)
                selectRoutePrice(pairs.first().second)
            } else {
                logShown(pairs.size)
                view.showPrices(pairs)
            }
        } else {
            val pairs = pairWithTicketTypes(
                travel.findPricesForOriginDestinationAndSeatType(originLegStopId, destinationLegStopId, seatTypeId)
            ) { it.ticketTypeId }

            if (pairs.size == 1) {
                analytics.log(Analytics.Group.SELL_TICKET, Analytics.Event.TICKET_TYPE_SKIPPED)
                selectTravelPrice(pairs.first().second)
            } else {
                logShown(pairs.size)
                view.showPriceOnTravel(pairs)
            }
        }
    }

    override fun onTicketTypeSelected(position: Int, pair: Pair<TicketType, RoutePrice>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        logSelected(position, pair.first)
        selectRoutePrice(pair.second)
    }

    override fun onTicketTypeSelectedOnTravel(position: Int, pair: Pair<TicketType, TravelPrice>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        logSelected(position, pair.first)
        selectTravelPrice(pair.second)
    }

    override fun returnedFromCreatePassenger(document: String, name: String, insurance: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        selectedRoutePrice?.let { view.finishWithData(document, name, it, insurance) }
            ?: selectedTravelPrice?.let { view.finishWithDataPriceInTravel(document, name, it, insurance) }
    }

    private fun selectRoutePrice(routePrice: RoutePrice) {
        selectedRoutePrice = routePrice
        selectedTravelPrice = null
        if (askPassengerData(routePrice.isNominalSale, routePrice.insurance)) {
            view.showCreatePassengerScreen(routePrice.isNominalSale == true, hasInsurance(routePrice.insurance))
        } else {
            view.finishWithData(defaultDocument(), defaultName(), routePrice, false)
        }
    }

    private fun selectTravelPrice(travelPrice: TravelPrice) {
        selectedTravelPrice = travelPrice
        selectedRoutePrice = null
        if (askPassengerData(travelPrice.isNominalSale, travelPrice.insurance)) {
            view.showCreatePassengerScreen(travelPrice.isNominalSale == true, hasInsurance(travelPrice.insurance))
        } else {
            view.finishWithDataPriceInTravel(defaultDocument(), defaultName(), travelPrice, false)
        }
    }

    /**
     * The passenger form is opened only when it has something to ask: the name and document of a
     * nominal sale, or the insurance choice when the price has insurance. Otherwise the default
     * passenger data is returned at once.
     */
    private fun askPassengerData(isNominalSale: Boolean?, insurance: Double?): Boolean {
        val ask = canAskPassengerData && (isNominalSale == true || hasInsurance(insurance))
        if (canAskPassengerData && !ask) {
            analytics.log(Analytics.Group.SELL_TICKET, Analytics.Event.PASSENGER_CREATION_SKIPPED)
        }
        return ask
    }

    private fun hasInsurance(insurance: Double?) = (insurance ?: 0.0) > 0.0

    private fun defaultDocument() = activity.getString(R.string.default_passenger_document)

    private fun defaultName() = activity.getString(R.string.default_passenger_name)

    /**
     * Pairs each price with its ticket type; prices whose type is unknown or no longer available
     * are left out. The prices keep their order.
     */
    private fun <P> pairWithTicketTypes(prices: List<P>, ticketTypeId: (P) -> Long?): List<Pair<TicketType, P>> =
        prices.mapNotNull { price ->
            ticketTypeId(price)
                ?.let { ticketTypeRepository.findById(it) }
                ?.takeIf { it.available }
                ?.let { it to price }
        }

    private fun logShown(count: Int) {
        analytics.log(
            Analytics.Group.SELL_TICKET,
            Analytics.Event.TICKET_TYPE_SHOWN,
            mapOf(Analytics.Property.COUNT to count)
        )
    }

    private fun logSelected(position: Int, ticketType: TicketType) {
        // POSITION is one-based, so the first row logs 1.
        analytics.log(
            Analytics.Group.SELL_TICKET,
            Analytics.Event.TICKET_TYPE_SELECTED,
            mapOf(
                Analytics.Property.POSITION to position + 1,
                Analytics.Property.NAME to (ticketType.description ?: "null")
            )
        )
    }
}
