/*
 * The view adds LoadingView's show and hide calls, and the presenter takes the three flags that
 * shape the sample ticket.
 */
package br.com.fenrelix.guichedriver.debug.ticket

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface DebugPrinterContract {
    interface View : BaseView<Presenter>, LoadingView
    interface Presenter {
        fun printTicket(fiscal: Boolean, nominalSale: Boolean, hasDiscount: Boolean)
    }
}
