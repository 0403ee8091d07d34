/*
 * Declares the view and presenter pair for the boarded-passenger list. It also holds two enums:
 * one picks the passenger or ticket list, the other gives the board status that decides whether
 * the adapter shows boarded/pending chips.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface BoardedPassengersContract {

    interface View : BaseView<Presenter> {
        fun showEmptyResult()
        fun hideEmptyResult()
        fun showBoarding()
        fun showAlighting()
        fun showBoarded()
        fun showPassengers(listPassengers: MutableList<BoardedPassenger>, position: Int, boardStatus: BoardStatus)
        fun verifySelectedTab()
    }

    interface Presenter {
        fun initialize()
        fun showPassengerList(boardedListSelected: BoardedListSelected)
    }

    enum class BoardedListSelected {
        PASSENGER,
        TICKET
    }

    /**
     * In the adapter, only BOARDED turns on the chip, and only for passengers who are not onboard
     * sales.
     */
    enum class BoardStatus {
        BOARDING,
        ALIGHTING,
        BOARDED
    }
}
