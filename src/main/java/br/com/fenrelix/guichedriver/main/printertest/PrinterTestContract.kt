/*
 * Defines the printer test screen's view, which is also a LoadingView, and its presenter's
 * lifecycle and print callbacks.
 */
package br.com.fenrelix.guichedriver.main.printertest

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface PrinterTestContract {

    interface View : BaseView<Presenter>, LoadingView

    interface Presenter {

        fun initialize()

        fun onPrintSelected()

        fun onViewWillFinish()
    }
}
