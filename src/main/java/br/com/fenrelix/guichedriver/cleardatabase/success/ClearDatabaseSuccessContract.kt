/*
 * Pairs the success screen's view with a presenter whose only operation is initialize.
 */
package br.com.fenrelix.guichedriver.cleardatabase.success

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface ClearDatabaseSuccessContract {

    interface View : BaseView<Presenter>

    interface Presenter {

        fun initialize()
    }
}
