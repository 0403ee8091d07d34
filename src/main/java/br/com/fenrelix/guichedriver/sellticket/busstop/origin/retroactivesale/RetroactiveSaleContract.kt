/*
 * Contract connecting the retroactive sale screen to its presenter: the view shows the
 * confirmation dialog and returns the chosen leg stop id.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.origin.retroactivesale

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface RetroactiveSaleContract {

    interface View : BaseView<Presenter> {
        fun showDepartureConfirmation()
        fun showServiceTravelLegStopSelected(serviceTravelLegStopId: Long)
    }

    interface Presenter {
        fun initialize()
        fun onConfirmDepartureSelection()
        fun onSelectDeparture()
    }

}
