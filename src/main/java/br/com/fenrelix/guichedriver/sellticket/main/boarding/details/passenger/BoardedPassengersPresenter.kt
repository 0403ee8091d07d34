/*
 * Builds the two lists shown on a boarding details screen for one leg stop of a travel:
 * seat-holding passengers and tickets. On construction, the presenter loads the travel and formats
 * its departure time in two patterns. initialize then picks a query set by BoardStatus: rows that
 * start at the stop, rows that end at it, or every row whose route passes the subPathOf test for
 * the stop. Every row becomes a BoardedPassenger through BoardedPassengersCreator, and the results
 * are kept in listPassengers and listTickets. showPassengerList only reads those lists, so it
 * shows an empty result for both tabs until initialize has run.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger.BoardedPassengersContract.BoardStatus
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.boarding.PassengerFilter
import br.com.fenrelix.guichedriver.shared.database.PassengerRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

/**
 * Every collaborator except the view, activity, key, stop, status and graph operation has a
 * default, so tests can inject replacements while production code passes only the first six
 * arguments.
 */
class BoardedPassengersPresenter(
    private val view: BoardedPassengersContract.View,
    activity: BoardedPassengersActivity,
    travelPrimaryKey: String,
    private val legStopId: Long,
    private val boardStatus: BoardStatus,
    private val legStopGraphOperation: LegStopGraphOperation,
    private val boardedPassengersCreator: BoardedPassengersCreator = BoardedPassengersCreator(activity),
    travelRepository: TravelRepository = TravelRepository(),
    ticketDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm:ss"),
    passengerDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd HH:mm"),
    private val passengerRepository: PassengerRepository = PassengerRepository(),
    private val ticketRepository: TicketRepository = TicketRepository(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(BoardedPassengersPresenter::class.java),
    private val passengerFilter: PassengerFilter = PassengerFilter()
) : BoardedPassengersContract.Presenter {

    /**
     * The !! makes construction throw if no travel matches the key, so every later method can rely
     * on a non-null travel.
     */
    private val travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
    /**
     * Formatted as dd/MM/yyyy HH:mm:ss, with seconds; it is used only as the second lookup key for
     * ticket queries, and its !! throws if the converter returns null.
     */
    private val ticketDepartureDateTimeString: String =
        ticketDateTimeConverter.convertToString(travel.departureDateTime)!!
    /**
     * Formatted as yyyy-MM-dd HH:mm, without seconds; it is the only key used for passenger
     * queries and the first key for ticket queries.
     */
    private val passengerDepartureDateTimeString: String =
        passengerDateTimeConverter.convertToString(travel.departureDateTime)!!
    /**
     * Holds the seat list, sorted by seatNumber; it stays empty until initialize assigns it.
     */
    private var listPassengers = listOf<BoardedPassenger>()
    /**
     * Holds the ticket list: regular and filtered standing rows sorted by name, followed by batch
     * tickets.
     */
    private var listTickets = listOf<BoardedPassenger>()

    override fun initialize() {
        // the anonymous object resolves the name of the calling function for the log
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // The screen-show event is logged before any query, tagged with the status name, so it is
        // recorded even if a query later throws.
        analytics.log(
            Analytics.Group.BOARDING,
            Analytics.Event.BOARDED_PASSENGERS_SCREEN_SHOW,
            mapOf(Analytics.Property.BOARDED_TYPE to boardStatus.name)
        )

        // The three branches build the lists in the same way and differ only in which rows they
        // select and which view mode they show.
        when (boardStatus) {
            BoardStatus.BOARDING -> {
                // Selects passengers whose origin is this leg stop.
                val passengers =  passengerRepository.findBoardingPassengersByOriginAndDepartureDateTimeAndServiceTravel(
                    legStopId,
                    passengerDepartureDateTimeString,
                    travel.serviceTravelId
                )
                // sortedBy is stable, so passengers with equal seat numbers keep the repository's
                // order.
                listPassengers = passengers.map {
                    boardedPassengersCreator.create(it)
                }.sortedBy {
                    it.seatNumber
                }
                // The same ticket query runs twice, once with each date format, and the results
                // are concatenated without removing duplicates.
                val listTicketsByDepartureDateTimePassenger =
                    ticketRepository.findBoardingTicketsByOriginAndDepartureDateTimeAndServiceTravel(
                        legStopId,
                        passengerDepartureDateTimeString,
                        travel.serviceTravelId
                    ).map {
                        boardedPassengersCreator.create(it)
                    }
                val listTicketsByDepartureDateTimeTicket =
                    ticketRepository.findBoardingTicketsByOriginAndDepartureDateTimeAndServiceTravel(
                        legStopId,
                        ticketDepartureDateTimeString,
                        travel.serviceTravelId
                    ).map {
                        boardedPassengersCreator.create(it)
                    }
                // Batch tickets come from the loaded travel rather than a repository; only those
                // starting here and flagged isBoarded are kept.
                val standingBatchTickets = travel.batchTickets
                    .filter { it.originLegStopId == legStopId && it.isBoarded }
                    .map { boardedPassengersCreator.create(it) }
                val listPassengersStanding = passengerRepository
                    .findStandingBoardingPassengersByOriginAndDepartureDateTimeAndServiceTravel(
                        legStopId,
                        passengerDepartureDateTimeString,
                        travel.serviceTravelId
                    ).map {
                        boardedPassengersCreator.create(it)
                    }

                // The filter receives the standing passengers together with every regular and
                // batch ticket, and only its result joins the ticket list.
                val listStanding = passengerFilter.filterStandingBoardedPassengers(
                    listPassengersStanding,
                    listTicketsByDepartureDateTimePassenger + listTicketsByDepartureDateTimeTicket,
                    standingBatchTickets
                )

                // Only regular and standing rows are sorted by name; batch tickets are appended
                // afterwards in their travel order. For example, a regular ticket "Zé" and a batch
                // ticket "Ana" end up as "Zé", "Ana".
                listTickets = (listTicketsByDepartureDateTimePassenger + listTicketsByDepartureDateTimeTicket + listStanding).sortedBy {
                    it.name
                } + standingBatchTickets

                // Both lists are assigned before the view callbacks run, so a list requested from
                // inside these callbacks is already filled.
                view.showBoarding()
                view.verifySelectedTab()
            }
            // Mirrors the boarding branch, but matches rows by destination instead of origin.
            BoardStatus.ALIGHTING -> {
                val passengers =  passengerRepository.findAlightingPassengersByDestinationAndDepartureDateTimeAndServiceTravel(
                    legStopId,
                    passengerDepartureDateTimeString,
                    travel.serviceTravelId
                )
                listPassengers = passengers.map {
                    boardedPassengersCreator.create(it)
                }.sortedBy {
                    it.seatNumber
                }

                val listTicketsByDepartureDateTimePassenger =
                    ticketRepository.findAlightingTicketsByDestinationAndDepartureDateTimeAndServiceTravel(
                        legStopId,
                        passengerDepartureDateTimeString,
                        travel.serviceTravelId
                    ).map {
                        boardedPassengersCreator.create(it)
                    }
                val listTicketsByDepartureDateTimeTicket =
                    ticketRepository.findAlightingTicketsByDestinationAndDepartureDateTimeAndServiceTravel(
                        legStopId,
                        ticketDepartureDateTimeString,
                        travel.serviceTravelId
                    ).map {
                        boardedPassengersCreator.create(it)
                    }

                // Batch tickets are matched on destinationLegStopId here, in line with the
                // alighting queries.
                val standingBatchTickets = travel.batchTickets
                    .filter { it.destinationLegStopId == legStopId && it.isBoarded }
                    .map { boardedPassengersCreator.create(it) }
                val listPassengersStanding = passengerRepository
                    .findStandingAlightingPassengersByDestinationAndDepartureDateTimeAndServiceTravel(
                        legStopId,
                        passengerDepartureDateTimeString,
                        travel.serviceTravelId
                    ).map {
                        boardedPassengersCreator.create(it)
                    }

                val listStanding = passengerFilter.filterStandingBoardedPassengers(
                    listPassengersStanding,
                    listTicketsByDepartureDateTimePassenger + listTicketsByDepartureDateTimeTicket,
                    standingBatchTickets
                )

                listTickets = (listTicketsByDepartureDateTimePassenger + listTicketsByDepartureDateTimeTicket + listStanding).sortedBy {
                    it.name
                } + standingBatchTickets

                view.showAlighting()
                view.verifySelectedTab()

            }
            // Loads every row for this departure and service, then keeps only those for which
            // subPathOf accepts this stop together with the row's origin and destination.
            BoardStatus.BOARDED -> {
                val listPassengersBoarded = passengerRepository.findAllPassengersByDepartureDateTimeAndServiceTravel(
                    passengerDepartureDateTimeString,
                    travel.serviceTravelId
                ).filter {
                    // Passenger rows expose origin and destination, while ticket and batch rows
                    // expose originLegStopId and destinationLegStopId.
                    legStopGraphOperation.subPathOf(legStopId, it.origin, it.destination)
                }.map {
                    boardedPassengersCreator.create(it)
                }

                listPassengers = listPassengersBoarded.sortedBy {
                    it.seatNumber
                }

                // As in the other branches, both date formats are queried and the results are
                // concatenated, but each result is filtered through the graph first.
                val listTicketByDepartureDateTimePassenger =
                    ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(
                        passengerDepartureDateTimeString,
                        travel.serviceTravelId
                    ).filter {
                        legStopGraphOperation.subPathOf(legStopId, it.originLegStopId, it.destinationLegStopId)
                    }.map {
                        boardedPassengersCreator.create(it)
                    }

                val listTicketByDepartureDateTimeTicket =
                    ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(
                        ticketDepartureDateTimeString,
                        travel.serviceTravelId
                    ).filter {
                        legStopGraphOperation.subPathOf(legStopId, it.originLegStopId, it.destinationLegStopId)
                    }.map {
                        boardedPassengersCreator.create(it)
                    }

                // Batch tickets must pass both the graph test and isBoarded.
                val standingBatchTickets = travel.batchTickets
                    .filter { legStopGraphOperation.subPathOf(legStopId, it.originLegStopId, it.destinationLegStopId) && it.isBoarded }
                    .map { boardedPassengersCreator.create(it) }

                // Standing passengers are filtered through the graph before the passenger filter
                // compares them with the tickets.
                val listPassengerStanding = passengerRepository.findAllStandingPassengersByDepartureDateTimeAndServiceTravel(
                    passengerDepartureDateTimeString,
                    travel.serviceTravelId
                ).filter {
                    legStopGraphOperation.subPathOf(legStopId, it.origin, it.destination)
                }.map {
                    boardedPassengersCreator.create(it)
                }

                val listPassengersStanding = passengerFilter.filterStandingBoardedPassengers(
                    listPassengerStanding,
                    listTicketByDepartureDateTimePassenger + listTicketByDepartureDateTimeTicket,
                    standingBatchTickets
                )

                // Uses the same ordering as the other branches: name-sorted rows first, then batch
                // tickets unsorted.
                listTickets = (listTicketByDepartureDateTimePassenger + listTicketByDepartureDateTimeTicket + listPassengersStanding).sortedBy {
                    it.name
                } + standingBatchTickets

                view.showBoarded()
                view.verifySelectedTab()
            }

        }
    }

    /**
     * Chooses which stored list to hand to the view for the selected tab, or shows an empty result
     * when that list is empty.
     */
    override fun showPassengerList(boardedListSelected: BoardedPassengersContract.BoardedListSelected) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // Hiding first clears any empty marker left by the previous tab before the new tab's state
        // is shown.
        view.hideEmptyResult()
        when (boardedListSelected) {
            BoardedPassengersContract.BoardedListSelected.PASSENGER -> {
                // The passenger tab passes 0 and the ticket tab passes 1 to showPassengers;
                // toMutableList hands the view a new list, so changes the view makes do not alter
                // the stored one.
                if (listPassengers.isEmpty())
                    view.showEmptyResult()
                else view.showPassengers(listPassengers.toMutableList(), 0, boardStatus)

            }
            BoardedPassengersContract.BoardedListSelected.TICKET -> {
                // An empty ticket list, including one left empty because initialize has not run,
                // shows the empty result instead of an empty list.
                if (listTickets.isEmpty())
                    view.showEmptyResult()
                else view.showPassengers(listTickets.toMutableList(), 1, boardStatus)
            }
        }
    }
}
