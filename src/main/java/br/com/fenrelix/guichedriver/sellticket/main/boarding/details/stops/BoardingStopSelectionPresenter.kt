/*
 * Builds per-stop passenger counts for one travel, hands them to the view as adapter rows, and
 * relays the stop the user picks back to the view. The constructor loads the travel and its
 * service travel, then formats the travel's departure time in two patterns; these fields stay
 * fixed for the presenter's lifetime. The departure string built with the "yyyy-MM-dd HH:mm"
 * pattern drives the passenger queries and one set of ticket queries, and the one built with
 * "dd/MM/yyyy HH:mm:ss" drives the other. initialize calls the three counting methods once per
 * stop. Each count adds up online passengers, filtered standing passengers, ticket sales queried
 * under both formats, and boarded batch tickets.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.stops

import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.boarding.PassengerFilter
import br.com.fenrelix.guichedriver.shared.database.PassengerRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

/**
 * Repositories, converters, filter and logger default to new instances; callers may pass others in
 * place of these defaults.
 */
class BoardingStopSelectionPresenter(
    private val view: BoardingStopSelectionContract.View,
    travelPrimaryKey: String,
    private val legStopGraphOperation: LegStopGraphOperation,
    travelRepository: TravelRepository = TravelRepository(),
    serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
    private val passengerRepository: PassengerRepository = PassengerRepository(),
    private val ticketRepository: TicketRepository = TicketRepository(),
    ticketDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm:ss"),
    passengerDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd HH:mm"),
    private val passengerFilter: PassengerFilter = PassengerFilter(),
    private val log: LogBack = LogBack(BoardingStopSelectionPresenter::class.java)
    ) : BoardingStopSelectionContract.Presenter {

    /**
     * Construction throws a NullPointerException if the key finds no travel, the travel has no
     * serviceTravelId, or no service travel matches that id.
     */
    private val travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
    private val serviceTravel: ServiceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)!!
    /**
     * The same departure time is formatted twice: here day-first with seconds, below year-first
     * without seconds. Either conversion returning null throws.
     */
    private val ticketDepartureDateTimeString: String = ticketDateTimeConverter.convertToString(travel.departureDateTime)!!
    private val passengerDepartureDateTimeString: String = passengerDateTimeConverter.convertToString(travel.departureDateTime)!!

    /**
     * Produces one row per stop, in the order of serviceTravel.stops. A stop with a null stopId
     * throws, and a null name becomes an empty string. Each row runs three counts, each issuing
     * several repository queries, so work grows with the number of stops.
     */
    override fun initialize() {
        // The anonymous object's enclosing method gives the name of the current function for the log
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.showSalesStopData(
                serviceTravel.stops.map { stop ->
                    BoardingStopSelectionAdapter.Data(
                            legStopId = stop.stopId!!,
                            name = stop.name ?: "",
                            numberOfBoardingPassengers = numberOfBoardingPassengers(stop.stopId!!),
                            numberOfAlightingPassengers = numberOfAlightingPassengers(stop.stopId!!),
                            numberOfBoardedPassengers = numberOfBoardedPassengers(stop.stopId!!))
                }
        )
    }

    /**
     * The id is forwarded unchanged; this presenter keeps no selection state.
     */
    override fun selectedLegStop(legStopId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.returnWithSelectedLegStop(legStopId)
    }

    /**
     * Boarding count at a stop is a sum of five parts. For example, 2 online passengers, 1
     * standing passenger left after filtering, 3 sales found with the passenger-format date, 1
     * with the ticket-format date and 2 boarded batch tickets from this origin give 9.
     */
    private fun numberOfBoardingPassengers(legStopId: Long): Int {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val onlineTicketPassengers = passengerRepository.findBoardingPassengersByOriginAndDepartureDateTimeAndServiceTravel(
                legStopId,
                passengerDepartureDateTimeString,
                travel.serviceTravelId)
        // The same ticket query runs twice with the two date strings, so sales appear in whichever
        // list matches the date format they were stored with.
        val onlineTicketSalesForPassengers = ticketRepository.findBoardingTicketsByOriginAndDepartureDateTimeAndServiceTravel(
                legStopId,
                passengerDepartureDateTimeString,
                travel.serviceTravelId)
        val localTicketSalesForPassengers = ticketRepository.findBoardingTicketsByOriginAndDepartureDateTimeAndServiceTravel(
                legStopId,
                ticketDepartureDateTimeString,
                travel.serviceTravelId)
        // Only batch tickets whose origin is this stop and whose isBoarded flag is true count.
        val batchTickets = travel.batchTickets
                .filter { ticket -> ticket.originLegStopId == legStopId && ticket.isBoarded }

        // The combined sales and the batch tickets are passed to filterStandingPassengers, and
        // only the size of its result enters the sum.
        val standingTicketsSales = onlineTicketSalesForPassengers
                .plus(localTicketSalesForPassengers)

        return onlineTicketPassengers.size
                .plus(passengerFilter.filterStandingPassengers(
                        passengerRepository.findStandingBoardingPassengersByOriginAndDepartureDateTimeAndServiceTravel(
                                originLegStopId = legStopId,
                                departureDateTime = passengerDepartureDateTimeString,
                                serviceTravelId = travel.serviceTravelId),
                        standingTicketsSales,
                        batchTickets).size)
                .plus(onlineTicketSalesForPassengers.size)
                .plus(localTicketSalesForPassengers.size)
                .plus(batchTickets.size)
    }

    /**
     * Unlike boarding and alighting, this fetches every passenger and ticket for the departure and
     * service travel. It keeps those for which legStopGraphOperation.subPathOf(legStopId, origin,
     * destination) is true, rather than matching origin or destination directly.
     */
    private fun numberOfBoardedPassengers(legStopId: Long): Int {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val onlineTicketPassengers = passengerRepository.findAllPassengersByDepartureDateTimeAndServiceTravel(
                passengerDepartureDateTimeString,
                travel.serviceTravelId)
                .count { passenger -> legStopGraphOperation.subPathOf(legStopId, passenger.origin, passenger.destination) }
        val onlineTicketSalesForPassengers = ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(
                passengerDepartureDateTimeString,
                travel.serviceTravelId)
                .filter { ticket -> legStopGraphOperation.subPathOf(legStopId, ticket.originLegStopId, ticket.destinationLegStopId) }
        val localTicketSalesForPassengers = ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(
                ticketDepartureDateTimeString,
                travel.serviceTravelId)
                .filter { ticket -> legStopGraphOperation.subPathOf(legStopId, ticket.originLegStopId, ticket.destinationLegStopId)}
        // Batch tickets need both the subPathOf test and isBoarded to count here.
        val onBoardBatchTickets = travel.batchTickets
                .filter { ticket -> legStopGraphOperation.subPathOf(legStopId, ticket.originLegStopId, ticket.destinationLegStopId)
                        && ticket.isBoarded }

        val standingTicketsSales = onlineTicketSalesForPassengers
                .plus(localTicketSalesForPassengers)

        // Standing passengers go through the same subPathOf test before filterStandingPassengers
        // sees them. The filter gets the subPath-filtered sales and batch tickets, not the full
        // lists.
        return onlineTicketPassengers
                .plus(passengerFilter.filterStandingPassengers(
                        passengerRepository.findAllStandingPassengersByDepartureDateTimeAndServiceTravel(
                                departureDateTime = passengerDepartureDateTimeString,
                                serviceTravelId = travel.serviceTravelId)
                                .filter { passenger -> legStopGraphOperation.subPathOf(legStopId, passenger.origin, passenger.destination) },
                        standingTicketsSales,
                        onBoardBatchTickets).size)
                .plus(onlineTicketSalesForPassengers.size)
                .plus(localTicketSalesForPassengers.size)
                .plus(onBoardBatchTickets.size)
    }

    /**
     * Mirrors numberOfBoardingPassengers, but every query and filter matches on the destination
     * stop instead of the origin.
     */
    private fun numberOfAlightingPassengers(legStopId: Long): Int {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val onlineTicketPassengers = passengerRepository.findAlightingPassengersByDestinationAndDepartureDateTimeAndServiceTravel(
                legStopId,
                passengerDepartureDateTimeString,
                travel.serviceTravelId)
        val onlineTicketSalesForPassengers = ticketRepository.findAlightingTicketsByDestinationAndDepartureDateTimeAndServiceTravel(
                legStopId,
                passengerDepartureDateTimeString,
                travel.serviceTravelId)
        val localTicketSalesForPassengers = ticketRepository.findAlightingTicketsByDestinationAndDepartureDateTimeAndServiceTravel(
                legStopId,
                ticketDepartureDateTimeString,
                travel.serviceTravelId)
        // Only boarded batch tickets whose destination is this stop count, so an unboarded ticket
        // adds nothing here or to the standing filter.
        val batchTickets = travel.batchTickets
                .filter { ticket -> ticket.destinationLegStopId == legStopId && ticket.isBoarded }

        val standingTicketsSales = onlineTicketSalesForPassengers
                .plus(localTicketSalesForPassengers)

        return onlineTicketPassengers.size
                .plus(passengerFilter.filterStandingPassengers(
                        passengerRepository.findStandingAlightingPassengersByDestinationAndDepartureDateTimeAndServiceTravel(
                                destinationLegStop = legStopId,
                                departureDateTime = passengerDepartureDateTimeString,
                                serviceTravelId = travel.serviceTravelId),
                        standingTicketsSales,
                        batchTickets).size)
                .plus(onlineTicketSalesForPassengers.size)
                .plus(localTicketSalesForPassengers.size)
                .plus(batchTickets.size)
    }
}
