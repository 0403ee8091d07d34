/*
 * Pairs the update screen's presenter, which reacts to initialization and button taps, with the
 * view that renders each device variant and navigates.
 */
package br.com.fenrelix.guichedriver.update

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface UpdateAppContract {

    interface Presenter {
        fun initialize()
        fun onSelectedCieloSeeMore()
        fun onSelectedPlayStoreUpdateNow()
    }

    interface View : BaseView<Presenter> {
        fun showCieloUpdate()
        fun showPlayStoreUpdate()
        fun showCieloUpdateSteps()
        fun openPlayStore()
    }
}
