/*
 * Builds a request that identifies one passenger or one batch ticket. The two factories differ
 * only in which fields they fill and in the batch flag.
 */
package br.com.fenrelix.guichedriver.model.passengerboard

import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.Passenger

data class PassengerDataRequest(
    val currentUser: Long? = null,
    val boardingTime: String? = null,
    val id: Long?,
    val isBatchSale: Boolean = false,
) {
    companion object {
        fun createFromPassenger(passenger: Passenger) = PassengerDataRequest(
            currentUser = passenger.whoBoardedId,
            boardingTime = passenger.boardingTime,
            id = passenger.id,
            isBatchSale = false
        )

        /**
         * Batch tickets send a null boarder and boarding time, so the id together with isBatchSale
         * = true is all that identifies them.
         */
        fun createFromBatchTicket(batchTicket: BatchTicket) = PassengerDataRequest(
            currentUser = null,
            boardingTime = null,
            id = batchTicket.id,
            isBatchSale = true
        )
    }
}
