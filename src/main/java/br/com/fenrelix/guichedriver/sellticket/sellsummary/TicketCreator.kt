/*
 * Builds a new Ticket for one passenger at the moment of sale. It accepts either a
 * PassengerSummary, which carries a routePrice, or a PassengerSummaryV2, which carries a
 * travelPrice. Each builder first looks up the stored travel to get its departure time, then gets
 * a ticket code and a locator. It reads the DateTime clock once for the sale and expiry
 * timestamps. After building the Ticket it sets the sell time, departure time and price
 * information on it. Every collaborator and both clocks are constructor parameters with defaults,
 * so callers can substitute their own.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import android.location.Location

import br.com.fenrelix.guichedriver.certificate.util.ElectronicTicketRandomCodeGenerator
import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.TicketPriceInformation
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.stock.StockManager
import br.com.fenrelix.guichedriver.shared.utils.LocatorGenerator

import org.joda.time.DateTime
import org.joda.time.LocalDateTime

/**
 * Each dependency defaults to a new production instance or a singleton clock. Passing fixed clock
 * functions instead makes sellTimestamp, expirationTimestamp and sellDateTime predictable for a
 * given call.
 */
class TicketCreator(
        private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
        private val travelRepository: TravelRepository = TravelRepository(),
        private val electronicTicketRandomCodeGenerator: ElectronicTicketRandomCodeGenerator = ElectronicTicketRandomCodeGenerator(),
        private val locatorGenerator: LocatorGenerator = LocatorGenerator(),
        private val nowDateTimeFactory: () -> DateTime = NowDateTimeFactory,
        private val nowLocalDateTimeFactory: () -> LocalDateTime = NowLocalDateTimeFactory
) {

    /**
     * Origin and destination ids, ticket type and seat type all come from
     * passengerSummary.routePrice. The payment type is taken from the paymentTypeId argument, not
     * from the summary, and the same value feeds both the ticket and its price information.
     */
    fun create(
            passengerSummary: PassengerSummary,
            paymentTypeId: Long,
            busLine: BusLine,
            serviceTravel: ServiceTravel,
            originLegStop: LegStop,
            stockData: StockManager.StockData?,
            location: Location?,
            travelPrimaryKey: String
    ): Ticket {

        // The result is read with a safe call below, so an unknown key does not fail here; it only
        // leaves departureDateTime null on the ticket.
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)
        // The code is produced once per call, so each create call gets its own ticketCode even for
        // identical input.
        val randomCode = electronicTicketRandomCodeGenerator.generate()

        // Read once so both timestamps share one instant. For a sale at millis t, the expiry is t
        // plus one calendar year as Joda computes it, not t plus a fixed number of milliseconds,
        // so leap years are handled by the calendar.
        val now = nowDateTimeFactory()

        // Both !! calls throw when no user is logged in or serviceTravel has no id. Missing stock
        // data leaves serie and number null. A missing location leaves latitude, longitude and
        // gpsTimestamp null. A new ticket always starts untransmitted, unprinted and with no
        // cover-open count.
        return Ticket(
                sellerId = appSettingsDataManager.getAppSettings().currentLoggedUserId!!,
                originLegStopId = passengerSummary.routePrice.legStopOriginId,
                destinationLegStopId = passengerSummary.routePrice.legStopDestinationId,
                originLegStopTicketId = passengerSummary.routePrice.legStopOriginTicketId,
                destinationLegStopTicketId = passengerSummary.routePrice.legStopDestinationTicketId,
                serviceTravelId = serviceTravel.id!!,
                name = passengerSummary.name,
                document = passengerSummary.document,
                ticketTypeId = passengerSummary.routePrice.ticketTypeId,
                seatTypeId = passengerSummary.routePrice.seatTypeId,
                paymentTypeId = paymentTypeId,
                state = originLegStop.uf,
                serie = stockData?.serie,
                number = stockData?.number,
                companyId = busLine.companyId,
                ticketCode = randomCode,
                latitude = location?.latitude,
                longitude = location?.longitude,
                locator = locatorGenerator.generate(),
                gpsTimestamp = location?.time,
                sellTimestamp = now.millis,
                expirationTimestamp = now.plusYears(1).millis,
                transmitted = false,
                printCoverOpenCount = 0,
                insurance = false
        ).apply {
            // This is a second, separate clock read, without a time zone, so it can differ
            // slightly from sellTimestamp taken above.
            sellDateTime = nowLocalDateTimeFactory()
            departureDateTime = travel?.departureDateTime
            // The insurance flag passed here is the passenger's own choice, while the
            // constructor's insurance field is always set to false.
            priceInformation = TicketPriceInformation.fromRoutePriceAndPaymentTypeId(
                    passengerSummary.routePrice,
                    paymentTypeId,
                    passengerSummary.insurance
            )
        }
    }

    /**
     * Follows the same steps as create, except that ids, ticket type and seat type come from
     * passengerSummary.travelPrice, and price information is built by the ByTravel factory.
     */
    fun createV2(
            passengerSummary: PassengerSummaryV2,
            paymentTypeId: Long,
            busLine: BusLine,
            serviceTravel: ServiceTravel,
            originLegStop: LegStop,
            stockData: StockManager.StockData?,
            location: Location?,
            travelPrimaryKey: String
    ): Ticket {

        // Same lookup as in create: a missing travel only leaves departureDateTime null.
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)
        val randomCode = electronicTicketRandomCodeGenerator.generate()

        // One instant serves both sellTimestamp and the one-year expiry, exactly as in create.
        val now = nowDateTimeFactory()

        // The same throwing and null rules as in create apply: a missing logged-in user or
        // serviceTravel id throws, and absent stock data or location leaves their fields null.
        return Ticket(
                sellerId = appSettingsDataManager.getAppSettings().currentLoggedUserId!!,
                originLegStopId = passengerSummary.travelPrice.legStopOriginId,
                destinationLegStopId = passengerSummary.travelPrice.legStopDestinationId,
                originLegStopTicketId = passengerSummary.travelPrice.legStopOriginTicketId,
                destinationLegStopTicketId = passengerSummary.travelPrice.legStopDestinationTicketId,
                serviceTravelId = serviceTravel.id!!,
                name = passengerSummary.name,
                document = passengerSummary.document,
                ticketTypeId = passengerSummary.travelPrice.ticketTypeId,
                seatTypeId = passengerSummary.travelPrice.seatTypeId,
                paymentTypeId = paymentTypeId,
                state = originLegStop.uf,
                serie = stockData?.serie,
                number = stockData?.number,
                companyId = busLine.companyId,
                ticketCode = randomCode,
                latitude = location?.latitude,
                longitude = location?.longitude,
                locator = locatorGenerator.generate(),
                gpsTimestamp = location?.time,
                sellTimestamp = now.millis,
                expirationTimestamp = now.plusYears(1).millis,
                transmitted = false,
                printCoverOpenCount = 0,
                insurance = false
        ).apply {
            // This is a separate local clock read, so it can differ slightly from sellTimestamp.
            sellDateTime = nowLocalDateTimeFactory()
            departureDateTime = travel?.departureDateTime
            // This factory takes the TravelPrice directly, so price rules for V2 summaries are set
            // here, apart from fromRoutePriceAndPaymentTypeId.
            priceInformation = TicketPriceInformation.fromRoutePriceAndPaymentTypeIdByTravel(
                    passengerSummary.travelPrice,
                    paymentTypeId,
                    passengerSummary.insurance
            )
        }
    }

}
