/*
 * Sets out the two sides of the origin-picking screen. The presenter receives lifecycle, search
 * and selection events, and the view shows the list, loading, empty, error and offline states, and
 * the destination step.
 */
package br.com.fenrelix.guichedriver.starttravel

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface StartTravelOriginContract {
    interface Presenter {
        fun initialize()
        fun closedView()
        /**
         * Read when the menu is built, to decide whether the search item is visible.
         */
        fun legStopsLoaded(): Boolean
        fun changedSearchQuery(query: String)
        fun searchTapped()
        fun selectedLegStop(index: Int, legStop: LegStop)
    }

    interface View : BaseView<Presenter>, LoadingView {
        fun showLegStops(legStops: List<LegStop>)
        fun showEmptyResult()
        fun showErrorLoadingLegStops(message: String?)
        fun showNetworkUnavailable()
        fun updateMenu()
        fun showStartTravelDestination(origin: LegStop)
    }
}
