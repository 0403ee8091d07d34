/*
 * Drives the main screen: it loads the logged-in user, then either lists the stored travels or
 * runs an app update check before offering to start a travel, and it keeps a pending-sales
 * indicator in step with the batch ticket data. Two Rx subscriptions are its only mutable state.
 * Each one is cancelled before it is replaced and both are cancelled in destroyed, so the view
 * gets callbacks from at most one update check and one sales query at a time. Opening a travel
 * stamps its opened time and saves it, which changes how later selections of that travel are
 * routed.
 */
package br.com.fenrelix.guichedriver.main

import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.sellticket.batchsale.BatchTicketDataManager
import br.com.fenrelix.guichedriver.service.BackgroundJobServiceStarter
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.CHECK_APP_UPDATE
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.CONTINUE_TRAVEL_SCREEN_SHOWN
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.CONTINUE_TRAVEL_SELECTED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.OPEN_TRAVEL_SELECTED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.OPEN_TRAVEL_TIME_ERROR
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.START_TRAVEL_SCREEN_SHOWN
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.START_TRAVEL_SELECTED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group.MAIN
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.CAN_OPEN_TRAVEL
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.RESULT
import br.com.fenrelix.guichedriver.shared.database.AppSettingsRepository
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.database.validator.DatabaseValidator
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import br.com.fenrelix.guichedriver.update.UpdateAppOperation
import java.util.Date
import rx.Subscription

/**
 * The clock is a constructor parameter, so the device-time checks and the opened timestamp can be
 * driven by a fixed value. Departure dates are formatted with the day-and-abbreviated-month
 * pattern.
 */
class MainPresenter(private val view: MainContract.View,
                    private val backgroundJobServiceStarter: BackgroundJobServiceStarter,
                    private val departureLocalDateConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd MMM"),
                    private val nowTimestampFactory: () -> Long = { Date().time },
                    private val appSettingsRepository: AppSettingsRepository = AppSettingsRepository(),
                    private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
                    private val userRepository: UserRepository = UserRepository(),
                    private val travelRepository: TravelRepository = TravelRepository(),
                    private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
                    private val busLineRepository: BusLineRepository = BusLineRepository(),
                    private val updateAppOperation: UpdateAppOperation = UpdateAppOperation(),
                    private val databaseValidator: DatabaseValidator = DatabaseValidator(),
                    private val batchTicketDataManager: BatchTicketDataManager = BatchTicketDataManager(),
                    private val analytics: Analytics = Analytics.default,
                    private val log: LogBack = LogBack(MainPresenter::class.java)) : MainContract.Presenter {

    // Holds only the app update check started from resumed.
    private var subscription: Subscription? = null
    // Shared by onDownloadSelected and verifyIfHasSalesToDownload, so starting either one cancels
    // whatever the other still has pending.
    private var salesSubscription: Subscription? = null

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The database is validated before the first sales query reads from it.
        databaseValidator.validateDatabase()
        verifyIfHasSalesToDownload()
    }

    override fun resumed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        backgroundJobServiceStarter.start(false)

        // Both the settings row and a logged user id must exist; if either is null, the double
        // assertion throws and resume fails.
        val currentUserId = appSettingsRepository.findSettings()!!.currentLoggedUserId!!

        val currentUserName = userRepository.findById(currentUserId)!!.name
        view.showUserDetails(currentUserName)

        // When any travel is stored, the update check is skipped entirely and the stored travels
        // are listed instead.
        if (travelRepository.hasTravel()) {
            log(CONTINUE_TRAVEL_SCREEN_SHOWN)

            val openedMainTravels = travelRepository.findAll(Travel::class.java)
            view.showTravels(openedMainTravels)
        } else {
            // Repeated resumes would otherwise stack update checks, each calling back into the
            // view.
            subscription?.unsubscribe()
            subscription = updateAppOperation.updateResult()
                    .doOnSubscribe { view.showAppUpdateLoading() }
                    .doOnTerminate { view.hideAppUpdateLoading() }
                    .subscribe({ result ->
                        log(CHECK_APP_UPDATE, mapOf(RESULT to result.status.name))

                        // Only NEED_UPDATE blocks the user; every other status leads to the start
                        // travel screen.
                        when (result.status) {
                            UpdateAppOperation.Status.NEED_UPDATE -> view.showUpdateNecessary()
                            else -> showStartTravel()
                        }
                    }, {
                        // A failed check falls back to the start screen, so an update error never
                        // keeps the driver from starting a travel.
                        log.exception(it)

                        showStartTravel()
                    })
        }

        // Runs on every resume, so the indicator reflects sales made while the screen was hidden.
        verifyIfHasSalesToDownload()
    }

    override fun destroyed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Cancelling here stops late Rx callbacks from reaching a destroyed view.
        subscription?.unsubscribe()
        salesSubscription?.unsubscribe()
    }

    private fun showStartTravel() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(START_TRAVEL_SCREEN_SHOWN)
        view.showStartTravelScreen()
    }

    override fun onSellingReportsSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showSellingReports()
    }

    override fun onDebugSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showDebugScreen()
    }

    override fun onUpdateDataSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showUpdateData()
    }

    override fun onExitSelected(onBackPressed: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.closeScreen()
    }

    override fun onSupportDataSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showSupportData()
    }

    // Only the first company data row counts, and a missing row means multiple travels are not
    // allowed. For example, with the flag false and one travel stored the result is false, and
    // with zero travels stored it is true.
    private fun canOpenTravel(): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val companyData = companyDataRepository.findAll(CompanyData::class.java).firstOrNull()
        val companyAllowsOpenTravel = companyData?.enableMultipleTravels ?: false

        return companyAllowsOpenTravel || travelRepository.findAll(Travel::class.java).size == 0
    }

    override fun onStartTravelSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val canOpenTravel = canOpenTravel()
        log(START_TRAVEL_SELECTED, mapOf(CAN_OPEN_TRAVEL to canOpenTravel))

        if (canOpenTravel) {
            view.showStartTravel()
        } else {
            view.showUnableToOpenTravel()
        }
    }

    override fun onSettingsSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showSettings()
    }

    override fun onClearDataSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showClearData()
    }

    override fun onTravelSelected(travel: Travel) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A travel with no opened timestamp has not been opened yet, so it goes through the open
        // confirmation; otherwise the view goes straight to continuing it.
        if (travel.openedTimestamp == null) {
            travel.syncTimestamp?.let {
                // A sync time later than the device clock means the device clock is behind. For
                // example, sync 1000 against now 900 shows the time error and the travel is not
                // opened.
                if (it > nowTimestampFactory()) {
                    log(OPEN_TRAVEL_TIME_ERROR)

                    return view.showDeviceTimeError()
                }
            }

            log(OPEN_TRAVEL_SELECTED)

            // Throws if the travel has no service travel id or if that service travel is not
            // stored.
            val serviceTravelId: Long = travel.serviceTravelId!!
            val serviceTravel = serviceTravelRepository.findById(serviceTravelId)!!

            // Stops are matched by id against the service travel's stop list, and a stop that is
            // not found yields an empty name rather than failing.
            val destinationStop = serviceTravel.stops.find {
                it.stopId == travel.destinationLegStopId
            }?.name ?: ""

            val originStop = serviceTravel.stops.find {
                it.stopId == travel.originLegStopId
            }?.name ?: ""

            // The view receives this value, looked up by the destination stop id, in its second
            // argument.
            val stopForDepartureDate = serviceTravel.stops.find {
                it.stopId == travel.destinationLegStopId
            }?.name ?: ""

            // A date the converter cannot format becomes an empty string.
            val dateTime = departureLocalDateConverter.convertToString(travel.dateTime)
                    ?: ""

            // The departure time shown is the origin stop's, not the destination's.
            val originStopDepartureTime = serviceTravel.stops.find {
                it.stopId == travel.originLegStopId
            }?.departureTime ?: ""

            // The bus line id must be present, but a bus line that is not found only leaves its
            // name empty.
            val busLineId: Long = travel.busLineId!!
            val travelBusLine = busLineRepository.findBusLineById(busLineId)
            val busLineName = travelBusLine?.name ?: ""

            // The primary key lets the view call back into onOpenTravel once the driver confirms.
            view.showOpenTravel(originStop,
                    stopForDepartureDate,
                    dateTime,
                    originStopDepartureTime,
                    busLineName,
                    travel.primaryKey)
        } else {
            log(CONTINUE_TRAVEL_SELECTED)

            view.showContinueTravel(travel.primaryKey)
        }
    }

    override fun onOpenTravel(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Throws if no travel exists for the key.
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!

        // Setting this makes later calls to onTravelSelected for this travel take the continue
        // branch.
        travel.openedTimestamp = nowTimestampFactory()
        travelRepository.save(travel)

        view.showContinueTravel(travelPrimaryKey)
    }

    override fun onDownloadSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Read synchronously before subscribing. The dialog shows the sum, e.g. 3 saved plus 5 to
        // download shows 8.
        val batchTicketsOnDatabase = batchTicketDataManager.getAmountOfTicketsSaved()

        salesSubscription?.unsubscribe()
        salesSubscription = batchTicketDataManager
                .getAmountOfSalesToDownload()
                .subscribe({
                    view.showDownloadDialog(it + batchTicketsOnDatabase)
                }, {
                    // Every error from the sales count is reported to the user as a device time
                    // error.
                    view.showDeviceTimeError()
                })
    }

    private fun verifyIfHasSalesToDownload() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        salesSubscription?.unsubscribe()
        salesSubscription = batchTicketDataManager.verifyIfHasSalesToDownload()
                .subscribe({
                    if (it) {
                        view.showHasSalesToDownload()
                    } else {
                        view.hideHasSalesToDownload()
                    }
                }, { view.hideHasSalesToDownload() })
    }

    // Every event from this presenter is logged under the MAIN group, with no properties unless
    // some are given.
    private fun log(event: Event, properties: Map<Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(MAIN, event, properties)
    }
}
