/*
 * Defines the calls between the sync screen and its presenter: the view shows outcomes, and the
 * presenter receives lifecycle and user choices.
 */
package br.com.fenrelix.guichedriver.synchronization

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface SyncContract {

    interface View : BaseView<Presenter> {

        fun synchronizedWithSuccess()

        fun showSynchronizationFail(errors: Set<SyncOperation.Error>, message: String?)

        fun showNoTravelsMessage()
    }

    interface Presenter {

        fun initialize()

        fun tryAgain()

        fun cancelled()

        fun destroy()

    }

}
