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
 * Every collaborator and both clocks have defaults but can be replaced, so tests can fix the time
 * and generated codes.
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
     * Builds a new unsold-state ticket from a route price summary; the stop ids, ticket type and
     * seat type all come from routePrice.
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

        // The travel may be absent; departureDateTime is then left null rather than failing the
        // sale.
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)
        val randomCode = electronicTicketRandomCodeGenerator.generate()

        // One clock reading feeds both sale and expiration millis, so expiration is exactly one
        // calendar year after the sale, at the same time of day.
        val now = nowDateTimeFactory()

        // Both !! calls throw when no user is logged in or serviceTravel has no id. Missing stock
        // data leaves serie and stockNumber null. A missing location leaves latitude, longitude
        // and locationTimeMillis null. A new ticket always starts unsynced, unprinted and not
        // cancelled.
        return Ticket(
                applicationUserId = appSettingsDataManager.getAppSettings().currentLoggedUserId!!,
                legStopOriginId = passengerSummary.routePrice.legStopOriginId,
                legStopDestinationId = passengerSummary.routePrice.legStopDestinationId,
                legStopOriginTicketId = passengerSummary.routePrice.legStopOriginTicketId,
                legStopDestinationTicketId = passengerSummary.routePrice.legStopDestinationTicketId,
                serviceTravelId = serviceTravel.id!!,
                passengerName = passengerSummary.name,
                passengerDocument = passengerSummary.document,
                ticketTypeId = passengerSummary.routePrice.ticketTypeId,
                seatTypeId = passengerSummary.routePrice.seatTypeId,
                paymentTypeId = paymentTypeId,
                originStateAbbreviation = originLegStop.uf,
                serie = stockData?.serie,
                stockNumber = stockData?.number,
                companyId = busLine.companyId,
                randomCode = randomCode,
                latitude = location?.latitude,
                longitude = location?.longitude,
                locator = locatorGenerator.generate(),
                locationTimeMillis = location?.time,
                sellDateTimeMillis = now.millis,
                expirationDateTimeMillis = now.plusYears(1).millis,
                synced = false,
                printCount = 0,
                cancelled = false,
                insurance = false
        ).apply {
            sellDateTime = nowLocalDateTimeFactory()
            departureDateTime = travel?.departureDateTime
            // Price details follow the chosen payment type and the passenger's insurance choice.
            priceInformation = TicketPriceInformation.fromRoutePriceAndPaymentTypeId(
                    passengerSummary.routePrice,
                    paymentTypeId,
                    passengerSummary.insurance
            )
        }
    }

    /**
     * Same as create, but every leg and type id comes from the passenger's travelPrice instead of
     * a routePrice.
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

        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)
        val randomCode = electronicTicketRandomCodeGenerator.generate()

        val now = nowDateTimeFactory()

        // Same null rules as create: the !! calls throw without a logged user or a service travel
        // id.
        return Ticket(
                applicationUserId = appSettingsDataManager.getAppSettings().currentLoggedUserId!!,
                legStopOriginId = passengerSummary.travelPrice.legStopOriginId,
                legStopDestinationId = passengerSummary.travelPrice.legStopDestinationId,
                legStopOriginTicketId = passengerSummary.travelPrice.legStopOriginTicketId,
                legStopDestinationTicketId = passengerSummary.travelPrice.legStopDestinationTicketId,
                serviceTravelId = serviceTravel.id!!,
                passengerName = passengerSummary.name,
                passengerDocument = passengerSummary.document,
                ticketTypeId = passengerSummary.travelPrice.ticketTypeId,
                seatTypeId = passengerSummary.travelPrice.seatTypeId,
                paymentTypeId = paymentTypeId,
                originStateAbbreviation = originLegStop.uf,
                serie = stockData?.serie,
                stockNumber = stockData?.number,
                companyId = busLine.companyId,
                randomCode = randomCode,
                latitude = location?.latitude,
                longitude = location?.longitude,
                locator = locatorGenerator.generate(),
                locationTimeMillis = location?.time,
                sellDateTimeMillis = now.millis,
                expirationDateTimeMillis = now.plusYears(1).millis,
                synced = false,
                printCount = 0,
                cancelled = false,
                insurance = false
        ).apply {
            sellDateTime = nowLocalDateTimeFactory()
            departureDateTime = travel?.departureDateTime
            // Uses the travel-based price builder that matches the travelPrice source.
            priceInformation = TicketPriceInformation.fromRoutePriceAndPaymentTypeIdByTravel(
                    passengerSummary.travelPrice,
                    paymentTypeId,
                    passengerSummary.insurance
            )
        }
    }

}
