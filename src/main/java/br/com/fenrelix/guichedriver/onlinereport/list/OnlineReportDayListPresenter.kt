/*
 * Fetches the logged-in user's daily online report summaries and turns them into list rows for the
 * view. initialize subscribes to the request, toggles the loading indicator, and sends success,
 * empty, HTTP error, lost connectivity or exceptions to the matching view call, logging analytics
 * as it goes. A row is marked selling when a stored travel falls on its date. Rows before the
 * first selling day are dropped. viewClosed cancels the shared subscription.
 */
package br.com.fenrelix.guichedriver.onlinereport.list

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportDaySummary
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.onNetworkUnavailable
import br.com.fenrelix.guichedriver.shared.network.service.OnlineReportService
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.LocalDateConverter
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import rx.subscriptions.CompositeSubscription

class OnlineReportDayListPresenter(private val view: OnlineReportDayListContract.View,
    appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val travelRepository: TravelRepository = TravelRepository(),
    private val onlineReportService: OnlineReportService =
        RetrofitManager.createService(OnlineReportService::class.java),
    private val localDateLegibleConverter: LocalDateConverter = LocalDateConverter("dd MMMM"),
    private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(OnlineReportDayListPresenter::class.java),
    private val responseMessage: ResponseMessage = ResponseMessage()): OnlineReportDayListContract.Presenter {

    /**
     * Both values are read once, at construction, and the !! throws if no token or user id is
     * stored, so the presenter can only be built once those settings exist.
     */
    private val accessToken: String =
        appSettingsDataManager.appSettings.deviceAuthenticationAccessToken!!

    private val userId: Long = appSettingsDataManager.appSettings.currentLoggedUserId!!

    /**
     * Holds the fetch so viewClosed can cancel it; once unsubscribed, a CompositeSubscription
     * immediately unsubscribes anything added later, so initialize has no effect after viewClosed.
     */
    private val compositeSubscription = CompositeSubscription()

    override fun initialize() {
        // object {}.javaClass.enclosingMethod resolves to the method containing it, so the log
        // records this function's name.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.ONLINE_REPORT_DAY_LIST_OPENED)
        compositeSubscription.add(
            onlineReportService.onlineReportDaySummaries(
                userId = userId,
                token = accessToken,
                clientID = "ONBOARD_SALE",
                versionName = "1.44.0"
            )
                .doOnSubscribe { view.showLoading() }
                .doOnTerminate { view.hideLoading() }
                .lift(onNetworkUnavailable {
                    // Lost connectivity gets its own view state rather than the generic error
                    // message.
                    log(Analytics.Event.ONLINE_REPORT_DAY_LIST_FETCH_FAIL)
                    view.showNetworkUnavailable()
                })
                .subscribe({
                    // isSuccessful means a 2xx HTTP code; any other code shows a message taken
                    // from the response.
                    if (it.isSuccessful) {
                        log(Analytics.Event.ONLINE_REPORT_DAY_LIST_FETCH_SUCCESS,
                            mapOf(Analytics.Property.COUNT to it.body()!!.size))
                        // An empty body logs COUNT 0 and shows the empty state rather than an
                        // empty list.
                        if (it.body()!!.isNotEmpty()) {
                            view.showDaySummaries(mapServiceResultAndFilter(it.body()!!))
                        } else {
                            view.showEmptyData()
                        }
                    } else {
                        log(Analytics.Event.ONLINE_REPORT_DAY_LIST_FETCH_FAIL)
                        view.showErrorLoadingData(responseMessage.getResponseUrl(it))
                    }
                }, {
                    // Request failures end here: the error is logged, reported as a crash and
                    // shown with its message, which may be null.
                    log.exception(it)
                    logCrash("Error loading data for online report day list", it)
                    log(Analytics.Event.ONLINE_REPORT_DAY_LIST_FETCH_FAIL)
                    view.showErrorLoadingData(it.message)
                }))
    }

    override fun tappedInReportDay(index: Int, daySummary: OnlineReportDayListAdapter.DaySummary) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Position is logged one-based: index 0 is logged as POSITION 1.
        log(Analytics.Event.ONLINE_REPORT_DAY_LIST_SELECTED_DAY,
            mapOf(Analytics.Property.POSITION to (index + 1)))
        view.showOnlineReportDayScreen(daySummary.onlineReportDaySummary)
    }

    override fun viewClosed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Cancels any in-flight fetch so its callbacks no longer reach the closed view.
        compositeSubscription.unsubscribe()
    }

    private fun mapServiceResultAndFilter(serviceData: List<OnlineReportDaySummary>):
            List<OnlineReportDayListAdapter.DaySummary> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Each summary scans all stored travels, and isSelling is true when any travel's local
        // date equals the summary's date. A missing weekday, date or total becomes an empty
        // string.
        val result = serviceData.map { onlineReportDaySummary ->
            OnlineReportDayListAdapter.DaySummary(
                isSelling = travelRepository.findAll(Travel::class.java)
                    .any { travel ->
                        travel.dateTime!!.toLocalDate() == onlineReportDaySummary.dateAsLocalDate()
                    },
                weekday = onlineReportDaySummary.weekday ?: "",
                date = localDateLegibleConverter.convertToString(
                    onlineReportDaySummary.dateAsLocalDate()) ?: "",
                price = onlineReportDaySummary.total?.let {
                    currencyFormatter.convertMoneyToString(it, appendSpace = true)
                } ?: "",
                onlineReportDaySummary = onlineReportDaySummary
            )
        }
        // Drop the days before the first one that has a selling travel
        return if (result.any {it.isSelling }) {
            // The flag is set at the first selling row and stays set, so the filter keeps that row
            // and every row after it: [no, no, yes, no] keeps the last two.
            var afterIsSelling = false
            result.filter {
                if (afterIsSelling) {
                    true
                } else {
                    if (it.isSelling) {
                        afterIsSelling = true
                        true
                    } else {
                        false
                    }
                }
            }
        } else {
            // When no day is selling, nothing is dropped.
            result
        }
    }

    /**
     * Every event is logged under the ONLINE_REPORT group, with no properties unless some are
     * passed.
     */
    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.ONLINE_REPORT, event, properties)
    }
}
