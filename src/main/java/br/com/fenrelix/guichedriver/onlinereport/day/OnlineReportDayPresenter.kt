/*
 * Fills the day-summary screen of an online report from one OnlineReportDaySummary. On initialize
 * it sends an analytics event with the travel count, shows a header, and turns the summary's
 * travels into SoldService rows. Each row is checked against travels stored in the local
 * repository, and a match shows only the departure time with no duration. A tap on a row logs its
 * 1-based position and opens the detail for that service and date.
 */
package br.com.fenrelix.guichedriver.onlinereport.day

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportDaySummary
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportTravel
import br.com.fenrelix.guichedriver.onlinereport.day.OnlineReportDayAdapter.SoldService
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.ONLINE_REPORT_DAY_SUMMARY_OPENED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.ONLINE_REPORT_DAY_SUMMARY_SELECTED_SERVICE
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group.ONLINE_REPORT
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.COUNT
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.POSITION
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.LocalDateConverter

/**
 * Every collaborator except the view and the summary has a default, so callers may pass just those
 * two.
 */
class OnlineReportDayPresenter(
    private val view: OnlineReportDayContract.View,
    private val onlineReportDaySummary: OnlineReportDaySummary,
    private val travelRepository: TravelRepository = TravelRepository(),
    private val legibleLocalDateConverter: LocalDateConverter = LocalDateConverter("EEEE',' dd MMM yyyy"),
    private val localDateConverter: LocalDateConverter = LocalDateConverter("yyyy-MM-dd"),
    private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(OnlineReportDayPresenter::class.java)

) : OnlineReportDayContract.Presenter {

    override fun initialize() {
        // The anonymous object's enclosing method gives the running method's name at runtime,
        // which is then logged.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // A null travel list counts as zero travels.
        log(ONLINE_REPORT_DAY_SUMMARY_OPENED, mapOf(COUNT to (onlineReportDaySummary.travels ?: emptyList()).size))

        // A missing date or total shows as an empty string, and a missing ticket amount shows as
        // 0.
        view.showHeader(
            date = onlineReportDaySummary.dateAsLocalDate()?.let { legibleLocalDateConverter.convertToString(it) } ?: "",
            price = onlineReportDaySummary.total?.let { currencyFormatter.convertMoneyToString(it, true) } ?: "",
            numberOfTickets = onlineReportDaySummary.ticketAmount ?: 0
        )
        view.showSoldServices((onlineReportDaySummary.travels ?: emptyList()).convertToSoldServices())
    }

    override fun tappedInSoldService(index: Int, soldService: SoldService) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(ONLINE_REPORT_DAY_SUMMARY_SELECTED_SERVICE, mapOf(POSITION to index + 1))
        // The date goes to the view as yyyy-MM-dd text, and this throws if the converter returns
        // null.
        view.showReportDetail(soldService.serviceTravelId, localDateConverter.convertToString(soldService.date)!!)
    }

    private fun List<OnlineReportTravel>.convertToSoldServices(): List<SoldService> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Stored travels are loaded once per conversion and reused for every row.
        val travelsFromDatabase = travelRepository.findAll(Travel::class.java)
        return this.map {
            // A service is in route when a stored travel matches it on the summary's day
            val serviceIsInRoute = travelsFromDatabase.any { travel: Travel ->
                travel.serviceTravelId == it.serviceTravelId && travel.dateTime!!.toLocalDate() == onlineReportDaySummary.dateAsLocalDate()
            }
            // Both non-null assertions throw if a travel has no service id or the summary's date
            // cannot be read.
            SoldService(
                originName = it.origin ?: "",
                destinationName = it.destination ?: "",
                schedule = departureAndArrivalString(it, serviceIsInRoute),
                duration = if (serviceIsInRoute) null else it.durationString(),
                serviceTravelId = it.serviceTravelId!!,
                date = onlineReportDaySummary.dateAsLocalDate()!!
            )
        }
    }

    /**
     * For example, departure "08:00" and arrival "12:30" give "08:00 - 12:30", or just "08:00"
     * when in route. Missing times give " - ".
     */
    private fun departureAndArrivalString(onlineReportTravel: OnlineReportTravel, inRoute: Boolean): String {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return if (inRoute) {
            onlineReportTravel.departureTime ?: ""
        } else {
            "${onlineReportTravel.departureTime ?: ""} - ${onlineReportTravel.arrivalTime ?: ""}"
        }
    }

    /**
     * For a period of 1 h 30 min this gives "1 h 30 min", 2 h 0 min gives "2 h", and 0 h 45 min
     * gives "45 min". A null or all-zero period gives "". The trim removes the trailing space left
     * after the hours.
     */
    private fun OnlineReportTravel.durationString(): String {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        var durationString = ""
        getTravelDurationPeriod()?.let {
            if (it.hours != 0) durationString += "${it.hours} h "
            if (it.minutes != 0) durationString += "${it.minutes} min"
        }
        return durationString.trim()
    }

    /**
     * Every event is sent under the ONLINE_REPORT group, with no properties unless some are
     * passed.
     */
    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(ONLINE_REPORT, event, properties)
    }

}
