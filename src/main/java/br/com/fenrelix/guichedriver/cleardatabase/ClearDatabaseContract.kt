/*
 * Pairs the clear-database screen with its presenter: the view adds an error callback and two
 * success callbacks to LoadingView, and the presenter reacts to initialization and confirmation.
 */
package br.com.fenrelix.guichedriver.cleardatabase

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface ClearDatabaseContract {

    interface View :
        BaseView<Presenter>,
        LoadingView {

        fun showError(errorType: ClearDatabaseOperation.ErrorType)

        fun showClearDatabaseTravelSuccess()

        fun showClearDatabaseAllSuccess()
    }

    interface Presenter {

        fun initialize()

        fun onSelectToClearDatabase()
    }
}
