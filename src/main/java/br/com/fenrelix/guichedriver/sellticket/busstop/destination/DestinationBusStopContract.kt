/*
 * Ties the destination-stop presenter to its view. A call to initialize is answered with either
 * showLegStopSelections or showTicketSelectionScreen, and a row tap comes back through
 * onSelectedLegStopSelection with the row's index and element.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.destination

import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface DestinationBusStopContract {

    interface Presenter {

        fun initialize()
        fun onSelectedLegStopSelection(index: Int, last: Boolean, legStopSelection: LegStopSelectionManager.LegStopSelection)
    }

    interface View : BaseView<Presenter> {

        fun showLegStopSelections(legStopSelections: List<LegStopSelectionManager.LegStopSelection>)
        fun showTicketSelectionScreen(travelPrimaryKey: String, originId: Long, destinationId: Long, skipped: Boolean)
    }
}
