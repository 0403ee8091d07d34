/*
 * Removes from a passenger list every entry that already has a matching ticket or batch ticket and
 * returns the rest. Each method makes two filterNot passes and keeps the input order. Empty ticket
 * lists leave the passenger list unchanged.
 */
package br.com.fenrelix.guichedriver.shared.boarding

import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.model.Passenger
import br.com.fenrelix.guichedriver.model.Ticket

class PassengerFilter() {
    fun filterStandingPassengers(
        passengerList: List<Passenger>,
        ticketList: List<Ticket>,
        batchTickets: List<BatchTicket>
    ): List<Passenger> {
        // A passenger is dropped when both its fiscal number and its series equal a ticket's
        // number and serie. The second pass drops those whose code equals a batch ticket's
        // locator.
        return passengerList.filterNot { passenger ->
            ticketList.any { ticket ->
                (ticket.number == passenger.numberFiscal && ticket.serie == passenger.serieFiscal)
            }
        }.filterNot { fp ->
            batchTickets.any {
                it.locator == fp.code
            }
        }
    }

    fun filterStandingBoardedPassengers(
        passengerList: List<BoardedPassenger>,
        ticketList: List<BoardedPassenger>,
        batchTickets: List<BoardedPassenger>
    ): List<BoardedPassenger> {
        // These are the same two passes over BoardedPassenger records, matching ticket number and
        // serial first and then identifier.
        return passengerList.filterNot { passenger ->
            ticketList.any { ticket ->
                (ticket.ticketNumber == passenger.ticketNumber && ticket.ticketSerial == passenger.ticketSerial)
            }
        }.filterNot { fp ->
            batchTickets.any {
                it.identifier == fp.identifier
            }
        }
    }
}
