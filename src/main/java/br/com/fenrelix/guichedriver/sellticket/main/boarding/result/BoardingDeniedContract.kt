/*
 * Pairs a boarding-denied view that can only close itself with a presenter that receives the close
 * tap.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface BoardingDeniedContract {

    interface View : BaseView<Presenter> {
        fun closeView()
    }

    interface Presenter {
        fun tappedInClose()
    }

}
