/*
 * Fetches the service travels between a fixed origin and destination, shows them sorted by
 * departure time at the origin, and sends a chosen service either to driver selection or straight
 * to starting the travel. initialize must run first: it subscribes to the sync request and stores
 * a successful result in serviceTravels, and the show-all and filter handlers re-render from that
 * stored list. Each outcome (success, empty, HTTP error, network loss, exception) is reported both
 * to the view and to analytics under the START_TRAVEL group. The request subscription is held in a
 * CompositeSubscription that viewClosed unsubscribes.
 */
package br.com.fenrelix.guichedriver.starttravel

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.*
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group.START_TRAVEL
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.*
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.onNetworkUnavailable
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.SyncService

import rx.subscriptions.CompositeSubscription

class StartTravelServicePresenter(private val view: StartTravelServiceContract.View,
                                  private val origin: LegStop,
                                  private val destination: LegStop,
                                  appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                                  private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
                                  private val syncService: SyncService = RetrofitManager.createService(SyncService::class.java),
                                  private val analytics: Analytics = Analytics.default,
                                  private val log: LogBack = LogBack(StartTravelServicePresenter::class.java),
                                  private val responseMessage: ResponseMessage = ResponseMessage()) : StartTravelServiceContract.Presenter {

    /**
     * Set only by a successful response in initialize. The filter, show-all and hide-button paths
     * read it, so they depend on that load having completed.
     */
    private lateinit var serviceTravels: List<ServiceTravel>
    /**
     * Read once at construction; its device access token is sent with the fetch.
     */
    private val appSettings = appSettingsDataManager.getAppSettings()

    /**
     * Holds the fetch subscription so viewClosed can cancel it and stop callbacks into a closed
     * view.
     */
    private val compositeSubscription = CompositeSubscription()

    override fun initialize() {
        // Passes the current method's name, found by reflection on an anonymous object's enclosing
        // method, to the call log; every method here starts this way.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(START_TRAVEL_SERVICE_SCREEN_SHOWN)
        // The origin id, destination id and token are force-unwrapped, so a null in any of them
        // throws before the request is built. Loading is shown on subscribe and hidden on
        // terminate, so it is cleared after both success and error.
        val subscription = syncService.serviceTravelsForOriginAndDestination(originId = origin.id!!, destinationId = destination.id!!, token = appSettings.deviceAuthenticationAccessToken!!, clientID = "ONBOARD_SALE", versionName = "1.44.0")
                .doOnSubscribe { view.showLoading() }
                .lift(onNetworkUnavailable {
                    // The block given here logs a NETWORK failure and switches the view to its
                    // offline state.
                    logFetchFail(FetchFailReason.NETWORK)
                    view.showNetworkUnavailable()
                })
                .doOnTerminate { view.hideLoading() }
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        serviceTravels = response.body()!!
                        if (serviceTravels.isNotEmpty()) {
                            // The first render is always the filtered one. For example, 5 loaded
                            // services with 2 hidden by default log COUNT 5 and COUNT_HIDDEN 2.
                            tryHideFilterButton()
                            val countHidden = showServiceTravels(true)
                            log(START_TRAVEL_SERVICE_FETCH_SUCCESS, mapOf(
                                    COUNT to serviceTravels.size,
                                    COUNT_HIDDEN to countHidden
                            ))
                        } else {
                            logFetchFail(FetchFailReason.EMPTY)
                            view.showEmptyResult()
                        }
                    } else {
                        logFetchFail(FetchFailReason.OTHER)
                        // A non-successful HTTP response is shown with a message that
                        // ResponseMessage builds from that response.
                        view.showErrorLoadingServices(responseMessage.getResponseUrl(response))
                    }
                }, { error ->
                    log.exception(error)
                    logFetchFail(FetchFailReason.OTHER)
                    view.showErrorLoadingServices(responseMessage.getErrorApplication(error.message))
                })
        compositeSubscription.add(subscription)
    }

    override fun selectedService(index: Int, service: ServiceTravel) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // POSITION is one-based, so index 0 is logged as 1. A missing departure time is logged as
        // the text "null".
        log(START_TRAVEL_SERVICE_SELECTED, mapOf(
                TIME to (service.departureTime ?: "null"),
                POSITION to (index + 1)
        ))
        // companyId must be non-null. Driver selection is shown only when a company record exists
        // and its enableVehicleInfo is exactly true. A missing record or a null or false flag
        // starts the travel directly.
        val companyData = companyDataRepository.findById(service.companyId!!)
        if (companyData?.enableVehicleInfo == true) {
            view.showDriverSelection(origin, destination, service)
        } else {
            view.startTravel(origin, destination, service)
        }

    }

    override fun requestedShowAllServices() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(START_TRAVEL_SERVICE_SHOW_MORE, mapOf(ACTION to "SHOW"))
        showServiceTravels(false)
    }

    override fun requestedFilterServices() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(START_TRAVEL_SERVICE_SHOW_MORE, mapOf(ACTION to "HIDE"))
        showServiceTravels(true)
    }

    override fun viewClosed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The composite stays unsubscribed afterwards, so this presenter is not meant to be
        // initialized again.
        compositeSubscription.unsubscribe()
    }

    /**
     * Filtered mode drops only services whose hideByDefault is exactly true; null or false stay.
     * Either list is sorted by the departure time at the origin stop. The return value is the
     * number removed, which is always 0 when unfiltered.
     */
    private fun showServiceTravels(filtered: Boolean): Int {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val departures = if (filtered) {
            serviceTravels.filter { it.hideByDefault?.equals(true) != true }
        } else {
            serviceTravels
        }.sortedBy { it.departureLocalDateTimeFor(origin.id!!) }
        view.showServices(departures, origin.id!!)
        return serviceTravels.size - departures.size
    }

    /**
     * Runs before the first render so the toggle is gone when the list appears.
     */
    private fun tryHideFilterButton() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        if (serviceTravels.none { it.hideByDefault?.equals(true) == true }) {
            view.removeFilterButton()
        }
    }

    /**
     * The reason's enum name, such as NETWORK, is sent as the TYPE property.
     */
    private fun logFetchFail(type: FetchFailReason) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(START_TRAVEL_SERVICE_FETCH_FAIL, mapOf(TYPE to type.name))
    }

    private enum class FetchFailReason { EMPTY, NETWORK, OTHER }

    /**
     * Every analytics event from this presenter is filed under the START_TRAVEL group; properties
     * default to none.
     */
    private fun log(event: Event, properties: Map<Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(START_TRAVEL, event, properties)
    }

}
