/*
 * Pairs the origin-stop screen with its presenter. The presenter pushes lists, notices and results
 * through View. The view forwards taps and filter toggles through Presenter.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.origin

import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager.LegStopSelection
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface OriginBusStopContract {
    interface View : BaseView<Presenter> {
        fun showLegStopSelections(legStopSelections: List<LegStopSelection>)
        fun showSelectionDisabled()
        fun returnWithLegStopSelected(legStopId: Long)
        fun showRetroactiveSaleConfirmation(stopId: Long)
        fun removeFilterBeforeSelected()
    }

    interface Presenter {
        fun initialize()
        fun requestedFilterBusStops()
        fun requestedShowAllBusStops()
        fun selectedBusStop(index: Int, legStopSelection: LegStopSelection)
    }
}
