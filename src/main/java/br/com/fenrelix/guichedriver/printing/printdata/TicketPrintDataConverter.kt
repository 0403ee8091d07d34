/*
 * Builds the string-only TicketPrintData for printing a ticket from a Travel and a Ticket. convert
 * looks up the service travel, company, subsidiary, payment type, bus line, leg stops and
 * logged-in user through the repositories, then maps each value into a field. Money is formatted
 * by CurrencyFormatter and dates by the two converters. Missing optional values become empty
 * strings, while missing ids or failed required lookups throw. Two private helpers derive the
 * combined "others" amount and the one-line subsidiary address.
 */
package br.com.fenrelix.guichedriver.printing.printdata

import br.com.fenrelix.guichedriver.model.Subsidiary
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.PaymentTypeRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.DateTimeConverter
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import br.com.fenrelix.guichedriver.shared.utils.formatBpeWithSpaces

import org.joda.time.LocalDateTime

/**
 * Each dependency defaults to a new instance, so callers can pass substitutes; a fixed nowFactory
 * makes emissionDate predictable. Departure dates use the "EEE, dd MMM yyyy" pattern and emission
 * timestamps use "dd/MM/yyyy HH:mm:ss".
 */
class TicketPrintDataConverter(
    private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
    private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
    private val nowFactory: () -> LocalDateTime = { LocalDateTime.now() },
    private val legStopRepository: LegStopRepository = LegStopRepository(),
    private val paymentTypeRepository: PaymentTypeRepository = PaymentTypeRepository(),
    private val busLineRepository: BusLineRepository = BusLineRepository(),
    private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
    private val userRepository: UserRepository = UserRepository(),
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val departureDateConverter: DateTimeConverter = DateTimeConverter(arrayOf("EEE, dd MMM yyyy")),
    private val emissionDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm:ss")
) {

    // Precondition: the travel must carry serviceTravelId, dateTime and busLineId, and the ticket
    // must carry paymentTypeId and both leg stop ticket ids. A logged-in user id must also be set,
    // or the !! operators throw.
    fun convert(travel: Travel, ticket: Ticket): TicketPrintData {
        // A null id or an id the repository cannot find fails here with a NullPointerException
        // before any formatting happens.
        val serviceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)!!
        // first throws NoSuchElementException when no stop of the service matches the ticket's
        // originLegStopId; this stop supplies departureTime.
        val stop = serviceTravel.stops.first { it.stopId == ticket.originLegStopId }
        val companyData = companyDataRepository.findById(serviceTravel.companyId!!)!!
        // The subsidiary is the one whose uf equals the ticket's state, and it supplies the tax
        // ids, address and service phones. With no match, first throws.
        val subsidiary = companyData.subsidiaries.first { it.uf == ticket.state }
        // The departure date comes from the travel, while the departure time comes from the
        // matched stop's own string.
        val departureDateTime = travel.dateTime!!.toDateTime()
        val fullAddress = createFullAddress(subsidiary)
        val paymentType = paymentTypeRepository.findById(ticket.paymentTypeId!!)!!
        val busLine = busLineRepository.findBusLineById(travel.busLineId!!)!!

        // Nullable source values fall back to "" so the print layout never receives null.
        return TicketPrintData(
            companyName = companyData.name ?: "",
            cnpj = subsidiary.cnpj ?: "",
            stateRegistration = subsidiary.ie ?: "",
            testEnvironment = subsidiary.isTestEnvironment(),
            address = fullAddress,
            origin = legStopRepository.findLegStopById(ticket.originLegStopTicketId!!)?.name
                ?: "",
            destination = legStopRepository.findLegStopById(ticket.destinationLegStopTicketId!!)?.name
                ?: "",
            departureDate = departureDateConverter.convertToString(departureDateTime) ?: "",
            departureTime = stop.departureTime ?: "",
            busLineName = busLine.name ?: "",
            service = serviceTravel.name ?: "",
            prefix = busLine.prefix ?: "",
            amountToPay =
                ticket.priceInformation?.total?.let {
                    // amountToPay and receivedValue both format total, and change is fixed at
                    // "R$0,00", so the receipt shows the exact total as received.
                    currencyFormatter.convertMoneyToString(it)
                }
                    ?: "",
            paymentType = paymentType.name ?: "",
            receivedValue =
                ticket.priceInformation?.total?.let {
                    currencyFormatter.convertMoneyToString(it)
                }
                    ?: "",
            change = "R$0,00",
            ratesPrice =
                ticket.priceInformation?.base?.let {
                    // ratesPrice shows the base fare; each price line is formatted only when its
                    // value is present.
                    currencyFormatter.convertMoneyToString(it)
                }
                    ?: "",
            boardingTaxPrice =
                ticket.priceInformation?.boardTax?.let {
                    currencyFormatter.convertMoneyToString(it)
                }
                    ?: "",
            insurancePrice =
                ticket.priceInformation?.insurance?.let {
                    currencyFormatter.convertMoneyToString(it)
                }
                    ?: "",
            totalPrice =
                ticket.priceInformation?.subtotal?.let {
                    // totalPrice shows subtotal, while amountToPay above uses total.
                    currencyFormatter.convertMoneyToString(it)
                }
                    ?: "",
            othersPrice = getOthers(ticket)?.let { currencyFormatter.convertMoneyToString(it) } ?: "",
            discountPrice =
                ticket.priceInformation?.discount?.let {
                    // The discount amount is printed whenever it is present, even when it is zero.
                    currencyFormatter.convertMoneyToString(it)
                }
                    ?: "",
            tollPrice =
                ticket.priceInformation?.toll?.let {
                    currencyFormatter.convertMoneyToString(it)
                }
                    ?: "",
            icmsVlTax =
                ticket.priceInformation?.icmsVlTax?.let {
                    currencyFormatter.convertMoneyToString(it)
                }
                    ?: "",
            ticketDiscountType =
                if ((ticket.priceInformation?.discount ?: 0.0) > 0.0) {
                    // The description appears only when the discount is above zero; a null
                    // discount counts as 0.0. For example, a discount of 5.0 prints its
                    // description, while 0.0 prints "".
                    ticket.priceInformation?.discountDescription ?: ""
                } else {
                    ""
                },
            passengerName = ticket.name ?: "",
            passengerDocument = ticket.document ?: "",
            bpeAccessKeyUrl = ticket.publicSearchUrl ?: "",
            bpeAccessKey = ticket.bpeKey?.let { formatBpeWithSpaces(it) } ?: "",
            bpeNumber = ticket.number?.toString() ?: "",
            bpeSerie = ticket.serie ?: "",
            emissionDate = emissionDateTimeConverter.convertToString(nowFactory()) ?: "",
            qrCodeUrl = ticket.qrCodeUrl ?: "",
            sacPhone = subsidiary.sacPhone ?: "",
            sacPhoneHearingLoss = subsidiary.sacPhoneHearingLoss ?: "",
            fiscal = travel.fiscal ?: false,
            operatorName = userRepository
                .findById(appSettingsDataManager.appSettings.currentLoggedUserId!!)
                ?.name
                ?: ""
        )
    }

    // Sum of toll, ferry and other taxes; null when any of them is missing.
    private fun getOthers(ticket: Ticket): Double? =
        try {
            // Worked example: toll 2.0, ferry 0.0 and otherTaxes 1.5 give 3.5. Toll is therefore
            // counted in othersPrice as well as in tollPrice.
            ticket.priceInformation!!.toll!! + ticket.priceInformation!!.ferry!! + ticket.priceInformation!!.otherTaxes!!
        } catch (e: Exception) {
            // The NullPointerException from a missing part ends here, so othersPrice prints "".
            null
        }

    private fun createFullAddress(subsidiary: Subsidiary): String {
        // Example: address "Rua A", an empty number and district "Centro" join to "Rua A, ,
        // Centro, …", and the replace turns this into "Rua A, Centro, …".
        val addressParts =
            listOf(
                subsidiary.address ?: "",
                subsidiary.addressNumber ?: "",
                subsidiary.district ?: "",
                subsidiary.cityName ?: "",
                subsidiary.uf ?: ""
            )

        // Removing " ," collapses the separators left by empty parts
        return addressParts
            .joinToString(separator = ", ")
            .replace(" ,", "")
    }
}
