/*
 * Builds a ConfirmSaleRequest from a Ticket. It copies the ticket's ids, buyer, location and BPe
 * fields, turns its dates into strings, and nests the price and ICMS values in ConfirmSalePrices
 * and ConfirmSalePriceIcms. Both converters are constructor parameters with defaults, so other
 * formats can be passed in. The class keeps no state between create calls.
 */
package br.com.fenrelix.guichedriver.shared.transmit

import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.sale.ConfirmSalePriceIcms
import br.com.fenrelix.guichedriver.model.sale.ConfirmSalePrices
import br.com.fenrelix.guichedriver.model.sale.ConfirmSaleRequest
import br.com.fenrelix.guichedriver.shared.utils.DateTimeConverter
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import org.joda.time.DateTime

/**
 * The first converter is set up with a date-only yyyy-MM-dd pattern. The second uses a full
 * date-time pattern with milliseconds and a zone offset, and it formats the sell and expiration
 * timestamps.
 */
class ConfirmSaleRequestCreator(
        private val localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd"),
        private val dateTimeConverter: DateTimeConverter = DateTimeConverter(arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"))
) {
    /**
     * Each value marked with !! must be present, including priceInformation and its eight price
     * amounts. If any one is null, or a converter returns null, a NullPointerException is thrown
     * and no request is built. The remaining fields, including all ICMS values, are copied without
     * checks.
     */
    fun create(ticket: Ticket): ConfirmSaleRequest = ConfirmSaleRequest(
            ticket.sellerId!!,
            ticket.serviceTravelId!!,
            ticket.originLegStopId!!,
            ticket.destinationLegStopId!!,
            ticket.ticketTypeId!!,
            ticket.seatTypeId!!,
            ticket.paymentTypeId!!,
            ticket.name,
            ticket.document,
            ticket.serie,
            ticket.number,
            ticket.latitude,
            ticket.longitude,
            ticket.locator,
            ticket.gpsTimestamp,
            when {
                // For a ticket sold in an older version, this date field uses the sell date. Every
                // other ticket uses the departure date, formatted the same way.
                ticket.soldInOlderVersion -> localDateTimeConverter.convertToString(ticket.sellDateTime)!!
                else -> localDateTimeConverter.convertToString(ticket.departureDateTime)!!
            },
            dateTimeConverter.convertToString(DateTime(ticket.sellTimestamp))!!,
            dateTimeConverter.convertToString(DateTime(ticket.expirationTimestamp))!!,
            ticket.bpeXmlBase64,
            ticket.bpeKey,
            ConfirmSalePrices(
                    ticket.priceInformation!!.base!!,
                    ticket.priceInformation!!.boardTax!!,
                    ticket.priceInformation!!.discount!!,
                    ticket.priceInformation!!.insurance!!,
                    ticket.priceInformation!!.toll!!,
                    ticket.priceInformation!!.ferry!!,
                    ticket.priceInformation!!.total!!,
                    ticket.priceInformation!!.otherTaxes!!,
                    ConfirmSalePriceIcms(
                            ticket.priceInformation!!.icmsId,
                            ticket.priceInformation!!.icmsPercentTax,
                            ticket.priceInformation!!.icmsVlTax,
                            ticket.priceInformation!!.icmsTaxClassification,
                            ticket.priceInformation!!.icmsPcReductionCalculationBase,
                            ticket.priceInformation!!.icmsVlCalculateBase
                    )
            ),
            ticket.printed,
            ticket.printCoverOpenCount
    )
}
