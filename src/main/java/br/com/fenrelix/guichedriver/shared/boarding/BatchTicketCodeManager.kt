/*
 * Resolves a scanned QR code or bar code to a batch ticket for one travel and classifies it as
 * VALID, INVALID or NOT_FOUND. Both searches load the travel by key, query BatchTicketRepository
 * and pass the chosen ticket to resultForTicket. A ticket is chosen only when
 * legStopGraphOperation places its stops inside the travel's origin-to-destination segment. The
 * one exception is the bar-code fallback. Valid-status queries run first, and tickets of any
 * status are consulted only when they find nothing.
 */
package br.com.fenrelix.guichedriver.shared.boarding

import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.BatchTicketStatus
import br.com.fenrelix.guichedriver.shared.database.BatchTicketRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository

class BatchTicketCodeManager(
    private val legStopGraphOperation: LegStopGraphOperation,
    private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
    private val travelRepository: TravelRepository = TravelRepository(),
    private val batchTicketRepository: BatchTicketRepository = BatchTicketRepository()
) {

    /**
     * The card number is the text after the first occurrence of the company's prefix anywhere in
     * the QR text. With no company, no prefix, or a prefix missing from the text, the result is
     * NOT_FOUND.
     */
    fun searchBatchTicketByQRCodeResult(qrCodeResult: String, companyDataId: Long, travelPrimaryKey: String): Result {
        val cardNumberPrefixFromCodeQr = companyDataRepository.findById(companyDataId)?.customerCardNumberPrefix
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
       if(cardNumberPrefixFromCodeQr != null && qrCodeResult.contains(cardNumberPrefixFromCodeQr)) {
            val ticketPassengers = batchTicketRepository.findValidTicketsByCustomerCardNumber(
                qrCodeResult.substringAfter(cardNumberPrefixFromCodeQr)
            )

           // On route A, B, C, D with travel A to D, tickets B to C and B to D match. With travel
           // A to C, ticket B to D does not match, because its second stop lies past the segment
           // and is not the travel's destination.
           var batchTicketSelected = ticketPassengers.firstOrNull {
                legStopGraphOperation.subPathOf(
                    it.originLegStopId, it.destinationLegStopId,
                    travel.originLegStopId, travel.destinationLegStopId
                )
            }
            if(batchTicketSelected == null) {
                // This second query lets an inactive ticket for this card come back as INVALID
                // instead of NOT_FOUND. It uses the same route filter.
                val anyTicketPassengers = batchTicketRepository.findAllTicketsByCustomerCardNumber(
                    qrCodeResult.substringAfter(cardNumberPrefixFromCodeQr)
                )
                batchTicketSelected = anyTicketPassengers.firstOrNull {
                    legStopGraphOperation.subPathOf(
                        it.originLegStopId, it.destinationLegStopId,
                        travel.originLegStopId, travel.destinationLegStopId
                    )
                }
                return resultForTicket(batchTicketSelected)
            }
            return resultForTicket(batchTicketSelected)
        }
         return resultForTicket(null)
    }

    fun searchBatchTicketByBarCode(barCodeResult: String, travelPrimaryKey: String): Result {
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        val batchTicket = batchTicketRepository.findValidTicketByLocator(barCodeResult)
        if(batchTicket == null) {
            // There is no route check on this path, so any ticket with this locator is classified
            // by its status alone.
            val batchTicketWithAnyStatus = batchTicketRepository.findAnyTicketByLocator(barCodeResult)
            return resultForTicket(batchTicketWithAnyStatus)
        }
        if(legStopGraphOperation.subPathOf(
                batchTicket.originLegStopId, batchTicket.destinationLegStopId,
                travel.originLegStopId, travel.destinationLegStopId
        ))  return resultForTicket(batchTicket)

        // A valid ticket whose stops fall outside the travel's segment is reported as NOT_FOUND.
        return resultForTicket(null)
    }

    private fun resultForTicket(batchTicket: BatchTicket?): Result {
        if(batchTicket == null) return Result(SearchResult.NOT_FOUND, null)
        // Status is stored as text and compared with the enum name. Any status other than INACTIVE
        // counts as VALID.
        if(batchTicket.status == BatchTicketStatus.INACTIVE.name) return Result(SearchResult.INVALID, batchTicket)
        return Result(SearchResult.VALID, batchTicket)
    }

    enum class SearchResult {
        VALID, NOT_FOUND, INVALID
    }

    data class Result(val searchResult: SearchResult, val batchTicket: BatchTicket?)
}
