/*
 * Loads the online sales report for one service travel on one date, shows it on the view and
 * prints it on request. `initialize` must run first. It fetches the report from
 * `OnlineReportService`, stores the body in `onlineReportTravel` and pushes formatted fields to
 * the view. `requestedPrintReport` prints that stored report. Whether the travel counts as open is
 * worked out again from the local `Travel` records each time it is needed. Both flows add their
 * subscriptions to one `CompositeSubscription`, which `viewClosed` releases together with the
 * printer, and each outcome is logged as an analytics event.
 */
package br.com.fenrelix.guichedriver.onlinereport.detail

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportTravel
import br.com.fenrelix.guichedriver.onlinereport.detail.OnlineReportDetailContract.SellDetail
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.Printer.Status.SUCCESS
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintDataConverter
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.ONLINE_REPORT_SERVICE_FETCH_FAIL
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.ONLINE_REPORT_SERVICE_FETCH_SUCCESS
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.ONLINE_REPORT_SERVICE_OPENED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.ONLINE_REPORT_SERVICE_PRINT_REPORT_FAIL
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.ONLINE_REPORT_SERVICE_PRINT_REPORT_REQUESTED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.ONLINE_REPORT_SERVICE_PRINT_REPORT_SUCCESS
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group.ONLINE_REPORT
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.COUNT
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.TYPE
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.onNetworkUnavailable
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.OnlineReportService
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.LocalDateConverter
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

internal class OnlineReportDetailPresenter(private val view: OnlineReportDetailContract.View,
                                           private val serviceTravelId: Long,
                                           private val dateString: String,
                                           private val printerErrorManager: PrinterErrorManager,
                                           private val printerPermissionsController: PrinterPermissionsController,
                                           private val printerFactory: PrinterFactory,
                                           appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                                           private val travelRepository: TravelRepository = TravelRepository(),
                                           private val onlineReportService: OnlineReportService = RetrofitManager.createService(OnlineReportService::class.java),
                                           private val reportPrintDataConverter: ReportPrintDataConverter = ReportPrintDataConverter(),
                                           private val legibleDateConverter: LocalDateConverter = LocalDateConverter("EEEE',' dd MMM yyyy"),
                                           private val localDateConverter: LocalDateConverter = LocalDateConverter("yyyy-MM-dd"),
                                           private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
                                           private val subscriberScheduler: Scheduler = Schedulers.io(),
                                           private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
                                           private val analytics: Analytics = Analytics.default,
                                           private val log: LogBack = LogBack(OnlineReportDetailPresenter::class.java),
                                           private var printer: Printer = printerFactory.createPrinter(),
                                           private val responseMessage: ResponseMessage = ResponseMessage()) : OnlineReportDetailContract.Presenter {

    // Both values are forced with `!!`, so building the presenter throws `NullPointerException`
    // when the settings hold no access token or no logged user id.
    private val accessToken: String = appSettingsDataManager.appSettings.deviceAuthenticationAccessToken!!
    private val userId: Long = appSettingsDataManager.appSettings.currentLoggedUserId!!
    private val compositeSubscription = CompositeSubscription()
    // Assigned only when a fetch succeeds, so `requestedPrintReport` before that point throws
    // `UninitializedPropertyAccessException`.
    private lateinit var onlineReportTravel: OnlineReportTravel

    override fun initialize() {
        // The anonymous object's enclosing method gives the name of the current function
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(ONLINE_REPORT_SERVICE_OPENED)

        // No `subscribeOn`/`observeOn` is applied here, unlike the print flow, so the threading
        // comes from the observable the service returns. The sale type and version are passed as
        // fixed strings.
        val subscription = onlineReportService.onlineReportDetail(dateString, serviceTravelId, userId, accessToken, "ONBOARD_SALE", "1.44.0")
                .doOnSubscribe({ view.showLoading() })
                .lift(onNetworkUnavailable { view.showNetworkUnavailable() })
                .subscribe(Action1 { response ->
                    if (response.isSuccessful) {
                        // The count is the number of payments, so a null payment list logs 0.
                        log(ONLINE_REPORT_SERVICE_FETCH_SUCCESS, mapOf(COUNT to response.body()!!.payments.orEmpty().size))

                        view.hideLoading()
                        // Stored before `receivedServiceData`, which reads this field rather than
                        // taking a parameter.
                        onlineReportTravel = response.body()!!

                        receivedServiceData()
                    } else {
                        log(ONLINE_REPORT_SERVICE_FETCH_FAIL)

                        view.hideLoading()
                        // Reached for a non-successful HTTP response. The text for the view comes
                        // from `ResponseMessage` built from that response.
                        view.showErrorLoadingData(responseMessage.getResponseUrl(response))
                    }
                }, Action1<Throwable> { throwable ->
                    log.exception(throwable)

                    log(ONLINE_REPORT_SERVICE_FETCH_FAIL)

                    logCrash("Error loading online report detail", throwable)

                    view.hideLoading()
                    // `throwable.message` can be null, and it is passed to the view as is.
                    view.showErrorLoadingData(throwable.message)
                })

        compositeSubscription.add(subscription)
    }

    private fun receivedServiceData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Read once here because the getter scans the repository on each access. The same value
        // then drives the time text, the in-route or duration choice and the open-state flag.
        val travelOpen = travelOpenState
        view.showOriginAndDestination(onlineReportTravel.origin.orEmpty(), onlineReportTravel.destination.orEmpty())
        // A null report date yields an empty date string. The time text depends on the open state
        // (see `departureAndArrivalTimeString`).
        view.showDateAndTime(onlineReportTravel.getDateAsLocalDate()?.let { legibleDateConverter.convertToString(it) }.orEmpty(), departureAndArrivalTimeString(onlineReportTravel, travelOpen))

        // An open travel shows "in route" instead of a duration, because it may have no arrival
        // yet.
        if (travelOpen) {
            view.showInRoute()
        } else {
            view.showTravelDuration(durationString(onlineReportTravel))
        }

        // A null total becomes an empty string and a null ticket amount becomes 0.
        view.showTotalPriceAndNumberOfTickets(onlineReportTravel.total?.let { currencyFormatter.convertMoneyToString(it, true) }.orEmpty(), onlineReportTravel.ticketAmount ?: 0)
        view.showTravelOpenState(travelOpen)
        view.showSummary(getSellDetails(onlineReportTravel))
        view.showDetails(onlineReportTravel)
    }

    // An open travel shows only the departure, e.g. "08:00". A closed one shows "08:00 - 12:30",
    // or "08:00 - " when the arrival time is null.
    private fun departureAndArrivalTimeString(onlineReportTravel: OnlineReportTravel, isTravelOpen: Boolean): String {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return if (isTravelOpen) {
            onlineReportTravel.departureTime ?: ""
        } else {
            "${onlineReportTravel.departureTime.orEmpty()} - ${onlineReportTravel.arrivalTime ?: ""}"
        }
    }

    private fun durationString(onlineReportTravel: OnlineReportTravel): String {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The `return` inside `let` exits `durationString` directly. For example, 2 h 5 min gives
        // "2 h 5 min", 2 h 0 min gives "2 h" after trim, 0 h 45 min gives "45 min", and zero for
        // both gives "". A null period gives "".
        return onlineReportTravel.getTravelDurationPeriod()?.let {
            val hour = if (it.hours != 0) "${it.hours} h " else ""
            val minutes = if (it.minutes != 0) "${it.minutes} min" else ""

            return "$hour$minutes".trim()
        } ?: ""
    }

    // True when any locally stored `Travel` has the same date as `dateString` and the same
    // `serviceTravelId`. It returns at the first match, and an empty repository gives false.
    private val travelOpenState: Boolean
        get() {
            log.callFunction(object {}.javaClass.enclosingMethod?.name)

            val date = localDateConverter.convertToLocalDate(dateString)

            travelRepository.findAll(Travel::class.java)
                    .forEach {
                        // The `!!` on `dateTime` and `serviceTravelId` throws if a stored record
                        // lacks either one.
                        val shouldDeleteTravel = date == it.dateTime!!.toLocalDate() && serviceTravelId == it.serviceTravelId!!

                        if (shouldDeleteTravel) {
                            return true
                        }
                    }
            return false
        }

    private fun getSellDetails(onlineReportTravel: OnlineReportTravel): List<SellDetail> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only the first four payments reach the summary. A null type becomes "", a null total
        // becomes "" and a null amount becomes 0.
        return onlineReportTravel.payments
                .orEmpty()
                .asSequence()
                .take(4)
                .map { SellDetail(it.type.orEmpty(), it.total?.let { currencyFormatter.convertMoneyToString(it, true) }.orEmpty(), it.amount ?: 0) }
                .toList()
    }

    override fun requestedPrintReport() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Permissions are checked for the model the factory reports. Without them, the user is
        // asked for permissions and nothing is printed.
        if (printerPermissionsController.hasRequiredPermissions(printerFactory.findPrinterModel())) {
            log(ONLINE_REPORT_SERVICE_PRINT_REPORT_REQUESTED)

            // The open state is computed again at print time, so it reflects the local records as
            // they are now. The report itself is the one kept from the last successful fetch.
            val subscription = printer.printReport(reportPrintDataConverter.convert(onlineReportTravel, userId, travelOpenState))
                    .subscribeOn(subscriberScheduler)
                    .observeOn(observerScheduler)
                    .doOnSubscribe({ view.showLoading() })
                    .doOnTerminate({ view.hideLoading() })
                    .subscribe(Action1 {
                        // `SUCCESS` shows nothing. Any status not listed falls through to the
                        // generic error.
                        when (it) {
                            Printer.Status.SUCCESS -> { }
                            Printer.Status.CONNECTION_FAIL -> printerErrorManager.showPrinterConnectionFail()
                            Printer.Status.NEED_CONFIGURATION -> printerErrorManager.showPrinterNeedConfiguration()
                            Printer.Status.NO_PAPER_OR_COVER_OPEN -> printerErrorManager.showPrinterNoPaperOrCoverOpen()
                            Printer.Status.BLUETOOTH_DISABLED -> printerErrorManager.showPrinterBluetoothDisabled()
                            else -> printerErrorManager.showPrinterErrorOrUnknownState()
                        }

                        if (it == SUCCESS) {
                            log(ONLINE_REPORT_SERVICE_PRINT_REPORT_SUCCESS)
                        } else {
                            // The status name goes out as the failure type, e.g.
                            // `CONNECTION_FAIL`.
                            log(ONLINE_REPORT_SERVICE_PRINT_REPORT_FAIL, mapOf(TYPE to it.name))
                        }
                    }, Action1<Throwable> { throwable ->
                        logCrash("Error printing report", throwable)

                        // A thrown error shows the generic printer error, and no print-failure
                        // analytics event is logged for it.
                        printerErrorManager.showPrinterErrorOrUnknownState()
                    })

            compositeSubscription.add(subscription)

        } else {
            printerPermissionsController.showPrinterAskPermissions()
        }
    }

    override fun viewClosed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // After `unsubscribe`, a `CompositeSubscription` cancels at once any subscription added
        // later, so fetches or prints started after closing do not reach the view.
        compositeSubscription.unsubscribe()
        printer.destroy()
    }

    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Every event from this screen is logged under the `ONLINE_REPORT` group. `properties`
        // defaults to an empty map.
        analytics.log(ONLINE_REPORT, event, properties)
    }
}
