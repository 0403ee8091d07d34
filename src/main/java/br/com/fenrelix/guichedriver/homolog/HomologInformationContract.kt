/*
 * Pairs a view that can close the app or only itself with a presenter that gets the screen start
 * and the two button taps.
 */
package br.com.fenrelix.guichedriver.homolog

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface HomologInformationContract {

    interface View: BaseView<Presenter> {

        fun closeApplication()

        fun closeScreen()
    }

    interface Presenter {

        fun initialize()

        fun onSelectedExit()

        fun onSelectedContinue()
    }
}
