/*
 * Builds the printable data for a seller's sales report from one of two sources. The first is a
 * locally stored Travel, whose tickets are filtered by seller and looked up in repositories for
 * names, codes and prices. The second is an OnlineReportTravel that already carries names, codes,
 * counts and totals. The local path groups tickets by payment type, then by origin, destination
 * and ticket type, and also lists every ticket with its locator. The online path maps the payment
 * summaries and their legs directly. Both stamp the emission time from the injected clock, add the
 * device id, and tag the result LOCAL or ONLINE.
 */
package br.com.fenrelix.guichedriver.printing.printdata

import br.com.fenrelix.guichedriver.model.ServiceTravelLegStop
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportPaymentSummary
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportTravel
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.PaymentTypeRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TicketTypeRepository
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.DeviceIdInformation
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

import org.joda.time.LocalDateTime

/**
 * Every collaborator has a default, so the class can be built with no arguments, while tests can
 * pass in a fixed clock, repositories or device information.
 */
class ReportPrintDataConverter(
    private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
    private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
    private val userRepository: UserRepository = UserRepository(),
    private val legStopRepository: LegStopRepository = LegStopRepository(),
    private val busLineRepository: BusLineRepository = BusLineRepository(),
    private val paymentTypeRepository: PaymentTypeRepository = PaymentTypeRepository(),
    private val ticketTypeRepository: TicketTypeRepository = TicketTypeRepository(),
    private val localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm"),
    internal val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
    private val nowLocalDateTimeFactory: () -> LocalDateTime = { LocalDateTime.now() },
    private val deviceIdInformation: DeviceIdInformation = DeviceIdInformation.default
) {

    // Each of these lookups must succeed: the travel's serviceTravelId and busLineId must be set,
    // and the service travel, its company, the user and the bus line must exist. Any missing one
    // throws NullPointerException through !!.
    fun convert(travel: Travel, userId: Long, isOpen: Boolean): ReportPrintData {
        val serviceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)!!
        val companyData = companyDataRepository.findById(serviceTravel.companyId!!)!!
        val user = userRepository.findById(userId)!!
        val busLine = busLineRepository.findBusLineById(travel.busLineId!!)!!
        // The origin is the stop id of the service travel's first stop. first() throws if there
        // are no stops, and the cast throws if that stop is not a ServiceTravelLegStop.
        val firstStop = (serviceTravel.stops.first() as ServiceTravelLegStop).stopId
        // Only tickets sold by userId are counted. If there are none, both lists come out empty
        // and the total quantity is "0".
        val tickets = travel.tickets.filter { it.sellerId == userId }

        return ReportPrintData(
            companyName = companyData.name.orEmpty(),
            cnpj = companyData.cnpj.orEmpty(),
            isOpen = isOpen,
            emissionDate = localDateTimeConverter.convertToString(nowLocalDateTimeFactory()),
            user = user.name.orEmpty(),
            travelDate = localDateTimeConverter.convertToString(travel.dateTime).orEmpty(),
            origin = legStopRepository.findLegStopById(firstStop!!)?.code.orEmpty(),
            busLineName = busLine.name.orEmpty(),
            paymentTypeData = tickets.groupBy { it.paymentTypeId!! }
                .map { (paymentTypeId, paymentTypeTickets) ->
                    createPaymentTypeReportPrintData(paymentTypeId, paymentTypeTickets)
                },
            sellsDetailData = createSellInformationReportPrintData(tickets),
            totalQuantity = tickets.size.toString(),
            totalPrice = priceStringForTickets(tickets),
            device = deviceIdInformation.deviceId,
            type = TypeReportPrintData.LOCAL
        )
    }

    // Within one payment type, tickets that share origin, destination and ticket type collapse
    // into one line. For example, three tickets for the same route and type give one line with
    // quantity "3" and the sum of their totals. An unknown payment type gives an empty name.
    private fun createPaymentTypeReportPrintData(
        paymentTypeId: Long,
        tickets: List<Ticket>
    ): PaymentTypeReportPrintData {
        val paymentType = paymentTypeRepository.findById(paymentTypeId)
        return PaymentTypeReportPrintData(
            paymentTypeName = paymentType?.name.orEmpty(),
            sellInformation = tickets.groupBy {
                // The key holds its ids in the order origin, destination, ticket type, and the
                // lines below read them back by index 0, 1 and 2. A null id in any ticket throws.
                listOf(it.originLegStopId!!, it.destinationLegStopId!!, it.ticketTypeId!!)
            }.map {
                SellInformationReportPrintData(
                    route = "${legStopRepository.findLegStopById(it.key[0])?.code} X ${legStopRepository.findLegStopById(it.key[1])?.code}",
                    ticketType = ticketTypeRepository.findById(it.key[2])?.name.orEmpty(),
                    totalQuantity = it.value.size.toString(),
                    totalPrice = priceStringForTickets(it.value),
                    locator = ""
                )
            },
            totalQuantity = tickets.size.toString(),
            totalPrice = priceStringForTickets(tickets)
        )
    }

    // Makes one detail line per ticket, with its locator and its subtotal as the price, and leaves
    // ticket type and quantity empty. The grouped lines above use the ticket total instead.
    private fun createSellInformationReportPrintData(tickets: List<Ticket>): List<SellInformationReportPrintData> {
        return tickets.map {
            val path =
                "${legStopRepository.findLegStopById(it.originLegStopId!!)?.code} X ${legStopRepository.findLegStopById(it.destinationLegStopId!!)?.code}"
            val value = currencyFormatter.convertMoneyToCleanFormat(
                it.priceInformation!!.subtotal!!
            )

            SellInformationReportPrintData(
                route = path,
                ticketType = "",
                totalQuantity = "",
                totalPrice = value,
                locator = it.locator!!
            )
        }
    }

    // Sums each ticket's total and counts a missing priceInformation or total as 0.0, so totals of
    // 10.0 and null give 10.0. The local path formats with convertMoneyToCleanFormat, while the
    // online path uses convertMoneyToString.
    private fun priceStringForTickets(tickets: List<Ticket>) = currencyFormatter.convertMoneyToCleanFormat(tickets.map { it.priceInformation?.total ?: 0.0 }.sum())

    // Apart from the user's name, which comes from the repository and throws if the user is
    // missing, all values come from the report. Missing values become empty strings or zero, and a
    // missing date gives an empty travel date.
    fun convert(onlineReportTravel: OnlineReportTravel, userId: Long, isOpen: Boolean): ReportPrintData {
        return ReportPrintData(
            companyName = onlineReportTravel.companyName.orEmpty(),
            cnpj = onlineReportTravel.companyCnpj.orEmpty(),
            isOpen = isOpen,
            emissionDate = localDateTimeConverter.convertToString(nowLocalDateTimeFactory()),
            user = userRepository.findById(userId)!!.name.orEmpty(),
            travelDate = localDateTimeConverter.convertToString(onlineReportTravel.getDateAsLocalDate()?.toLocalDateTime(onlineReportTravel.getDepartureTimeAsLocalTime())).orEmpty(),
            origin = onlineReportTravel.originLegStopCode.orEmpty(),
            busLineName = onlineReportTravel.busLineName.orEmpty(),
            paymentTypeData = onlineReportTravel.payments.orEmpty().map { paymentSummary ->
                PaymentTypeReportPrintData(
                    paymentTypeName = paymentSummary.type.orEmpty(),
                    sellInformation = paymentSummary.travelLegs?.map {
                        // Each leg of a payment summary becomes one line, and a summary with null
                        // travelLegs gives an empty list.
                        SellInformationReportPrintData(
                            route = it.description ?: "",
                            ticketType = it.ticketType.orEmpty(),
                            totalQuantity = (it.amount ?: 0).toString(),
                            totalPrice = currencyFormatter.convertMoneyToString(it.total ?: 0.0),
                            locator = ""
                        )
                    }.orEmpty(),
                    totalQuantity = (paymentSummary.amount ?: 0).toString(),
                    totalPrice = currencyFormatter.convertMoneyToString(paymentSummary.total ?: 0.0)
                )
            },
            sellsDetailData = createSellInformationOnlineReportPrintData(onlineReportTravel.payments),
            totalQuantity = (onlineReportTravel.ticketAmount ?: 0).toString(),
            totalPrice = currencyFormatter.convertMoneyToString(onlineReportTravel.total ?: 0.0),
            device = deviceIdInformation.deviceId,
            type = TypeReportPrintData.ONLINE
        )
    }

    // Flattens the legs of every payment summary into one list in payment order, so each leg
    // appears both under its payment type and here. A null payments list gives an empty result.
    private fun createSellInformationOnlineReportPrintData(payments: List<OnlineReportPaymentSummary>?): List<SellInformationReportPrintData> {
        return payments.orEmpty().flatMap { summary ->
            summary.travelLegs.orEmpty().map {
                SellInformationReportPrintData(
                    route = it.description ?: "",
                    ticketType = it.ticketType.orEmpty(),
                    totalQuantity = (it.amount ?: 0).toString(),
                    totalPrice = currencyFormatter.convertMoneyToString(it.total ?: 0.0),
                    locator = ""
                )
            }
        }
    }
}
