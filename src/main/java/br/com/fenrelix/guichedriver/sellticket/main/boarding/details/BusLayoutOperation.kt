/*
 * Builds the seat map of one travel's bus for a chosen floor and leg stop, with counts of free,
 * marked and occupied seats and of standing passengers. initialize must run first, because it
 * fills the lateinit fields that findFloors and findBusLayout read. It loads the travel, formats
 * the departure three ways, loads the seats and derives the grid size. Each findBusLayout call
 * reloads the travel and passenger lists, fills the grid cell by cell through setBusSeat and then
 * tallies findNumberOfStandingPassengers for the same leg stop.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details

import br.com.fenrelix.guichedriver.model.Passenger
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.bus.BusSeat
import br.com.fenrelix.guichedriver.model.bus.Seat
import br.com.fenrelix.guichedriver.model.bus.SeatStatus
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.boarding.PassengerFilter
import br.com.fenrelix.guichedriver.shared.database.PassengerRepository
import br.com.fenrelix.guichedriver.shared.database.SeatRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

/**
 * The three converters render the same departure in different patterns: the date alone selects
 * seats, the seconds pattern selects street tickets, and the minute pattern selects passengers and
 * passenger tickets.
 */
class BusLayoutOperation(
        private val travelPrimaryKey: String,
        private val legStopGraphOperation: LegStopGraphOperation,
        private val localDateConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd"),
        private val localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm:ss"),
        private val passengerDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd HH:mm"),
        private val passengerRepository: PassengerRepository = PassengerRepository(),
        private val travelRepository: TravelRepository = TravelRepository(),
        private val seatRepository: SeatRepository = SeatRepository(),
        private val ticketRepository: TicketRepository = TicketRepository(),
        private val passengerFilter: PassengerFilter = PassengerFilter(),
        private val log: LogBack = LogBack(BusLayoutOperation::class.java)) {

    /**
     * first is the largest x (grid lines) and second the largest y (columns); either is 0 when no
     * seat carries that coordinate.
     */
    private lateinit var dimensions: Pair<Int, Int>
    private lateinit var travel: Travel
    private lateinit var seats: List<Seat>
    private lateinit var boardedPassengers: List<Passenger>
    /**
     * Holds passengers rather than seats; findBusLayout and setBusSeat shadow this name with
     * locals.
     */
    private lateinit var markedSeats: List<Passenger>
    private lateinit var travelDate: String
    private lateinit var travelDateTime: String
    private lateinit var passengerTravelDateTime: String


    fun initialize() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // The !! calls throw if the travel is missing or its departure cannot be formatted.
        travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        travelDate = localDateConverter.convertToString(travel.departureDateTime)!!
        travelDateTime = localDateTimeConverter.convertToString(travel.departureDateTime)!!
        passengerTravelDateTime = passengerDateTimeConverter.convertToString(travel.departureDateTime)!!
        seats = seatRepository.findAllByServiceTravelAndDate(travel.serviceTravelId, travelDate)

        dimensions = findDimensions()
    }

    fun findFloors(): List<Int> {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // Floors that are null are dropped, and duplicates collapse, so the caller gets each floor
        // once in ascending order.
        return seats.mapNotNull { it.floor }.distinct().sorted()
    }

    fun findBusLayout(floor: Int, currentLegStop: Long?): BusLayout? {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // An empty grid or an absent leg stop gives no layout instead of an empty one.
        if (dimensions.first == 0 || dimensions.second == 0 || currentLegStop == null)
            return null

        val busSeats = mutableListOf<BusSeat>()
        // Reloaded on every call so the layout reflects the latest boarding; setBusSeat reads
        // these fields, so they must be set before the loop. The travel is read again for the batch
        // tickets boarded since.
        travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        boardedPassengers = passengerRepository.findAllPassengersByDepartureDateTimeAndServiceTravel(passengerTravelDateTime, travel.serviceTravelId)
        markedSeats = passengerRepository.findMarkedSeatsByDepartureDateTimeAndServiceTravel(passengerTravelDateTime, travel.serviceTravelId)

        // Cells are emitted line by line with columns descending; dimensions (3, 4) give 12 cells
        // ordered (1,4), (1,3), (1,2), (1,1), (2,4) and so on.
        for (i in 1..dimensions.first) {
            // Seats on other floors or with a null x are excluded, so their cells become SPACE.
            val thisLineSeats = seats.filter { it.floor == floor && it.x == i }

            for (j in dimensions.second downTo 1) {
                // If two seats share a cell, only the first in the list is shown.
                val seat = thisLineSeats.firstOrNull { it.y == j }
                setBusSeat(seat, i, j, currentLegStop, busSeats)
            }
        }

        // Every non-SPACE cell counts as a seat, whatever its status.
        val numberOfSeats = busSeats.count{ it.status != SeatStatus.SPACE }
        val freeSeats = busSeats.count{ it.status == SeatStatus.FREE }
        val markedSeats = busSeats.count{ it.status == SeatStatus.MARKED }
        val occupiedSeats = busSeats.count{ it.status == SeatStatus.OCCUPIED }
        val standingPassengers = findNumberOfStandingPassengers(currentLegStop)

        // dimensions.second is passed as the column count.
        return BusLayout(busSeats, numberOfSeats, freeSeats, markedSeats, occupiedSeats, standingPassengers, dimensions.second)
    }

    private fun findNumberOfStandingPassengers(currentLegStop: Long?): Int {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // Both queries use the same method but different date strings, each filtered to tickets
        // that subPathOf accepts for the current leg stop.
        val streetTickets = ticketRepository
                .findAllTicketsByDepartureDateTimeAndServiceTravel(travelDateTime, travel.serviceTravelId)
                .filter { legStopGraphOperation.subPathOf(currentLegStop, it.originLegStopId, it.destinationLegStopId) }
        val passengerTickets = ticketRepository
                .findAllTicketsByDepartureDateTimeAndServiceTravel(passengerTravelDateTime, travel.serviceTravelId)
                .filter { legStopGraphOperation.subPathOf(currentLegStop, it.originLegStopId, it.destinationLegStopId) }

        // Batch tickets count only once boarded.
        val batchTickets = travel.batchTickets.filter { legStopGraphOperation.subPathOf(currentLegStop, it.originLegStopId, it.destinationLegStopId)  && it.isBoarded }
        val standingPassengers = passengerRepository.findAllStandingPassengersByDepartureDateTimeAndServiceTravel(passengerTravelDateTime, travel.serviceTravelId)
                .filter { legStopGraphOperation.subPathOf(currentLegStop, it.origin, it.destination) }

        // The filter compares standing passengers with the counted tickets, and only those it
        // returns are added; 2 street, 1 passenger, 3 unmatched standing and 1 batch ticket give
        // 7.
        val standingPassengersWithoutTicket: List<Passenger> = passengerFilter.filterStandingPassengers(
                standingPassengers,
                streetTickets + passengerTickets,
                batchTickets)

        return streetTickets.size + passengerTickets.size + standingPassengersWithoutTicket.size + batchTickets.size
    }

    private fun findDimensions(): Pair<Int, Int> {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // maxOrNull yields null for an empty list, which becomes 0 and disables findBusLayout.
        val x = seats.mapNotNull { it.x }.maxOrNull() ?: 0
        val y = seats.mapNotNull { it.y }.maxOrNull() ?: 0

        return Pair(x, y)
    }

    private fun setBusSeat(seat: Seat?, line: Int, column: Int, currentLegStop: Long?, busSeats: MutableList<BusSeat>) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        if (seat != null) {
            // Matching is by seat number among passengers that subPathOf accepts for the leg stop;
            // an occupied match wins over a marked one.
            val occupiedSeat = boardedPassengers.firstOrNull { it.seatNumber == seat.seatNumber && legStopGraphOperation.subPathOf(currentLegStop, it.origin, it.destination) }
            val markedSeats = markedSeats.firstOrNull { it.seatNumber == seat.seatNumber && legStopGraphOperation.subPathOf(currentLegStop, it.origin, it.destination) }

            if (occupiedSeat != null)
                busSeats.add(BusSeat(line, column, occupiedSeat.seatNumber, occupiedSeat.name, occupiedSeat.document, occupiedSeat.code, SeatStatus.OCCUPIED))
            else if (markedSeats != null)
                busSeats.add(BusSeat(line, column, markedSeats.seatNumber, markedSeats.name, markedSeats.document, markedSeats.code,  SeatStatus.MARKED))
            else
                busSeats.add(BusSeat(line, column, seat.seatNumber, status = SeatStatus.FREE))
        } else
            busSeats.add(BusSeat(line, column, status = SeatStatus.SPACE))
    }
}
