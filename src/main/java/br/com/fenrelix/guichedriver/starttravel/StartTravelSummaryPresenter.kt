package br.com.fenrelix.guichedriver.starttravel

import android.location.Location

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.service.BackgroundJobServiceStarter
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.START_TRAVEL_SERVICE_TIME_ERROR
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.START_TRAVEL_SUMMARY_SCREEN_SHOWN
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.START_TRAVEL_SUMMARY_START_TRAVEL
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.START_TRAVEL_SUMMARY_TRAVEL_OPENED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.START_TRAVEL_TIME_REQUEST_FAILED
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.TrackingDataRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.datetime.NetworkDateTimeVerifier
import br.com.fenrelix.guichedriver.shared.tracking.LocationHelper
import br.com.fenrelix.guichedriver.shared.utils.DateTimeConverter
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import br.com.fenrelix.guichedriver.shared.utils.TravelPriceUtils

import io.realm.RealmList

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Last step of the start-travel wizard. Starting checks that no travel of this service and date is
 * stored yet and that the device clock agrees with the server's (±10 min), then opens the sync
 * screen; a successful sync creates the Travel and ends the wizard. The travel is synced but not
 * opened yet: the dashboard opens it (MainPresenter.onOpenTravel stamps its openedTimestamp).
 *
 * The travel's dateTime is the departure at the chosen origin stop, and its departureDateTime the
 * departure of the service at its first stop.
 */
class StartTravelSummaryPresenter(
    private val view: StartTravelSummaryContract.View,
    private val backgroundJobServiceStarter: BackgroundJobServiceStarter,
    private val originLegStop: LegStop,
    private val destinationLegStop: LegStop,
    private val serviceTravel: ServiceTravel,
    private val driverSelectedId: Long,
    private val vehicleSelectedId: Long,
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val travelRepository: TravelRepository = TravelRepository(),
    private val busLineRepository: BusLineRepository = BusLineRepository(),
    private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
    private val trackingDataRepository: TrackingDataRepository = TrackingDataRepository(),
    private val networkDateTimeVerifier: NetworkDateTimeVerifier = NetworkDateTimeVerifier(),
    private val travelPriceUtils: TravelPriceUtils = TravelPriceUtils(),
    private val locationHelper: LocationHelper = LocationHelper(),
    private val nowFactory: () -> Long = { DateTime.now().millis },
    private val serverDateTimeConverter: DateTimeConverter = DateTimeConverter(arrayOf("HH:mm - dd/MM/yyyy")),
    private val analytics: Analytics = Analytics.default,
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val log: LogBack = LogBack(StartTravelSummaryPresenter::class.java)
) : StartTravelSummaryContract.Presenter {

    companion object {
        /**
         * Driver and vehicle screens are skipped when the company has no vehicle info; the
         * activity then passes this value.
         */
        private const val NOT_SELECTED = -1L

        private val dateConverter = LocalDateTimeConverter("dd/MM/yyyy")
        private val timeConverter = LocalDateTimeConverter("HH:mm")
        private val syncDateConverter = LocalDateTimeConverter("yyyy-MM-dd")
        // Same pattern under which Travel stores its dateTime.
        private val travelDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm")
    }

    private val compositeSubscription = CompositeSubscription()

    private val travelDateTime: LocalDateTime? =
        serviceTravel.departureLocalDateTimeFor(originLegStop.id!!)
            ?: serviceTravel.departureLocalDateTimeForFirstLegStop()

    private val serviceDepartureDateTime: LocalDateTime? =
        serviceTravel.departureLocalDateTimeForFirstLegStop() ?: travelDateTime

    // Null until the view reports a fix; without one the starting record carries no position.
    private var location: Location? = null

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(START_TRAVEL_SUMMARY_SCREEN_SHOWN)

        view.showTravelData(
            originLegStop.name.orEmpty(),
            destinationLegStop.name.orEmpty(),
            dateTypeOf(travelDateTime?.toLocalDate()),
            dateConverter.convertToString(travelDateTime).orEmpty(),
            timeConverter.convertToString(travelDateTime).orEmpty()
        )
        view.showBusLineName(serviceTravel.busLineName)
        view.showRouteTimeline(serviceTravel.stops, originLegStop.id!!, destinationLegStop.id!!)
    }

    override fun locationInfo(location: Location?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        this.location = location
    }

    override fun startTravelTapped() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(START_TRAVEL_SUMMARY_START_TRAVEL)

        // One travel per service and departure: a second one would mix both travels' sales.
        val travelDateTimeString = travelDateTimeConverter.convertToString(travelDateTime)
        if (travelDateTimeString != null &&
            travelRepository.findByServiceTravelAndDateTimeString(serviceTravel.id!!, travelDateTimeString) != null) {
            log(START_TRAVEL_SUMMARY_TRAVEL_OPENED)
            view.showTravelOpenedError()
            return
        }

        verifyDeviceDateTime()
    }

    override fun returnedFromSyncScreen(success: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A failed or cancelled sync leaves the user on this screen to try again.
        if (!success) return

        createTravel()
        // The starting record and anything pending are sent right away.
        backgroundJobServiceStarter.start(true)
        view.showMainScreen()
    }

    private fun verifyDeviceDateTime() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        compositeSubscription.add(
            networkDateTimeVerifier.checkDateTime()
                .doOnSubscribe { view.showLoading() }
                .observeOn(observerScheduler)
                .subscribe(
                    { response ->
                        when (response) {
                            // A wrong clock blocks the start; the server time is fetched only to
                            // show the user the right value.
                            NetworkDateTimeVerifier.Response.WRONG -> {
                                log(START_TRAVEL_SERVICE_TIME_ERROR)
                                showServerDateTime()
                            }
                            NetworkDateTimeVerifier.Response.CORRECT -> {
                                view.hideLoading()
                                showSync()
                            }
                            // The sync that follows needs the server too and reports its own
                            // failure.
                            NetworkDateTimeVerifier.Response.NO_DATA_RECEIVED -> {
                                log(START_TRAVEL_TIME_REQUEST_FAILED)
                                view.hideLoading()
                                showSync()
                            }
                        }
                    },
                    {
                        log.exception(it)
                        log(START_TRAVEL_TIME_REQUEST_FAILED)
                        view.hideLoading()
                        showSync()
                    })
        )
    }

    private fun showServerDateTime() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        compositeSubscription.add(
            networkDateTimeVerifier.getServerDateTime()
                .observeOn(observerScheduler)
                .subscribe(
                    {
                        view.hideLoading()
                        val serverDateTime = serverDateTimeConverter.convertToString(it)
                        if (serverDateTime != null) {
                            view.showDeviceTimeOnlineServerError(serverDateTime)
                        } else {
                            view.showDateTimeError()
                        }
                    },
                    {
                        log.exception(it)
                        view.hideLoading()
                        view.showDateTimeError()
                    })
        )
    }

    private fun showSync() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The sync downloads prices and seats for the travel's date, as a later re-sync does.
        view.showSync(serviceTravel.id!!, syncDateConverter.convertToString(travelDateTime).orEmpty())
    }

    private fun createTravel() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val now = nowFactory()
        val company = serviceTravel.companyId?.let { companyDataRepository.findById(it) }
        val busLine = serviceTravel.busLineId?.let { busLineRepository.findBusLineById(it) }
        val driverId = driverSelectedId.takeIf { it != NOT_SELECTED }
        val vehicleId = vehicleSelectedId.takeIf { it != NOT_SELECTED }

        val travel = Travel(
            busLineId = serviceTravel.busLineId,
            serviceTravelId = serviceTravel.id,
            originLegStopId = originLegStop.id,
            destinationLegStopId = destinationLegStop.id,
            fiscal = company?.fiscal,
            syncTimestamp = now,
            quickEntryEnabled = serviceTravel.quickEntryEnabled ?: false,
            driverId = driverId,
            vehicleId = vehicleId
        ).apply {
            dateTime = travelDateTime
            departureDateTime = serviceDepartureDateTime
            // The synced prices of the line are copied to the travel, as a re-sync does.
            prices = busLine?.let { travelPriceUtils.convertRoutePrice(it.prices, primaryKey) } ?: RealmList()
        }
        travelRepository.save(travel)

        trackingDataRepository.save(TrackingData(
            sellerId = appSettingsDataManager.appSettings.currentLoggedUserId,
            serviceTravelId = travel.serviceTravelId,
            travelDate = syncDateConverter.convertToString(travel.dateTime),
            latitude = locationHelper.getLatitude(location),
            longitude = locationHelper.getLongitude(location),
            gpsTimestamp = locationHelper.getGpsTimestamp(location),
            deviceTimestamp = now,
            userId = driverId,
            vehicleId = vehicleId,
            pdop = locationHelper.getPrecision(location),
            velocity = locationHelper.getSpeed(location),
            typeCode = TrackingTypeCode.STARTING.code,
            originLegStopId = travel.originLegStopId,
            destinationLegStopId = travel.destinationLegStopId
        ))
    }

    /**
     * How the travel date reads relative to the device's today.
     */
    private fun dateTypeOf(date: LocalDate?): StartTravelSummaryContract.DateType {
        if (date == null) return StartTravelSummaryContract.DateType.OTHER
        return when (Days.daysBetween(LocalDate(nowFactory()), date).days) {
            -1 -> StartTravelSummaryContract.DateType.YESTERDAY
            0 -> StartTravelSummaryContract.DateType.TODAY
            1 -> StartTravelSummaryContract.DateType.TOMORROW
            else -> StartTravelSummaryContract.DateType.OTHER
        }
    }

    private fun log(event: Analytics.Event) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.START_TRAVEL, event)
    }
}
