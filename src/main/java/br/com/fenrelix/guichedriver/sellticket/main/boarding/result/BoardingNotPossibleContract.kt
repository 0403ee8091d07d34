/*
 * Lists the five reasons a boarding cannot proceed, a view that renders one reason and closes, and
 * a presenter that starts the screen and handles closing.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface BoardingNotPossibleContract {

    enum class ScreenType {
        CANCELLED,
        NOT_FOUND,
        CHANGED,
        PRINT_PENDING,
        BATCH_INVALID,
    }

    interface View : BaseView<Presenter> {
        fun showNotPossibleType(screenType: ScreenType)
        fun closeView()
    }

    interface Presenter {
        fun initialize()
        fun requestedClose()
    }

}
