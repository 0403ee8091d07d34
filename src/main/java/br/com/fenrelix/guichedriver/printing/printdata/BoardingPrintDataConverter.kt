/*
 * Builds the boarding summary that is printed for a travel at a given leg stop. convert reads the
 * header text (collector name, departure time, line prefix, stop name and service name) from
 * settings and repositories, then calls convertPassengersAndTicketsToPrintData for the rows. Rows
 * come from boarded passengers, standing passengers, single tickets and the travel's batch
 * tickets. Each row is kept only when legStopGraphOperation.subPathOf accepts the current stop
 * with that row's origin and destination. PassengerPrintDataConverter turns every source into
 * PassengerPrintData, and the merged list is ordered by code.
 */
package br.com.fenrelix.guichedriver.printing.printdata

import android.app.Activity
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.Passenger
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.boarding.PassengerFilter
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.PassengerRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

/**
 * Every collaborator except the activity and the graph operation has a default, so callers usually
 * pass just those two; the activity only feeds the default PassengerPrintDataConverter.
 */
class BoardingPrintDataConverter(
  activity: Activity,
  private val legStopGraphOperation: LegStopGraphOperation,
  private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
  private val passengerDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd HH:mm"),
  private val ticketDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm:ss"),
  private val passengerPrintDataConverter: PassengerPrintDataConverter = PassengerPrintDataConverter(activity),
  private val userRepository: UserRepository = UserRepository(),
  private val busLineRepository: BusLineRepository = BusLineRepository(),
  private val legStopRepository: LegStopRepository = LegStopRepository(),
  private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
  private val passengerRepository: PassengerRepository = PassengerRepository(),
  private val ticketRepository: TicketRepository = TicketRepository(),
  private val passengerFilter: PassengerFilter = PassengerFilter()
) {
  /**
   * A missing user, bus line, leg stop or service travel, or a departure time that cannot be
   * formatted, gives an empty string instead of failing.
   */
  fun convert(travel: Travel, currentLegStopId: Long): BoardingDetailsPrintData {
    // The !! here, and on the logged user id and serviceTravelId, throws NullPointerException when
    // the travel has no bus line id, nobody is logged in, or the travel has no service travel id.
    val busLine = busLineRepository.findBusLineById(travel.busLineId!!)
    val currentLoggedInUserId: Long = appSettingsDataManager.getAppSettings().currentLoggedUserId!!
    val user: User? = userRepository.findById(currentLoggedInUserId)
    val collectorName: String = user?.name ?: ""
    val travelDateTimeString: String = passengerDateTimeConverter.convertToString(travel.departureDateTime) ?: ""
    val companyPrefix: String = busLine?.prefix ?: ""
    val legStop: LegStop? = legStopRepository.findLegStopById(currentLegStopId)
    val legStopName: String = legStop?.name ?: ""
    val serviceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)
    val serviceTravelName: String = serviceTravel?.name ?: ""
    val passengerPrintDataList: List<PassengerPrintData> = convertPassengersAndTicketsToPrintData(travel, currentLegStopId)
    return BoardingDetailsPrintData(
        collectorName,
        travelDateTimeString,
        companyPrefix,
        legStopName,
        serviceTravelName,
        passengerPrintDataList
    )
  }

  private fun convertPassengersAndTicketsToPrintData(travel: Travel, currentLegStopId: Long): List<PassengerPrintData> {
    // Seated boarded passengers are queried by the departure time in yyyy-MM-dd HH:mm form, or by
    // an empty string when formatting fails, and are put in seat order before mapping.
    val boardedPassengers = passengerRepository.findBoardedPassengersByDepartureDateTimeAndServiceTravel(
        passengerDateTimeConverter.convertToString(travel.departureDateTime).orEmpty(),
        travel.serviceTravelId
    ).filter { legStopGraphOperation.subPathOf(currentLegStopId, it.origin, it.destination) }
        .sortedBy { it.seatNumber }
    val passengerPrintDataList = boardedPassengers.map {
      passengerPrintDataConverter.createPassengerPrintData(it, travel)
    }.toMutableList()

    // Tickets are looked up with both the passenger and the ticket date formats
    val ticketsByPassengerDate: MutableList<Ticket> = ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(
        passengerDateTimeConverter.convertToString(travel.departureDateTime),
        travel.serviceTravelId
    ).filter { legStopGraphOperation.subPathOf(currentLegStopId, it.originLegStopId, it.destinationLegStopId) }
        .toMutableList()

    // This query uses the dd/MM/yyyy HH:mm:ss form, and the two ticket lists are concatenated, so
    // a ticket stored under either format reaches the standing filter and the rows.
    val ticketsByTicketDate: MutableList<Ticket> = ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(
        ticketDateTimeConverter.convertToString(travel.departureDateTime),
        travel.serviceTravelId
    ).filter { legStopGraphOperation.subPathOf(currentLegStopId, it.originLegStopId, it.destinationLegStopId) }
        .toMutableList()

    // Batch tickets come from the travel object itself, not from a repository, but get the same
    // stop check.
    val batchTickets: MutableList<BatchTicket> = travel.batchTickets
        .filter { legStopGraphOperation.subPathOf(currentLegStopId, it.originLegStopId, it.destinationLegStopId) }
        .toMutableList()
    val standingPassengers: List<Passenger> = passengerRepository.findStandingBoardedPassengersByDepartureDateTimeAndServiceTravel(
        passengerDateTimeConverter.convertToString(travel.departureDateTime).orEmpty(),
        travel.serviceTravelId
    ).filter { legStopGraphOperation.subPathOf(currentLegStopId, it.origin, it.destination) }
    // Standing passengers go through PassengerFilter together with all matching tickets and batch
    // tickets.
    val filteredStandingPassengers: List<Passenger> =
        passengerFilter.filterStandingPassengers(standingPassengers, ticketsByPassengerDate + ticketsByTicketDate, batchTickets)

    // Rows are appended in this order: seated boarded passengers, filtered standing passengers,
    // tickets, then batch tickets.
    passengerPrintDataList.addAll(filteredStandingPassengers.map { passengerPrintDataConverter.createPassengerPrintData(it, travel) })
    passengerPrintDataList.addAll((ticketsByPassengerDate + ticketsByTicketDate).map {
      passengerPrintDataConverter.createPassengerPrintDataFromTicket(it, travel)
    })
    passengerPrintDataList.addAll(batchTickets.map { passengerPrintDataConverter.createPassengerPrintDataFromBatchTicket(it, travel) })

    // sortedBy is stable and compares code as a String, so rows with equal codes keep the append
    // order, and a code "10" sorts before "9".
    return passengerPrintDataList.sortedBy { it.code }
  }
}
