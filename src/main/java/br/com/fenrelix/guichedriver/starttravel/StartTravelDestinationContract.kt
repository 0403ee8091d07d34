/*
 * Pairs the destination screen with its presenter. View lists the states it can display, and it
 * also extends LoadingView, which provides showLoading and hideLoading. Presenter lists the
 * lifecycle and user events the view forwards to it.
 */
package br.com.fenrelix.guichedriver.starttravel

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface StartTravelDestinationContract {
    interface View : BaseView<Presenter>, LoadingView {
        fun showLegStops(legStops: List<LegStop>)
        fun updateMenu()
        fun showStartTravelService(origin: LegStop, destination: LegStop)
        fun showEmptyResult()
        fun showErrorLoadingLegStops(message: String?)
        fun showNetworkUnavailable()
    }

    interface Presenter {
        fun initialize()
        fun viewClosed()
        fun changedSearchQuery(query: String)
        /**
         * The activity checks this each time it builds its menu.
         */
        fun legStopsLoaded(): Boolean
        fun selectedLegStop(index: Int, legStop: LegStop)
        fun searchTapped()
    }
}
