/*
 * Drives the cash summary screen for one travel, which is looked up by its primary key. On resume
 * it reads the travel, its service route, the payment types and the logged-in user. It then shows
 * the route, that user's sold totals and a breakdown by payment type. Printing and closing are Rx
 * chains that run on subscriberScheduler and report back on observerScheduler, and every
 * subscription goes into compositeSubscription. The shared travel field is refreshed in resumed
 * and read by the close and print paths. Closing runs tappedCloseTravel, then requestedCloseTravel
 * from the view, then a final report print before the view finishes.
 */
package br.com.fenrelix.guichedriver.sellticket.main.cash

import android.location.Location

import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintDataConverter
import br.com.fenrelix.guichedriver.sellticket.main.close.CloseTravelOperation
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.CLOSE_TRAVEL_FAIL
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.CLOSE_TRAVEL_SUCCESS
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.REQUESTED_CLOSE_TRAVEL
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.REQUESTED_PRINT_REPORT
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.REQUESTED_PRINT_REPORT_FAIL
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.REQUESTED_PRINT_REPORT_SUCCESS
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group.TRAVEL
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.PaymentTypeRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.transmit.TransmitResult
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager

import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The travel is loaded once when the presenter is built and loaded again on each resume, so it may
 * be null if the key matches nothing.
 */
class CashSummaryPresenter(
    private val view: CashSummaryContract.View,
    private val travelPrimaryKey: String,
    private val printerErrorManager: PrinterErrorManager,
    private val printerPermissionsController: PrinterPermissionsController,
    private val printerFactory: PrinterFactory,
    private val travelRepository: TravelRepository = TravelRepository(),
    private val paymentTypeRepository: PaymentTypeRepository = PaymentTypeRepository(),
    private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
    private val closeTravelOperation: CloseTravelOperation = CloseTravelOperation(),
    private val reportPrintDataConverter: ReportPrintDataConverter = ReportPrintDataConverter(),
    private val subscriberScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(CashSummaryPresenter::class.java),
    private var travel: Travel? = travelRepository.findByPrimaryKey(travelPrimaryKey),
    private var printer: Printer = printerFactory.createPrinter(),
    private val responseMessage: ResponseMessage = ResponseMessage()
) : CashSummaryContract.Presenter {

    /**
     * Gathers every print and close subscription so that closedView can cancel them all in one
     * call.
     */
    private val compositeSubscription = CompositeSubscription()

    override fun resumed() {
        // The anonymous object's enclosing method gives the current function's name through
        // reflection; the same idiom opens each method.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Reloading here lets totals include sales made while the screen was away; if the record
        // is gone, travel becomes null and nothing below is shown.
        travel = travelRepository.findByPrimaryKey(travelPrimaryKey)

        travel?.let { travel ->
            val paymentTypes = paymentTypeRepository.findAll(PaymentType::class.java)
            // A travel without serviceTravelId, or an id with no matching record, throws here and
            // the exception leaves resumed uncaught.
            val serviceTravel = serviceTravelRepository.findById(travel.serviceTravelId
                    ?: throw NullPointerException())!!
            val userId = appSettingsDataManager.appSettings.currentLoggedUserId ?: throw NullPointerException()

            // An empty stops list passes null for both names, and a single stop passes the same
            // name twice.
            view.showOriginAndDestination(serviceTravel.stops.firstOrNull()?.name, serviceTravel.stops.lastOrNull()?.name)
            // Both the value and the count are filtered by the logged-in user id, so other
            // sellers' sales on the same travel are left out.
            view.showSoldValueAndNumberOfTickets(currencyFormatter.convertMoneyToString(travel.soldValue(userId), true), travel.soldTicketsCount(userId))
            view.showSellDetails(getSellDetails(userId, travel, paymentTypes))
        }
    }

    override fun requestedPrintReport(isOpen: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Permissions are checked for the model the factory reports; without them the user is
        // asked and nothing is printed.
        if (printerPermissionsController.hasRequiredPermissions(printerFactory.findPrinterModel())) {
            // printReport does its lookups when called, not on subscribe, so a missing user or
            // travel throws here on the caller's thread, outside this chain's error handling.
            val subscription = printReport(isOpen)
                    .subscribeOn(subscriberScheduler)
                    .observeOn(observerScheduler)
                    .doOnSubscribe { view.showLoading() }
                    .doOnError {
                        // A null status falls to the generic printer error in showPrinterStatus.
                        logCrash("Error printing report", it)
                        showPrinterStatus(null)
                    }
                    .doAfterTerminate { view.hideLoading() }
                    .subscribe({ status ->
                        if (status == Printer.Status.SUCCESS) {
                            log(REQUESTED_PRINT_REPORT_SUCCESS)
                        } else {
                            // Any status other than SUCCESS counts as a failure, and its enum name
                            // is logged as the type.
                            log(REQUESTED_PRINT_REPORT_FAIL, mapOf(Analytics.Property.TYPE to status.name))
                        }

                        showPrinterStatus(status)
                    }, {})
            compositeSubscription.add(subscription)
        } else {
            printerPermissionsController.showPrinterAskPermissions()
        }
    }

    override fun tappedCloseTravel() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A travel started with its driver and vehicle shows them for a last check first; the
        // closing goes on when that summary returns.
        val driverId = travel?.driverId
        val vehicleId = travel?.vehicleId
        // Both ids must be present; if either is missing, the view asks for a plain confirmation
        // instead.
        if (driverId != null && vehicleId != null) {
            view.showDriverVehicleSummary(travelPrimaryKey, driverId, vehicleId)
        } else {
            view.confirmCloseTravel()
        }
    }

    override fun requestedCloseTravel(location: Location?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(REQUESTED_CLOSE_TRAVEL)

        // The travel's driverId is passed into closeTravel's userId parameter.
        closeTravel(travel?.driverId, travel?.vehicleId, location)
    }

    /**
     * The analytics event and the user and travel checks happen when this is called, while the
     * actual printing is left to the returned Observable.
     */
    private fun printReport(isOpen: Boolean): Observable<Printer.Status> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(REQUESTED_PRINT_REPORT)

        val userId = appSettingsDataManager.appSettings.currentLoggedUserId ?: throw NullPointerException()
        return printer.printReport(reportPrintDataConverter.convert(travel ?: throw NullPointerException(), userId, isOpen))
    }

    private fun closeTravel(userId: Long? = null, vehicleId: Long? = null, location: Location?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // There is no doAfterTerminate on this chain, so each outcome branch below hides the
        // loading itself.
        val subscription = closeTravelOperation.close(travelPrimaryKey, userId, vehicleId, location)
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .doOnSubscribe { view.showLoading() }
                .subscribe({ result ->
                    if (result.success) {

                        log(CLOSE_TRAVEL_SUCCESS)

                        // After a successful close, the final report is printed before finishing the view
                        val printSubscription = printReport(false)
                                .subscribeOn(subscriberScheduler)
                                .observeOn(observerScheduler)
                                .doOnSubscribe { view.showLoading() }
                                .doOnError {
                                    logCrash("Error printing report", it)

                                    showPrinterStatus(null)
                                }
                                .doAfterTerminate {
                                    view.hideLoading()
                                    view.showTravelClosedAndFinishView()
                                }
                                .subscribe({}, {})
                        compositeSubscription.add(printSubscription)
                    } else {
                        view.hideLoading()
                        result.apply {
                            val transmitResult = result.transmitResult
                            // A null transmitResult skips the network branch and falls to the
                            // generic error.
                            if (transmitResult?.transmitResult == TransmitResult.NETWORK_ERROR) {

                                log(CLOSE_TRAVEL_FAIL, mapOf(Analytics.Property.TYPE to TransmitResult.NETWORK_ERROR.name))

                                view.showNetworkUnavailable()

                            } else {

                                // When transmitResult is null, name.toString() yields the text
                                // "null" as the logged type.
                                log(CLOSE_TRAVEL_FAIL, mapOf(Analytics.Property.TYPE to transmitResult?.transmitResult?.name.toString()))

                                view.showCloseTravelError(responseMessage.convertResponseToString(result.response))
                            }
                        }
                    }
                }, { error ->
                    log.exception(error)
                    view.hideLoading()

                    // A Throwable with no message logs an empty type.
                    log(CLOSE_TRAVEL_FAIL, mapOf(Analytics.Property.TYPE to (error.message ?: "")))

                    view.showCloseTravelError(responseMessage.getErrorApplication(error.message))
                })
        compositeSubscription.add(subscription)
    }

    override fun closedView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Cancels any print or close still running before the printer is destroyed, so no callback
        // reaches a dead printer or view.
        compositeSubscription.unsubscribe()
        printer.destroy()
    }

    private fun getSellDetails(userId: Long, travel: Travel, paymentTypes: List<PaymentType>): List<CashSummaryContract.SellDetail> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only the first four payment types in findAll order are listed. Example: for type Cash,
        // the user's two cash tickets with totals 10 and missing give sum 10 and count 2. A type
        // with no tickets gives 0 and 0, and a null name becomes an empty string.
        return paymentTypes.asSequence()
                .take(4)
                .map { paymentType ->
                    paymentType to travel.tickets.asSequence()
                            .filter { ticket -> ticket.sellerId == userId && ticket.paymentTypeId == paymentType.id }
                            .toList()
                }
                .map { (paymentType, tickets) ->
                    Triple(paymentType.name ?: "",
                            tickets.asSequence().mapNotNull { ticket -> ticket.priceInformation?.total }
                                    .sum(),
                            tickets.size)
                }
                .map { (name, soldValue, ticketCount) ->
                    CashSummaryContract.SellDetail(name, currencyFormatter.convertMoneyToString(soldValue, true), ticketCount)
                }
                .toList()
    }

    /**
     * Null covers errors thrown while printing, and it goes to the else branch along with any
     * unlisted status.
     */
    private fun showPrinterStatus(status: Printer.Status?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        when (status) {
            Printer.Status.BLUETOOTH_DISABLED -> printerErrorManager.showPrinterBluetoothDisabled()

            Printer.Status.CONNECTION_FAIL -> printerErrorManager.showPrinterConnectionFail()

            Printer.Status.NEED_CONFIGURATION -> printerErrorManager.showPrinterNeedConfiguration()

            Printer.Status.NO_PAPER_OR_COVER_OPEN -> printerErrorManager.showPrinterNoPaperOrCoverOpen()

            // Success needs no message, so the method returns without touching the error manager.
            Printer.Status.SUCCESS -> return

            else -> printerErrorManager.showPrinterErrorOrUnknownState()
        }
    }

    /**
     * Every event is sent under the TRAVEL group, with no properties unless given.
     */
    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(TRAVEL, event, properties)
    }
}
