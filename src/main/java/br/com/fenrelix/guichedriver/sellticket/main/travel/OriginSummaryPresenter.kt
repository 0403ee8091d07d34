/*
 * Drives the origin summary screen for one travel: it loads the travel, its service schedule, bus
 * line and driver from repositories and pushes names, times and ticket counts to the view.
 * Starting a sale first rejects a travel opened later than the current clock, then, when online,
 * checks device time against the network before opening the destination screen; offline it goes
 * straight to selling. Ticket and tracking transmission run as one chain whose handle is kept in a
 * field, so repeated taps don't start overlapping runs. viewFinished should be called when the
 * screen ends so pending callbacks stop reaching the view.
 */
package br.com.fenrelix.guichedriver.sellticket.main.travel

import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.sellticket.timer.SellTicketTimer
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.NetworkConnectionVerifier
import br.com.fenrelix.guichedriver.shared.network.datetime.NetworkDateTimeVerifier
import br.com.fenrelix.guichedriver.shared.tracking.TrackingDataOperation
import br.com.fenrelix.guichedriver.shared.transmit.TicketTransmissionEvent
import br.com.fenrelix.guichedriver.shared.transmit.TransmissionStatus
import br.com.fenrelix.guichedriver.shared.transmit.TransmitTicketsOperation
import br.com.fenrelix.guichedriver.shared.utils.DateTimeConverter

import org.joda.time.DateTime

import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Every collaborator except the view, travel key, continueSelling flag and connection verifier has
 * a default, so any of them can be replaced, including the clock function used for the
 * opening-time check and the scheduler that time-check callbacks run on.
 */
class OriginSummaryPresenter(private val view: OriginSummaryContract.View,
                             private val travelPrimaryKey: String,
                             private val continueSelling: Boolean,
                             private val networkConnectionVerifier: NetworkConnectionVerifier,
                             appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                             private val travelRepository: TravelRepository = TravelRepository(),
                             private val ticketRepository: TicketRepository = TicketRepository(),
                             private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
                             private val legStopRepository: LegStopRepository = LegStopRepository(),
                             private val busLineRepository: BusLineRepository = BusLineRepository(),
                             private val userRepository: UserRepository = UserRepository(),
                             private val transmitTicketsOperation: TransmitTicketsOperation
                                = TransmitTicketsOperation(false),
                             private val trackingDataOperation: TrackingDataOperation = TrackingDataOperation(),
                             private val sellTicketTimer: SellTicketTimer = SellTicketTimer.getDefault(),
                             private val currentTimestampFactory: () -> Long = { DateTime.now().millis },
                             private val networkDateTimeVerifier: NetworkDateTimeVerifier = NetworkDateTimeVerifier(),
                             private val dateTimeConverter: DateTimeConverter
                                = DateTimeConverter(arrayOf("HH:mm - dd/MM/yyyy")),
                             private val analytics: Analytics = Analytics.default,
                             private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
                             private val log: LogBack = LogBack(OriginSummaryPresenter::class.java))
    : OriginSummaryContract.Presenter
{

    // Fixed at construction; the init block throws if no logged user id is stored, and every
    // ticket count shown by this presenter is filtered by this id.
    private val userId: Long
    // Non-null and not unsubscribed means a transmission run is in progress; it is set back to
    // null when ticket transmission fails or when tracking transmission ends either way.
    private var transmissionSubscription: Subscription? = null
    // Holds the time check, or after a WRONG result the server-time lookup that replaces it, so
    // viewFinished cancels whichever request is current.
    private var dateTimeSubscription: Subscription? = null

    init {
        userId = appSettingsDataManager.getAppSettings().currentLoggedUserId!!
    }

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        ticketRepository.setAllCanSync()

        // The travel, its service and its bus line must all exist; the !! makes a missing record
        // or id throw here instead of rendering partial data.
        val travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        val serviceTravel: ServiceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)!!
        val busLine: BusLine = busLineRepository.findBusLineById(travel.busLineId!!)!!

        view.showBusLineName(busLine.name)

        // Departure time and origin name come from the service stop whose stopId matches
        // originLegStopId; when no stop matches, null is passed to the view.
        view.showDepartureTime(serviceTravel.stops
                .firstOrNull{ it.stopId == travel.originLegStopId }
                ?.departureTime)

        view.showOriginAndDestination(
                serviceTravel.stops
                        .firstOrNull{ it.stopId == travel.originLegStopId }
                        ?.name,
                serviceTravel.stops
                        .firstOrNull{ it.stopId == travel.destinationLegStopId }
                        ?.name)

        // With a stop already chosen the start button is enabled, and when continueSelling is also
        // true the destination screen opens at once, without the clock checks done in
        // requestedStart.
        if (travel.selectedLegStopId != null) {
            val selectedLegStop: LegStop? = legStopRepository.findLegStopById(travel.selectedLegStopId!!)
            view.showSelectedStopNameAndEnableStartTravelButton(selectedLegStop?.name)
            if (continueSelling) {
                view.showDestinationBusStopScreen(travelPrimaryKey)
            }
        } else {
            view.showNoStopSelectedAndDisableStartTravelButton()
        }

        view.showSoldAndTransmittedTickets(
                travel.ticketsAndPassengersCount(userId),
                travel.transmittedTicketsAndPassengersCount(userId))

        if (travel.driverId != null) {
            // A driver id with no matching user shows an empty name rather than hiding the driver
            // row.
            view.showDriverName(userRepository.findById(travel.driverId!!)?.name ?: "")
        } else {
            view.hideDriver()
        }
    }

    override fun requestedChangeOrigin() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.REQUESTED_CHANGE_ORIGIN)
        view.showOriginBusStopScreen(travelPrimaryKey)
    }

    override fun selectedOriginLegStopId(originLegStopId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The choice is persisted before it is shown, so a later initialize reads it back as
        // selectedLegStopId.
        travelRepository.updateSelectedOriginLegStopId(travelPrimaryKey, originLegStopId)

        view.showSelectedStopNameAndEnableStartTravelButton(legStopRepository.findLegStopById(originLegStopId)?.name)
    }

    override fun requestedStart() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.REQUESTED_START_TRAVEL)
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)
        // An opening timestamp later than the current clock means the device clock is behind the
        // moment the travel was opened; e.g. opened at 1000 ms and now 900 ms, the sale is
        // refused. A missing travel or timestamp skips this check.
        if (travel?.openedTimestamp != null && travel.openedTimestamp!! > currentTimestampFactory()) {
            log(Analytics.Event.SELL_TIME_ERROR)
            view.showDeviceTimeError()
            return
        }

        // Only the online path compares device time with the network; offline the sale starts
        // without that check.
        if (networkConnectionVerifier.isConnected()) {
            verifyDeviceDateTime()
        } else {
            startSell()
        }
    }

    private fun verifyDeviceDateTime() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // doOnTerminate hides the loading indicator on both success and error of this first
        // request.
        dateTimeSubscription = networkDateTimeVerifier.checkDateTime()
            .doOnSubscribe { view.showLoading() }
            .doOnTerminate { view.hideLoading() }
            .observeOn(observerScheduler)
            .subscribe(
                {
                    response ->
                        when (response) {
                            // On a wrong device time the sale is not started; the server time is
                            // fetched only to show it in the error, and this lookup replaces the
                            // stored subscription.
                            NetworkDateTimeVerifier.Response.WRONG -> {
                                log(Analytics.Event.SELL_TIME_ERROR)
                                dateTimeSubscription = networkDateTimeVerifier.getServerDateTime()
                                        .observeOn(observerScheduler)
                                        .subscribe(
                                                {
                                                    // The server time is formatted with the converter's
                                                    // "HH:mm - dd/MM/yyyy" pattern by default; a null
                                                    // time and a failed lookup both fall back to the
                                                    // generic time error.
                                                    if (it != null) {
                                                        view.showDeviceTimeOnlineServerError(
                                                                dateTimeConverter.convertToString(it)!!)
                                                    } else {
                                                        view.showDeviceTimeError()
                                                    }
                                                },
                                                {
                                                    log.exception(it)
                                                    view.showDeviceTimeError()
                                                }
                                        )
                            }
                            else -> {
                                // Any response other than WRONG lets the sale proceed.
                                startSell()
                            }
                        }
                },
                {
                    // A failed time request does not block selling; it is only logged as an
                    // analytics event.
                    log(Analytics.Event.SELL_TIME_REQUEST_FAILED)
                    startSell()
                })
    }

    private fun startSell() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The sell timer restarts before the destination screen opens; hideLoading runs here too
        // on the offline path, where no loading was shown.
        sellTicketTimer.resetTimer()
        view.hideLoading()
        view.showDestinationBusStopScreen(travelPrimaryKey)
    }

    override fun onDestinationDataReceived(passengerDocument: String, passengerName: String, passengerInsurance: Boolean, routePrice: RoutePrice) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The travel key is added to the passenger data received back from the destination step
        // before opening the sell summary.
        view.showSellSummaryView(travelPrimaryKey, passengerDocument, passengerName, passengerInsurance, routePrice)
    }

    override fun onDestinationDataReceivedWithTravelPrice(passengerDocument: String, passengerName: String, passengerInsurance: Boolean, travelPrice: TravelPrice) {
        view.showSellSummaryViewWithTravelPrice(travelPrimaryKey, passengerDocument, passengerName, passengerInsurance, travelPrice)
    }

    override fun onTicketTransmissionEvent(ticketTransmissionEvent: TicketTransmissionEvent) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Only TRANSMITTING and TRANSMITTED change the view; every other status is ignored.
        when (ticketTransmissionEvent.status) {
            TransmissionStatus.TRANSMITTING -> {
                view.showTransmissionAnimation()
            }
            TransmissionStatus.TRANSMITTED -> {
                view.clearTransmissionAnimation()
                // The travel is read again so the counts reflect the records just marked as
                // transmitted.
                val transmittedTravel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
                view.showSoldAndTransmittedTickets(
                        transmittedTravel.ticketsAndPassengersCount(userId),
                        transmittedTravel.transmittedTicketsAndPassengersCount(userId)
                )
            }
            else -> {

            }
        }
    }

    override fun updateSoldAndTransmittedData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)
        // Unlike the other handlers, a missing travel is skipped here without error.
        if (travel != null) {
            view.showSoldAndTransmittedTickets(
                    travel.ticketsAndPassengersCount(userId),
                    travel.transmittedTicketsAndPassengersCount(userId)
            )
        }

    }

    override fun tappedInSoldTickets() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        // Sold tickets form the first figure, boarded plus batch the second, and all three the
        // total; e.g. 3 sold, 2 boarded and 1 batch give 3, 3 and 6.
        val soldTicketsCount = travel.soldTicketsCount(userId)
        val prepaidTicketsCount = travel.boardedPassengersCount(userId)
        val batchTicketsCount = travel.batchTicketsCount(userId)
        view.showTicketsSummarySheet(
                soldTicketsCount,
                prepaidTicketsCount + batchTicketsCount,
                prepaidTicketsCount + soldTicketsCount + batchTicketsCount
        )
    }

    override fun tappedInTransmittedTickets() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // A new run starts only when no handle is held or the held one has finished, so taps
        // during a run are ignored.
        if (transmissionSubscription == null || transmissionSubscription != null && transmissionSubscription!!.isUnsubscribed) {
            transmissionSubscription = transmitTicketsOperation.transmit()
                .subscribe(
                    {
                        // Tracking data is sent for each item the ticket transmission emits, and
                        // the in-progress state lasts until that tracking call ends.
                        transmitTrackingData()
                    },
                    {
                        error ->
                            log.exception(error)
                            // Clearing the handle after a failure lets the next tap retry.
                            transmissionSubscription = null
                    }
                )
        }
    }

    private fun transmitTrackingData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The tracking subscription itself is not stored, so viewFinished cannot cancel it; it
        // only clears the shared handle when it ends.
        trackingDataOperation.transmit()
            .subscribe(
                {
                    transmissionSubscription = null
                },
                {
                    error ->
                        log.exception(error)
                        transmissionSubscription = null
                }
            )
    }

    override fun viewFinished() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Cancels the ticket transmission and the time check so their callbacks no longer touch
        // the finished view.
        transmissionSubscription?.unsubscribe()
        dateTimeSubscription?.unsubscribe()
    }

    // Every analytics event from this presenter is logged under the TRAVEL group.
    private fun log(event: Analytics.Event) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.TRAVEL, event)
    }

}
