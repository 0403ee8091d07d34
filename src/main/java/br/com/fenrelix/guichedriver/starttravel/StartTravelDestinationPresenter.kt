/*
 * Loads the destination leg stops reachable from a fixed origin and drives the destination-picking
 * screen. initialize starts one fetch, shows the result sorted by name and hands the same list to
 * a LegStopFilterEngine, which later answers search queries and legStopsLoaded. Each outcome
 * (success, empty, unsuccessful response, exception, network unavailable) is reported to the view
 * and sent to analytics under the START_TRAVEL group. viewClosed cancels the pending fetch, so it
 * must be the last call made on an instance.
 */
package br.com.fenrelix.guichedriver.starttravel

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.onNetworkUnavailable
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.SyncService
import retrofit2.Response
import rx.subscriptions.CompositeSubscription

class StartTravelDestinationPresenter(
    private val view: StartTravelDestinationContract.View,
    private val origin: LegStop,
    appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val syncService: SyncService = RetrofitManager.createService(SyncService::class.java),
    private val legStopFilterEngine: LegStopFilterEngine = LegStopFilterEngine(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(StartTravelDestinationPresenter::class.java),
    private val responseMessage: ResponseMessage = ResponseMessage()) : StartTravelDestinationContract.Presenter {

    /**
     * Sent as the TYPE property of a fetch-failure event, using the constant's name, such as
     * "EMPTY".
     */
    private enum class FetchFailReason {
        EMPTY,
        NETWORK,
        OTHER
    }

    /**
     * Holds the fetch subscription. Once viewClosed has unsubscribed it, RxJava 1 unsubscribes
     * anything added later right away, so calling initialize after viewClosed starts no usable
     * fetch.
     */
    private val compositeSubscription = CompositeSubscription()
    /**
     * Read once at construction, so a token that changes later is not seen by this presenter.
     */
    private val appSettings = appSettingsDataManager.getAppSettings()

    override fun initialize() {
        // Passes the name of the method running this line, or null if it cannot be resolved, to
        // the call log.
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.START_TRAVEL_DESTINATION_SCREEN_SHOWN)

        // The origin id and access token are force-unwrapped, so a null in either throws before
        // the request is built and before loading is shown.
        compositeSubscription.add(syncService
            .legStopsDestination(
                origin.id!!,
                appSettings.deviceAuthenticationAccessToken!!,
                "ONBOARD_SALE",
                "1.44.0")
            .doOnSubscribe { view.showLoading() }
            .lift<Response<List<LegStop>>>(onNetworkUnavailable<Response<List<LegStop>>> {
                // The block passed to onNetworkUnavailable handles the network case on its own.
                // The view gets showNetworkUnavailable instead of the generic error message.
                logFetchFail(FetchFailReason.NETWORK)
                view.showNetworkUnavailable()
            })
            .doOnTerminate { view.hideLoading() }
            .subscribe({
                if (it.isSuccessful) {
                    // sortedBy puts stops with a null name first. The body is force-unwrapped, so
                    // a successful response with no body throws inside this callback.
                    val legStops = it.body()!!.sortedBy { it.name }
                    if (legStops.isNotEmpty()) {
                        log(
                            Analytics.Event.START_TRAVEL_DESTINATION_FETCH_SUCCESS,
                            mapOf(Analytics.Property.COUNT to legStops.size)
                        )
                        view.showLegStops(legStops)
                        // The engine is filled only with a non-empty list. An empty result leaves
                        // legStopsLoaded as the engine reports it and search has nothing to
                        // filter.
                        legStopFilterEngine.loadLegStops(legStops)
                        // Runs after the engine is loaded, so if the view asks legStopsLoaded
                        // while updating its menu, it gets the answer for the new list.
                        view.updateMenu()
                    } else {
                        logFetchFail(FetchFailReason.EMPTY)
                        view.showEmptyResult()
                    }
                } else {
                    logFetchFail(FetchFailReason.OTHER)
                    // Covers any non-2xx HTTP response. The message shown comes from the response
                    // itself.
                    view.showErrorLoadingLegStops(responseMessage.getResponseUrl(it))
                }
            }, {
                // Covers exceptions in the stream, including those thrown by the success callback
                // above.
                log.exception(it)
                logFetchFail(FetchFailReason.OTHER)
                view.showErrorLoadingLegStops(responseMessage.getErrorApplication(it.message))
            })
        )
    }

    override fun selectedLegStop(index: Int, legStop: LegStop) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        log(
            Analytics.Event.START_TRAVEL_DESTINATION_SELECTED,
            mapOf(
                Analytics.Property.NAME to (legStop.name ?: "null"),
                Analytics.Property.POSITION to index + 1
            )
        )
        view.showStartTravelService(origin, legStop)
    }

    override fun legStopsLoaded(): Boolean {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        return legStopFilterEngine.isLoaded()
    }

    override fun searchTapped() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.START_TRAVEL_DESTINATION_SEARCH)
    }

    override fun changedSearchQuery(query: String) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        // Filtering works on the list loaded in initialize. When no stop matches, the view shows
        // the empty state instead of an empty list.
        val legStops = legStopFilterEngine.filter(query)
        if (legStops.isNotEmpty()) {
            view.showLegStops(legStops)
        } else {
            view.showEmptyResult()
        }
    }

    override fun viewClosed() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        compositeSubscription.unsubscribe()
    }

    private fun logFetchFail(reason: FetchFailReason) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        log(
            Analytics.Event.START_TRAVEL_DESTINATION_FETCH_FAIL,
            mapOf(Analytics.Property.TYPE to reason.name)
        )
    }

    /**
     * Every event is sent under the START_TRAVEL group, with no properties unless some are given.
     */
    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.START_TRAVEL, event, properties)
    }
}
