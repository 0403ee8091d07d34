/*
 * Presents the boarding details of one travel. It loads the travel when built, keeps a current leg
 * stop and floor, and on each resume, stop change or floor change it sends the view the stop name,
 * four passenger counts and the bus layout. Each count adds up passengers, filtered standing
 * passengers, tickets found under two departure date formats, and boarded batch tickets of the
 * travel. Printing builds print data from the current travel and stop, runs through Rx, logs
 * analytics and maps the printer status to an error message. initialize must run before layout
 * lookups, and onCloseView ends pending prints and destroys the single printer.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.bus.BusSeat
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.printing.printdata.BoardingPrintDataConverter
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger.BoardedPassengersContract
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.boarding.PassengerFilter
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.PassengerRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager

import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Building this presenter reads the travel and creates the printer at once; the travel lookup uses
 * !!, so construction throws if no travel exists for the key. The schedulers, repositories and
 * converters are parameters with defaults, so they can be replaced, for example with immediate
 * schedulers in tests.
 */
class BoardingDetailsPresenter(
    private val view: BoardingDetailsContract.View,
    travelPrimaryKey: String,
    private val busLayoutOperation: BusLayoutOperation,
    private val legStopGraphOperation: LegStopGraphOperation,
    private val printerErrorManager: PrinterErrorManager,
    private val printerPermissionsController: PrinterPermissionsController,
    private val printerFactory: PrinterFactory,
    private val boardingPrintDataConverter: BoardingPrintDataConverter,
    private val travelRepository: TravelRepository = TravelRepository(),
    private val legStopRepository: LegStopRepository = LegStopRepository(),
    private val passengerRepository: PassengerRepository = PassengerRepository(),
    private val ticketRepository: TicketRepository = TicketRepository(),
    ticketDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm:ss"),
    passengerDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd HH:mm"),
    private val passengerFilter: PassengerFilter = PassengerFilter(),
    private val subscriberScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val analytics: Analytics = Analytics.default,
    private var travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!,
    private var printer: Printer = printerFactory.createPrinter(),
    private val log: LogBack = LogBack(BoardingDetailsPresenter::class.java)
) : BoardingDetailsContract.Presenter {

    // Holds every print subscription so onCloseView can cancel all of them together.
    private val compositeSubscription = CompositeSubscription()

    // The same departure time formatted both ways, since records are looked up with either format
    private val ticketDepartureDateTimeString = ticketDateTimeConverter.convertToString(travel.departureDateTime)!!
    // Both strings use !!, so construction throws if a converter returns null for the departure
    // time.
    private val passengerDepartureDateTimeString = passengerDateTimeConverter.convertToString(travel.departureDateTime)!!

    // A travel opens before any boarding stop is chosen, so the travel's origin stands in until
    // one is. Every count and layout lookup uses this id.
    private var currentLegStopId = travel.selectedLegStopId ?: travel.originLegStopId!!
    // Stays -1 until resumed or onSelectedFloor sets it, so a stop change that arrives first asks
    // findBusLayout for floor -1.
    private var currentFloor = -1

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Must come before findFloors and every later findBusLayout call made through the resume
        // and selection handlers.
        busLayoutOperation.initialize()

        view.showFloors(busLayoutOperation.findFloors())
    }

    override fun resumed(selectedFloor: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The floor comes from the view on every resume, so a floor chosen before the screen was
        // left is restored here.
        currentFloor = selectedFloor
        // The travel is a detached copy: it is read again so the batch tickets boarded since the
        // screen opened are counted.
        travel = travelRepository.findByPrimaryKey(travel.primaryKey)!!

        // Counts and stop name come first, then the layout, both for the same current stop.
        showDataForLegStopId(currentLegStopId)
        showBusLayoutAtFloorAndLegStop(currentFloor, currentLegStopId)
    }

    override fun viewRequestedChangeSelectedStop() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only the travel key is passed; the chosen stop comes back through receivedStopToChange.
        view.showStopSelectionScreen(travel.primaryKey)
    }

    override fun onSelectedBoarding() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The three list handlers differ only in the status passed; all use the current stop.
        showPassengersDetails(BoardedPassengersContract.BoardStatus.BOARDING)
    }

    override fun onSelectedAlighting() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        showPassengersDetails(BoardedPassengersContract.BoardStatus.ALIGHTING)
    }

    override fun onSelectedBoarded() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        showPassengersDetails(BoardedPassengersContract.BoardStatus.BOARDED)
    }

    override fun receivedStopToChange(legStopId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Later resumes, floor changes, prints and passenger lists all read this field, so the new
        // stop stays in effect beyond this refresh.
        currentLegStopId = legStopId

        showDataForLegStopId(legStopId)
        // The floor is kept as it was; only the stop changes.
        showBusLayoutAtFloorAndLegStop(currentFloor, currentLegStopId)
    }

    override fun onBusSeatSelected(busSeat: BusSeat) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The seat goes to the view as received, with no lookup.
        view.showBusSeatDetails(busSeat)
    }

    override fun onSelectedFloor(floor: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        currentFloor = floor

        // The stop is kept, so only the layout is refreshed and the counts stay as shown.
        showBusLayoutAtFloorAndLegStop(floor, currentLegStopId)
    }

    override fun requestedPrintBoardingDetails() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Permissions are checked for the model the factory reports. When they are missing, the
        // permission prompt is shown and nothing is printed, so the user must request the print
        // again.
        if (printerPermissionsController.hasRequiredPermissions(printerFactory.findPrinterModel())) {
            // printBoardingDetails is called right here on the calling thread, so the print data
            // is built before subscribing. Only the returned observable runs on
            // subscriberScheduler, and results arrive on observerScheduler. Loading is shown on
            // subscribe and hidden after either success or error.
            val subscription = printBoardingDetails()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .doOnSubscribe { view.showLoading() }
                .doAfterTerminate { view.hideLoading() }
                .subscribe({
                    // Every status other than SUCCESS counts as a failure, with the status name
                    // sent as the TYPE property.
                    when (it) {
                        Printer.Status.SUCCESS -> log(Analytics.Event.PRINT_BOARDING_DETAILS_SUCCESS)
                        else -> log(
                            Analytics.Event.PRINT_BOARDING_DETAILS_FAILED,
                            mapOf(Analytics.Property.TYPE to it.name)
                        )
                    }

                    showPrinterStatus(it)
                }, {
                    // An exception gives no status; passing null makes showPrinterStatus show the
                    // generic error message.
                    logCrash("Error printing boarding details", it)
                    showPrinterStatus(null)
                })

            // Kept so onCloseView can cancel the print; once the composite is unsubscribed, Rx
            // unsubscribes any later addition right away.
            compositeSubscription.add(subscription)
        } else {
            printerPermissionsController.showPrinterAskPermissions()
        }
    }

    override fun onCloseView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Cancels any print still running and hides its result; this must happen before the
        // printer is destroyed.
        compositeSubscription.unsubscribe()

        // The printer is created once in the constructor, so this presenter cannot print again
        // after closing.
        printer.destroy()
    }

    private fun printBoardingDetails(): Observable<Printer.Status> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.REQUEST_PRINT_BOARDING_DETAILS)

        // Uses the travel as last read by resumed, and the stop current at the time of the
        // request.
        val boardingPrintData = boardingPrintDataConverter.convert(travel, currentLegStopId)

        return printer.printBoardingDetails(boardingPrintData)
    }

    private fun showPassengersDetails(boardStatus: BoardedPassengersContract.BoardStatus) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only keys and the status go to the view, which loads the list on its side.
        view.showPassengersList(travel.primaryKey, currentLegStopId, boardStatus)
    }

    private fun showDataForLegStopId(legStopId: Long?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The parameter accepts null, but a null id or a stop that is not found throws through !!.
        val legStop = legStopId?.let { legStopRepository.findLegStopById(legStopId) }!!

        showNumberOfPassengersBoardedDetails(legStopId)

        view.showLegStop(legStop.name)
    }

    private fun showNumberOfPassengersBoardedDetails(legStopId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Each count runs its own repository queries, so one refresh makes many database reads.
        val numberOfBoarding = numberOfBoardingPassengers(legStopId)
        val numberOfAlighting = numberOfAlightingPassengers(legStopId)
        val numberOfBoarded = numberOfBoardedPassengers(legStopId)
        val numberOfTotal = numberOfTotalPassengers(legStopId)

        view.showNumberOfPassengersBoarded(numberOfBoarding, numberOfAlighting, numberOfBoarded, numberOfTotal)
    }

    // Counts everyone whose trip the leg stop graph's subPathOf accepts for this stop, given the
    // record's origin and destination. For example, 3 passengers, 4 tickets in the passenger
    // format, 1 ticket in the ticket format, 1 boarded batch ticket and 2 standing passengers left
    // after filtering give 3 + 2 + 4 + 1 + 1 = 11.
    private fun numberOfTotalPassengers(legStopId: Long): Int {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val thePassengers = passengerRepository.findAllPassengersByDepartureDateTimeAndServiceTravel(passengerDepartureDateTimeString, travel.serviceTravelId)
            .count { legStopGraphOperation.subPathOf(legStopId, it.origin, it.destination) }
        // The same ticket query runs twice, once with each date format, and both result lists are
        // added to the total.
        val theTickets = ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(passengerDepartureDateTimeString, travel.serviceTravelId)
            .filter { legStopGraphOperation.subPathOf(legStopId, it.originLegStopId, it.destinationLegStopId) }
        log.sizeList(theTickets)
        val theTicketsBeforeSyncModel = ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(ticketDepartureDateTimeString, travel.serviceTravelId)
            .filter { legStopGraphOperation.subPathOf(legStopId, it.originLegStopId, it.destinationLegStopId) }
        val batchBoarded = travel.batchTickets
            .filter { legStopGraphOperation.subPathOf(legStopId, it.originLegStopId, it.destinationLegStopId) && it.isBoarded }

        // Standing passengers are filtered against the tickets of both formats and the boarded
        // batch tickets before being counted.
        val standingPassengers = passengerFilter.filterStandingPassengers(
            passengerRepository.findAllStandingPassengersByDepartureDateTimeAndServiceTravel(
                passengerDepartureDateTimeString,
                travel.serviceTravelId
            ).filter { legStopGraphOperation.subPathOf(legStopId, it.origin, it.destination) },
            theTickets + theTicketsBeforeSyncModel,
            batchBoarded
        )

        return thePassengers + standingPassengers.size + theTickets.size + theTicketsBeforeSyncModel.size + batchBoarded.size
    }

    // Unlike the total, this count matches on the origin being exactly this stop rather than on
    // the stop graph, and it adds the same five kinds of record.
    private fun numberOfBoardingPassengers(legStopId: Long): Int {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val boardingPassengers = passengerRepository.findBoardingPassengersByOriginAndDepartureDateTimeAndServiceTravel(legStopId, passengerDepartureDateTimeString, travel.serviceTravelId)
        val boardingTickets = ticketRepository.findBoardingTicketsByOriginAndDepartureDateTimeAndServiceTravel(legStopId, passengerDepartureDateTimeString, travel.serviceTravelId)
        val boardingTicketsBeforeSyncModel = ticketRepository.findBoardingTicketsByOriginAndDepartureDateTimeAndServiceTravel(legStopId, ticketDepartureDateTimeString, travel.serviceTravelId)
        // Only batch tickets whose origin is this stop and that are marked boarded are counted.
        val batchBoarded = travel.batchTickets
            .filter { it.originLegStopId == legStopId && it.isBoarded }

        val boardingStandingPassengers = passengerFilter.filterStandingPassengers(
            passengerRepository.findStandingBoardingPassengersByOriginAndDepartureDateTimeAndServiceTravel(legStopId, passengerDepartureDateTimeString, travel.serviceTravelId),
            boardingTickets + boardingTicketsBeforeSyncModel,
            batchBoarded
        )

        return (boardingPassengers.size + boardingStandingPassengers.size + boardingTickets.size + boardingTicketsBeforeSyncModel.size + batchBoarded.size)
    }

    private fun numberOfBoardedPassengers(legStopId: Long): Int {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Counted with count rather than filter because only the number is needed, not a list to
        // pass on.
        val boardedPassengers = passengerRepository.findBoardedPassengersByDepartureDateTimeAndServiceTravel(passengerDepartureDateTimeString, travel.serviceTravelId)
            .count { legStopGraphOperation.subPathOf(legStopId, it.origin, it.destination) }
        // The ticket lists and batch filter repeat those of numberOfTotalPassengers. Only the two
        // passenger queries differ, using the boarded variants.
        val theTickets = ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(passengerDepartureDateTimeString, travel.serviceTravelId)
            .filter { legStopGraphOperation.subPathOf(legStopId, it.originLegStopId, it.destinationLegStopId) }
        val theTicketsBeforeSyncModel = ticketRepository.findAllTicketsByDepartureDateTimeAndServiceTravel(ticketDepartureDateTimeString, travel.serviceTravelId)
            .filter { legStopGraphOperation.subPathOf(legStopId, it.originLegStopId, it.destinationLegStopId) }
        val batchBoarded = travel.batchTickets
            .filter { legStopGraphOperation.subPathOf(legStopId, it.originLegStopId, it.destinationLegStopId) && it.isBoarded }
        val standingPassengers = passengerFilter.filterStandingPassengers(
            passengerRepository.findStandingBoardedPassengersByDepartureDateTimeAndServiceTravel(
                passengerDepartureDateTimeString,
                travel.serviceTravelId
            ).filter { legStopGraphOperation.subPathOf(legStopId, it.origin, it.destination) },
            theTickets + theTicketsBeforeSyncModel,
            batchBoarded
        )

        return boardedPassengers + standingPassengers.size + theTickets.size + theTicketsBeforeSyncModel.size + batchBoarded.size
    }

    // Mirrors the boarding count, but matches on the destination being exactly this stop.
    private fun numberOfAlightingPassengers(legStopId: Long): Int {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val alightingPassengers = passengerRepository.findAlightingPassengersByDestinationAndDepartureDateTimeAndServiceTravel(legStopId, passengerDepartureDateTimeString, travel.serviceTravelId)
        val alightingTickets = ticketRepository.findAlightingTicketsByDestinationAndDepartureDateTimeAndServiceTravel(legStopId, passengerDepartureDateTimeString, travel.serviceTravelId)
        val alightingTicketsBeforeSyncModel = ticketRepository.findAlightingTicketsByDestinationAndDepartureDateTimeAndServiceTravel(legStopId,
            ticketDepartureDateTimeString, travel.serviceTravelId)
        // Batch tickets count here only when they end at this stop and are marked boarded.
        val batchBoarded = travel.batchTickets
            .filter { it.destinationLegStopId == legStopId && it.isBoarded }

        val alightingStandingPassengers = passengerFilter.filterStandingPassengers(
            passengerRepository.findStandingAlightingPassengersByDestinationAndDepartureDateTimeAndServiceTravel(
                legStopId,
                passengerDepartureDateTimeString,
                travel.serviceTravelId
            ),
            alightingTickets + alightingTicketsBeforeSyncModel,
            batchBoarded
        )

        return alightingPassengers.size + alightingStandingPassengers.size + alightingTickets.size + alightingTicketsBeforeSyncModel.size + batchBoarded.size
    }

    private fun showBusLayoutAtFloorAndLegStop(floor: Int, legStopId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A null layout for the floor and stop pair makes the view show an empty layout.
        val busLayout = busLayoutOperation.findBusLayout(floor, legStopId)

        if (busLayout != null) {
            view.showBusLayout(busLayout)
        } else {
            view.showEmptyBusLayout()
        }

    }

    private fun showPrinterStatus(status: Printer.Status?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The else branch does nothing. Unmatched values, including null, leave the when and fall
        // through to the generic message.
        when (status) {
            // A successful print shows nothing; each handled status returns early so the generic
            // message is skipped.
            Printer.Status.SUCCESS -> {
                return
            }
            Printer.Status.BLUETOOTH_DISABLED -> {
                printerErrorManager.showPrinterBluetoothDisabled()
                return
            }
            Printer.Status.CONNECTION_FAIL -> {
                printerErrorManager.showPrinterConnectionFail()
                return
            }
            Printer.Status.NEED_CONFIGURATION -> {
                printerErrorManager.showPrinterNeedConfiguration()
                return
            }
            Printer.Status.NO_PAPER_OR_COVER_OPEN -> {
                printerErrorManager.showPrinterNoPaperOrCoverOpen()
                return
            }
            else -> {}
        }

        printerErrorManager.showPrinterErrorOrUnknownState()
    }

    // Every event from this presenter goes to the BOARDING group; callers pass properties only for
    // failed prints.
    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any?> = mapOf()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.BOARDING, event, properties)
    }
}
