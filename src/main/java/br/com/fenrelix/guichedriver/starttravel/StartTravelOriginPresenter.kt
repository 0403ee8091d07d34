/*
 * Drives the screen where the driver picks the origin stop of a travel. initialize fetches leg
 * stops from the sync service with the stored device token, sorts them by name, shows them and
 * loads them into a filter engine that later search queries read from. Every fetch outcome
 * (success with a count, empty, network, other failure) is reported to analytics under the
 * start-travel group, with loading shown around the request. The request is held in a composite
 * subscription so closedView can cancel it while in flight.
 */
package br.com.fenrelix.guichedriver.starttravel

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.onNetworkUnavailable
import br.com.fenrelix.guichedriver.shared.network.service.SyncService
import retrofit2.Response
import rx.Subscription
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class StartTravelOriginPresenter(
    private val view: StartTravelOriginContract.View,
    appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val syncService: SyncService = RetrofitManager.createService(SyncService::class.java),
    private val legStopFilterEngine: LegStopFilterEngine = LegStopFilterEngine(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(StartTravelOriginPresenter::class.java),
    private val responseMessage: ResponseMessage = ResponseMessage()
): StartTravelOriginContract.Presenter {

    private val compositeSubscription: CompositeSubscription
    private val appSettings = appSettingsDataManager.appSettings

    init {
        this.compositeSubscription = CompositeSubscription()
    }

    override fun initialize() {
        // The anonymous object's enclosing method is the current method, so each call logs its own
        // method name.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.START_TRAVEL_ORIGIN_SCREEN_SHOWN)

        // A stored access token is required here; a null token throws before any request is made
        // or loading is shown.
        val subscription: Subscription = syncService.legStops(
            appSettings.deviceAuthenticationAccessToken!!,
            "ONBOARD_SALE",
            "1.44.0")
            .doOnSubscribe { view.showLoading() }
            .lift(onNetworkUnavailable {
                logFetchFail(FetchFailReason.NETWORK)
                view.showNetworkUnavailable()
            })
            .doOnTerminate { view.hideLoading() }
            .subscribe(Action1<Response<List<LegStop>>> {
                if (it.isSuccessful) {
                    // Stops with a null name sort ahead of named ones, since Kotlin orders null
                    // first.
                    val legStops = it.body()!!.sortedBy { legStop -> legStop.name }
                    if (legStops.isNotEmpty()) {

                        log(Analytics.Event.START_TRAVEL_ORIGIN_FETCH_SUCCESS, mapOf(
                            Analytics.Property.COUNT to legStops.size
                        ))

                        view.showLegStops(legStops)
                        // legStopsLoaded and the search filter depend on this load, which happens
                        // only for a successful, non-empty fetch; updateMenu comes after it so the
                        // menu sees the loaded state.
                        legStopFilterEngine.loadLegStops(legStops)
                        view.updateMenu()
                    } else {
                        logFetchFail(FetchFailReason.EMPTY)
                        view.showEmptyResult()
                    }
                } else {
                    // A non-successful HTTP status lands here, and the view gets a message built
                    // from the response.
                    logFetchFail(FetchFailReason.OTHER)
                    val responseString = responseMessage.getResponseUrl(it)
                    view.showErrorLoadingLegStops(responseString)
                }
            }, Action1<Throwable> {
                log.exception(it)
                logFetchFail(FetchFailReason.OTHER)
                val errorString = responseMessage.getErrorApplication(it.message)
                view.showErrorLoadingLegStops(errorString)
            })

        compositeSubscription.add(subscription)
    }

    override fun selectedLegStop(index: Int, legStop: LegStop) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.START_TRAVEL_ORIGIN_SELECTED, mapOf(
            Analytics.Property.NAME to (legStop.name ?: "null"),
            Analytics.Property.POSITION to index + 1
        ))

        view.showStartTravelDestination(legStop)
    }

    override fun legStopsLoaded(): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return legStopFilterEngine.isLoaded()
    }

    override fun searchTapped() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.START_TRAVEL_ORIGIN_SEARCH)
    }

    override fun changedSearchQuery(query: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val filteredLegStops = legStopFilterEngine.filter(query)
        if (filteredLegStops.isNotEmpty()) {
            view.showLegStops(filteredLegStops)
        } else {
            view.showEmptyResult()
        }
    }

    override fun closedView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Once a CompositeSubscription is unsubscribed, any subscription added later is cancelled
        // at once, so initialize has no effect after this.
        compositeSubscription.unsubscribe()
    }

    private fun logFetchFail(reason: FetchFailReason) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.START_TRAVEL_ORIGIN_FETCH_FAIL, mapOf(
            Analytics.Property.TYPE to reason.name
        ))
    }

    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.START_TRAVEL, event, properties)
    }

    enum class FetchFailReason {
        EMPTY,
        NETWORK,
        OTHER
    }
}
