/*
 * Decides which destination stop leads to ticket selection for one stored travel. It loads the
 * travel into LegStopSelectionManager and asks for its destination stops. With exactly one stop,
 * it goes straight to the ticket screen. Otherwise it shows the list and waits for a tap. Both
 * paths pass the travel's selectedLegStopId as origin and the chosen stop's stopId as destination,
 * and both log an analytics event under SELL_TICKET.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.destination

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.DESTINATION_SELECTION_SELECTED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.DESTINATION_SELECTION_SHOWN
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.DESTINATION_SELECTION_SKIPPED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group.SELL_TICKET
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.COUNT
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.LAST
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.NAME
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.POSITION
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack

class DestinationBusStopPresenter(
    private val view: DestinationBusStopContract.View,
    private val travelPrimaryKey: String,
    private val legStopSelectionManager: LegStopSelectionManager = LegStopSelectionManager(),
    travelRepository: TravelRepository = TravelRepository(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(DestinationBusStopPresenter::class.java)
) : DestinationBusStopContract.Presenter {

    /**
     * The travel is loaded once at construction, and the !! throws if no travel matches
     * travelPrimaryKey.
     */
    private val travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!

    override fun initialize() {
        // The anonymous object's enclosing method is initialize, so its name is logged as the
        // call.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The travel is loaded into the manager before its destination stops are requested.
        legStopSelectionManager.loadData(travel)
        val legStopSelections = legStopSelectionManager.destinationLegStops()
        // Only a size of exactly 1 skips the list. An empty list goes to the else branch, logs a
        // COUNT of 0 and shows an empty list.
        if (legStopSelections.size == 1) {
            analytics.log(SELL_TICKET, DESTINATION_SELECTION_SKIPPED)
            view.showTicketSelectionScreen(
                travelPrimaryKey,
                travel.selectedLegStopId!!,
                legStopSelections.first().serviceTravelLegStop.stopId!!,
                skipped = true
            )
        } else {
            analytics.log(
                SELL_TICKET,
                DESTINATION_SELECTION_SHOWN,
                mapOf(
                    COUNT to legStopSelections.size
                )
            )
            view.showLegStopSelections(legStopSelections)
        }
    }

    override fun onSelectedLegStopSelection(
        index: Int,
        last: Boolean,
        legStopSelection: LegStopSelectionManager.LegStopSelection
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Navigation happens before the analytics event is logged. The destination is the tapped
        // selection's stopId, which throws here if it is null.
        view.showTicketSelectionScreen(
            travelPrimaryKey,
            travel.selectedLegStopId!!,
            legStopSelection.serviceTravelLegStop.stopId!!,
            skipped = false
        )
        analytics.log(
            SELL_TICKET,
            DESTINATION_SELECTION_SELECTED,
            mapOf(
                NAME to (legStopSelection.serviceTravelLegStop.name ?: "null"),
                POSITION to index + 1,
                LAST to last
            )
        )
    }

}
