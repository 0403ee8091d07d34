package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.shared.log.LogBack

class PassengerDetailsPresenter(
        private val view: PassengerDetailsContract.View,
        private val passenger: BoardedPassenger,
        private val log: LogBack = LogBack(PassengerDetailsPresenter::class.java)
) : PassengerDetailsContract.Presenter {

    /* PassengerDetailsContract.Presenter */

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Passenger data goes first; the seat and fiscal steps then touch only their own views.
        view.showPassengerData(passenger)
        showSeatNumber()
        verifyFiscalData()
    }

    /**
     * Exibe o número da cadeira quando houver; caso contrário, oculta a cadeira.
     */
    private fun showSeatNumber() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        passenger.seatNumber?.let {
            // Converting through Int drops leading zeros, e.g. "07" shows as "7"; a non-numeric
            // seat throws NumberFormatException.
            view.showSeatNumber(it.toInt().toString())
        } ?: view.hideSeatNumber()
    }

    /**
     * Exibe serial e número do fiscal quando ambos existirem; caso contrário,
     * exibe o que estiver disponível (ou vazio).
     */
    private fun verifyFiscalData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val serial = passenger.ticketSerial
        val number = passenger.ticketNumber

        if (serial != null && number != null) {
            view.showTicketSerialAndNumber(serial, number)
        } else {
            // With both null, the ticket number field is set to an empty string.
            view.showTicketSerialOrNumber(serial ?: number ?: "")
        }
    }
}
