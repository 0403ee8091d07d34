/*
 * Declares both sides of the stop-selection screen. The view shows stop rows and returns a chosen
 * stop id. The presenter is initialized once and is told which stop was tapped.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.stops

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface BoardingStopSelectionContract {

    interface View : BaseView<Presenter> {
        fun showSalesStopData(data: List<BoardingStopSelectionAdapter.Data>)
        fun returnWithSelectedLegStop(selectedLegStopId: Long)
    }

    interface Presenter {
        fun initialize()
        fun selectedLegStop(legStopId: Long)
    }
}
