/*
 * Converts a stored batch-sale record into a BatchTicket by reading its data string field by field
 * in a fixed order, and marks the result active.
 */
package br.com.fenrelix.guichedriver.sellticket.batchsale

import br.com.fenrelix.guichedriver.model.BatchSaleData
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.BatchTicketStatus

class BatchTicketConverter {

    /**
     * A null data string gives a ticket whose positional fields are all null, while a non-null
     * string needs at least ten parts.
     */
    fun convert(batchSaleData: BatchSaleData): BatchTicket {
        // The ticket fields are stored in a single ';'-separated string
        val ticketInfos = batchSaleData.data?.split(";")
        // Parts 0 to 2 must parse as Long, and any parts after index 9 are ignored.
        return BatchTicket(
            id = batchSaleData.id,
            busLineId = ticketInfos?.get(0)?.toLong(),
            originLegStopId = ticketInfos?.get(1)?.toLong(),
            destinationLegStopId = ticketInfos?.get(2)?.toLong(),
            locator = ticketInfos?.get(3),
            expirationDateTimeString = ticketInfos?.get(4),
            customerCardNumber = ticketInfos?.get(5),
            customerName = ticketInfos?.get(6),
            customerDocumentType = ticketInfos?.get(7),
            customerDocument = ticketInfos?.get(8),
            customerBpeLink = ticketInfos?.get(9),
            status = BatchTicketStatus.ACTIVE.name
        )
    }
}
