/*
 * Defines the presenter–view pair for passenger details: the presenter's single initialize()
 * drives the view through these show and hide calls.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface PassengerDetailsContract {
    /**
     * Seat and fiscal methods are alternatives; exactly one of each pair is called.
     */
    interface View : BaseView<Presenter> {
        fun showPassengerData(passenger: BoardedPassenger)
        fun showSeatNumber(seatNumber: String)
        fun hideSeatNumber()
        fun showTicketSerialAndNumber(serialFiscal: String, numberFiscal: String)
        fun showTicketSerialOrNumber(fiscalData: String)
    }

    interface Presenter {
        fun initialize()
    }
}
