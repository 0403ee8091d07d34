/*
 * Pairs a view holding its presenter with a presenter exposing only initialize.
 */
package br.com.fenrelix.guichedriver.update.information

import br.com.fenrelix.guichedriver.shared.arch.BaseView

class CieloUpdateAppInformationContract {

    interface View : BaseView<Presenter>

    interface Presenter {

        fun initialize()
    }
}
