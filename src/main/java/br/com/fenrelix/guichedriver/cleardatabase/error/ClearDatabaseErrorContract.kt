/*
 * Pairs the error screen's presenter and view. The view offers one display method per error case,
 * and the presenter needs only initialize to pick among them.
 */
package br.com.fenrelix.guichedriver.cleardatabase.error

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface ClearDatabaseErrorContract {
    interface Presenter {
        fun initialize()
    }

    interface View : BaseView<Presenter> {
        fun showNotPermittedError()
        fun showHasOpenedTravelsError()
        fun showNetworkError()
        fun showDatabaseError()
        fun showUnknownError()
    }
}
