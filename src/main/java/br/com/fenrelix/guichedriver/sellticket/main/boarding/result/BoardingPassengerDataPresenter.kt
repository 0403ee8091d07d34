/*
 * Presenter for a boarding result screen. It loads the travel and then either one passenger or one
 * batch ticket from the repositories, and sends stop names, the bus line name and formatted data
 * to the view. A single passenger is marked boarded in the repository as soon as the authorize tap
 * arrives. A batch ticket is boarded only after its receipt prints successfully. Printing is
 * subscribed on subscriberScheduler and observed on observerScheduler, and every failure goes to
 * printerErrorManager with a lambda that repeats the same print.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintDataConverter
import br.com.fenrelix.guichedriver.sellticket.batchsale.BatchTicketDataManager
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BatchTicketRepository
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.PassengerRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager

import org.joda.time.LocalDateTime

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Only view, the two keys, passengerId, batchTicketId and the printing collaborators lack
 * defaults. The clock, schedulers, repositories and analytics can be replaced through the
 * constructor.
 */
class BoardingPassengerDataPresenter(
    private val view: BoardingPassengerDataContract.View,
    private val travelPrimaryKey: String,
    private val passengerId: Long,
    private val batchTicketId: Long,
    private val printerFactory: PrinterFactory,
    private val passengerPrintDataConverter: PassengerPrintDataConverter,
    private val printerErrorManager: PrinterErrorManager,
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val passengerRepository: PassengerRepository = PassengerRepository(),
    private val legStopRepository: LegStopRepository = LegStopRepository(),
    private val travelRepository: TravelRepository = TravelRepository(),
    private val busLineRepository: BusLineRepository = BusLineRepository(),
    private val batchTicketRepository: BatchTicketRepository = BatchTicketRepository(),
    private val batchTicketDataManager: BatchTicketDataManager = BatchTicketDataManager(),
    private val nowLocalDateTimeFactory: () -> LocalDateTime = { LocalDateTime.now() },
    private val localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("EEEE, dd MMM yyyy '\u00e0s' HH:mm"),
    private val printLocalDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm"),
    private val analytics: Analytics = Analytics.default,
    private val subscriberScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val log: LogBack = LogBack(BoardingPassengerDataPresenter::class.java)
) : BoardingPassengerDataContract.Presenter {

    // These strings are the only values logScreenShown sends as the analytics TYPE property.
    companion object {
        private const val ALREADY_BOARDED = "ALREADY_BOARDED"
        private const val READY_TO_BOARD = "READY_TO_BOARD"
    }

    // isBatchSale decides which id is read: batchTicketId when true, passengerId otherwise. The
    // other id is ignored here. The already-boarded flag reaches the view either way.
    override fun initialize(isBoarded: Boolean, isBatchSale: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // A missing travel throws NullPointerException through !! before anything is shown.
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!

        if (isBatchSale) {
            showBatchTicketData(travel)
        } else {
            showPassengerData(travel)
        }
        view.showPassengerAlreadyBoarded(isBoarded)
        logScreenShown(isBoarded)
    }

    private fun showPassengerData(travel: Travel) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // A missing passenger throws here. A null origin or destination, or an unknown leg stop,
        // turns into an empty name through orEmpty.
        val passenger = passengerRepository.passengerWithId(passengerId)!!
        val originName = passenger.origin?.let { legStopRepository.findLegStopById(it)?.name }.orEmpty()
        val destinationName = passenger.destination?.let { legStopRepository.findLegStopById(it)?.name }.orEmpty()
        val travelName = busLineRepository.findBusLineById(travel.busLineId!!)?.name.orEmpty()
        view.showTravelData(originName, destinationName, travelName)
        // The boarding time uses the long weekday pattern from the constructor. A null result from
        // the converter becomes an empty string.
        view.showBoardTicketData(localDateTimeConverter.convertToString(passenger.boardingDateTime).orEmpty(), passenger.name.orEmpty(), passenger.document.orEmpty())
    }

    private fun showBatchTicketData(travel: Travel) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val batchTicket = batchTicketRepository.findById(batchTicketId)!!
        val originName = batchTicket.originLegStopId?.let { legStopRepository.findLegStopById(it)?.name }.orEmpty()
        val destinationName =
            batchTicket.destinationLegStopId?.let { legStopRepository.findLegStopById(it)?.name }.orEmpty()
        val travelName = travel.busLineId?.let { busLineRepository.findBusLineById(it)?.name }.orEmpty()
        view.showTravelData(originName, destinationName, travelName)
        // Values are put into string templates, so a null card number, document type or document
        // is written as the text "null". The last value counts the tickets that share this card
        // number, origin and destination.
        view.showBatchTicketData(
            "${batchTicket.customerCardNumber}",
            batchTicket.customerName.orEmpty(),
            "${batchTicket.customerDocumentType}: ${batchTicket.customerDocument}",
            "${batchTicketRepository.getAmountOfTicketsByCustomerNumber(
                batchTicket.customerCardNumber,
                batchTicket.originLegStopId,
                batchTicket.destinationLegStopId
            )}"
        )
    }

    // This single-passenger path records the current logged user and a timestamp from
    // getBoardingTime. It prints nothing.
    override fun tappedInAuthorize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.BOARDING, Analytics.Event.BOARDING_AUTHORIZED)
        passengerRepository.setBoarded(passengerId, appSettingsDataManager.appSettings.currentLoggedUserId, getBoardingTime())

        view.showBoardingAuthorized()
    }

    override fun tappedInDeny() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.BOARDING, Analytics.Event.BOARDING_DENIED)
        view.showBoardingDenied()
    }

    // The confirm tap reloads the travel and the batch ticket, so it does not depend on initialize
    // having stored them.
    override fun tappedInConfirmTicket() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        val batchTicket = batchTicketRepository.findById(batchTicketId)!!
        // The boarded time is set on the loaded batch ticket before the print data is built, so
        // the receipt carries it in dd/MM/yyyy HH:mm format. This time comes from
        // nowLocalDateTimeFactory, not from getBoardingTime.
        batchTicket.boardedDateTimeString = printLocalDateTimeConverter.convertToString(nowLocalDateTimeFactory()).orEmpty()
        printBoardingReceipt(passengerPrintDataConverter.createPassengerPrintDataFromBatchTicket(batchTicket, travel))
    }

    // doOnSubscribe shows the loading view and doOnTerminate hides it, on success and on error
    // alike. Each retry starts a new subscription with the same passengerPrintData.
    private fun printBoardingReceipt(passengerPrintData: PassengerPrintData) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Every printer error dialog offers to retry the same print
        printerFactory.createPrinter().printBoardingReceipt(passengerPrintData)
            .subscribeOn(subscriberScheduler)
            .observeOn(observerScheduler)
            .doOnSubscribe { view.showLoading() }
            .doOnTerminate { view.hideLoading() }
            .subscribe(
                { status ->
                    when (status) {
                        // Only this status boards the batch ticket and logs the authorized event.
                        // Every other status, and any error, leaves the ticket unboarded until a
                        // retry succeeds.
                        Printer.Status.SUCCESS -> {
                            analytics.log(Analytics.Group.BOARDING, Analytics.Event.BOARDING_BATCH_TICKET_AUTHORIZED)
                            batchTicketDataManager.boardBatchTicket(batchTicketId, travelPrimaryKey)
                            view.showBoardingAuthorized()
                        }
                        // Each status has its own dialog. The lambda calls this method again, so
                        // repeated failures keep offering retries with no limit on their number.
                        Printer.Status.CONNECTION_FAIL -> printerErrorManager.showPrinterConnectionFail({ printBoardingReceipt(passengerPrintData) })
                        Printer.Status.BLUETOOTH_DISABLED -> printerErrorManager.showPrinterBluetoothDisabled({ printBoardingReceipt(passengerPrintData) })
                        Printer.Status.NEED_CONFIGURATION -> printerErrorManager.showPrinterNeedConfiguration({ printBoardingReceipt(passengerPrintData) })
                        Printer.Status.NO_PAPER_OR_COVER_OPEN -> printerErrorManager.showPrinterNoPaperOrCoverOpen({ printBoardingReceipt(passengerPrintData) })
                        else -> printerErrorManager.showPrinterErrorOrUnknownState({ printBoardingReceipt(passengerPrintData) })
                    }
                },
                { printerErrorManager.showPrinterErrorOrUnknownState({ printBoardingReceipt(passengerPrintData) }) }
            )
    }

    // For example, isBoarded true sends TYPE = ALREADY_BOARDED together with
    // BOARDING_RESULT_SHOWN.
    private fun logScreenShown(isBoarded: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(
            Analytics.Group.BOARDING, Analytics.Event.BOARDING_RESULT_SHOWN,
            mapOf(Analytics.Property.TYPE to if (isBoarded) ALREADY_BOARDED else READY_TO_BOARD)
        )
    }

    // This reads the system clock directly, not nowLocalDateTimeFactory. It converts the time to a
    // DateTime in the default time zone and returns its ISO 8601 text with a zone offset.
    private fun getBoardingTime() = LocalDateTime.now().toDateTime().toString()
}
