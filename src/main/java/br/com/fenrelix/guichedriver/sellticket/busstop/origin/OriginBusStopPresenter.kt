/*
 * Shows the origin stops of one travel, found by primary key when the presenter is built, and
 * turns a tap on a stop into one of three view outcomes. `initialize` must run first, because it
 * loads the travel into `legStopSelectionManager`, and the two list toggles later read from that
 * manager. Each action logs a call trace and sends an analytics event in the TRAVEL group through
 * the private `log` helper.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.origin

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager.LegStopSelection
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.ACTION
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.COUNT
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.DISABLED_SELECTION
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.NAME
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.POSITION
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack

class OriginBusStopPresenter(
    private val view: OriginBusStopContract.View,
    travelPrimaryKey: String,
    travelRepository: TravelRepository = TravelRepository(),
    private val legStopSelectionManager: LegStopSelectionManager = LegStopSelectionManager(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(OriginBusStopPresenter::class.java)
) : OriginBusStopContract.Presenter {

    /**
     * The `!!` throws a NullPointerException while the presenter is being built if no travel
     * matches the key, so the caller must pass a key that exists.
     */
    private val travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        legStopSelectionManager.loadData(travel)
        // The screen opens with the list for `true`, the same flag `requestedFilterBusStops`
        // passes; `requestedShowAllBusStops` passes `false`.
        val originLegStopSelections = legStopSelectionManager.originLegStops(true)
        view.showLegStopSelections(originLegStopSelections)
        // When the manager reports no filtered origin stops, the view is told to drop its filter
        // state.
        if (!legStopSelectionManager.hasFilteredLegStopsForOrigin()) {
            view.removeFilterBeforeSelected()
        }
        // COUNT is the size of the list just shown, so four filtered stops log COUNT 4.
        log(
            Event.TRAVEL_ORIGIN_SCREEN_SHOWN,
            mapOf(COUNT to originLegStopSelections.size)
        )
    }

    override fun requestedShowAllBusStops() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(
            Event.TRAVEL_ORIGIN_SHOW_MORE,
            mapOf(ACTION to "SHOW")
        )
        view.showLegStopSelections(legStopSelectionManager.originLegStops(false))
    }

    override fun requestedFilterBusStops() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(
            Event.TRAVEL_ORIGIN_SHOW_MORE,
            mapOf(ACTION to "HIDE")
        )
        view.showLegStopSelections(legStopSelectionManager.originLegStops(true))
    }

    /**
     * `index` is the zero-based position in the list the view showed.
     */
    override fun selectedBusStop(index: Int, legStopSelection: LegStopSelection) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The property map holds non-null values, so a missing stop name is logged as the text
        // "null". POSITION is one-based, so index 0 logs 1.
        log(
            Event.TRAVEL_ORIGIN_SELECTED,
            mapOf(
                NAME to (legStopSelection.serviceTravelLegStop.name ?: "null"),
                POSITION to (index + 1),
                DISABLED_SELECTION to legStopSelection.disableSelection
            )
        )
        // The disabled check comes first, so a disabled stop never returns a selection, even when
        // its retroactive-sale flag is set. Both other branches throw if `stopId` is null.
        if (legStopSelection.disableSelection) {
            view.showSelectionDisabled()
        } else if (legStopSelection.enableRetroactiveSale) {
            view.returnWithLegStopSelected(
                legStopSelection.serviceTravelLegStop.stopId!!
            )
        } else {
            view.showRetroactiveSaleConfirmation(
                legStopSelection.serviceTravelLegStop.stopId!!
            )
        }
    }

    /**
     * Adds the TRAVEL group to every event; properties default to an empty map.
     */
    private fun log(event: Event, properties: Map<Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(
            group = Group.TRAVEL,
            event = event,
            properties = properties
        )
    }

}
