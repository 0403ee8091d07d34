package br.com.fenrelix.guichedriver.sellticket.batchsale

import br.com.fenrelix.guichedriver.model.BatchSaleData
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.BatchTicketStatus

internal class BatchTicketConverter {

    /**
     * Every converted ticket comes back with ACTIVE status.
     */
    fun convert(batchSaleData: BatchSaleData): BatchTicket {
        // The ticket fields are stored in a single ';'-separated string
        val ticketInfos = batchSaleData.data?.split(";")
        // Null data leaves every parsed field null; otherwise data needs at least ten fields and
        // the first three must be numeric, or get and toLong throw.
        return BatchTicket(
            id = batchSaleData.id,
            fskId = ticketInfos?.get(0)?.toLong(),
            itlId = ticketInfos?.get(1)?.toLong(),
            trcId = ticketInfos?.get(2)?.toLong(),
            originId = ticketInfos?.get(3),
            destinationId = ticketInfos?.get(4),
            date = ticketInfos?.get(5),
            createdOn = ticketInfos?.get(6),
            licensePlate = ticketInfos?.get(7),
            steddingType = ticketInfos?.get(8),
            class1 = ticketInfos?.get(9),
            status = BatchTicketStatus.ACTIVE.name
        )
    }
}
