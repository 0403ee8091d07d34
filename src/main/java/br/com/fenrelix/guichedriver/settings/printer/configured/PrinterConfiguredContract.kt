/*
 * Declares the view and presenter roles of the printer-configured screen, so the activity and
 * presenter depend on each other only through these interfaces.
 */
package br.com.fenrelix.guichedriver.settings.printer.configured

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView
import org.joda.time.LocalDateTime

interface PrinterConfiguredContract {

    interface View : BaseView<Presenter>, LoadingView {

        fun showNextView()
    }

    interface Presenter {
        fun initialize()

        fun onPrintTestSelected(localDateTime: LocalDateTime)

        fun onFinishSelected()

        fun onViewWillFinish()
    }
}
