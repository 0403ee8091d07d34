/*
 * Turns a Passenger, a Ticket or a BatchTicket into the single BoardedPassenger shape the list
 * shows. Stop ids become stop names through LegStopRepository, and amounts become display strings
 * through CurrencyFormatter. A Passenger keeps its seat, marked flag and boarded flag and is never
 * an onboard sale. Tickets and batch tickets are always onboard sales with no seat. Every id is
 * forced with !!, so a null id throws NullPointerException, while an id the repository cannot find
 * leaves the name null.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import android.app.Activity

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.model.Passenger
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.TicketTypeRepository
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter

/**
 * The repositories and formatter are built here unless the caller passes its own. The activity is
 * used only for the batch-sale label string.
 */
class BoardedPassengersCreator(
        private val activity: Activity,
        private val ticketTypeRepository: TicketTypeRepository = TicketTypeRepository(),
        private val legStopRepository: LegStopRepository = LegStopRepository(),
        private val currencyFormatter: CurrencyFormatter = CurrencyFormatter()
) {

    /**
     * A null ticketValue is formatted as 0. A null numberFiscal stays null rather than becoming
     * the text "null".
     */
    fun create(passenger: Passenger): BoardedPassenger = with(passenger) {
        BoardedPassenger(
                seatNumber = seatNumber,
                name = name,
                document = document,
                ticketType = ticketType,
                ticketSerial = serieFiscal,
                ticketNumber = numberFiscal?.toString(),
                ticketValue = currencyFormatter.convertMoneyToString(ticketValue ?: 0, true),
                identifier = code,
                origin = legStopRepository.findLegStopById(origin!!)?.name,
                destination = legStopRepository.findLegStopById(destination!!)?.name,
                onboardSale = false,
                markedSeat = isMarked,
                boarded = boarded
        )
    }

    /**
     * The ticket type name comes from a repository lookup by id. A missing priceInformation or
     * total is formatted as 0.
     */
    fun create(ticket: Ticket): BoardedPassenger = with(ticket) {
        BoardedPassenger(
                seatNumber = null,
                name = name,
                document = document,
                ticketType = ticketTypeRepository.findById(ticketTypeId!!)?.name,
                ticketSerial = serie,
                ticketNumber = number?.toString(),
                ticketValue = currencyFormatter.convertMoneyToString(priceInformation?.total ?: 0, true),
                identifier = locator,
                origin = legStopRepository.findLegStopById(originLegStopTicketId!!)?.name,
                destination = legStopRepository.findLegStopById(destinationLegStopTicketId!!)?.name,
                onboardSale = true
        )
    }

    /**
     * A batch sale has no serial, number or value, so those are empty strings. Its type is the
     * localized batch-sale label.
     */
    fun create(batchTicket: BatchTicket): BoardedPassenger = with(batchTicket) {
        BoardedPassenger(
                seatNumber = null,
                name = customerName,
                document = customerDocument,
                ticketType = activity.getString(R.string.batch_sale),
                ticketSerial = "",
                ticketNumber = "",
                ticketValue = "",
                identifier = locator,
                origin = legStopRepository.findLegStopById(originLegStopId!!)?.name,
                destination = legStopRepository.findLegStopById(destinationLegStopId!!)?.name,
                onboardSale = true
        )
    }

}
