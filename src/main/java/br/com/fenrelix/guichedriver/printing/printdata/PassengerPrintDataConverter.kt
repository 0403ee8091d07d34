/*
 * Builds one flat PassengerPrintData record for printing from one of three sources: a seated
 * passenger, a single ticket or a batch ticket. Each source is always paired with a travel whose
 * departure time is formatted with the "dd/MM/yyyy HH:mm" pattern. Each builder looks up stop
 * names through the leg stop repository, fills missing text with empty strings, and sets the
 * isTicket and isBatchTicket flags so the printing side can tell the sources apart. The
 * repositories and the formatter are constructor defaults, so callers can pass their own. The
 * activity is used only to read the batch sale label.
 */
package br.com.fenrelix.guichedriver.printing.printdata

import android.app.Activity
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.Passenger
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.database.BatchTicketRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.TicketTypeRepository
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

/**
 * Holds no mutable state of its own, so the builders can be called in any order. Each call queries
 * the repositories again.
 */
class PassengerPrintDataConverter(
    private val activity: Activity,
    private val legStopRepository: LegStopRepository = LegStopRepository(),
    private val ticketTypeRepository: TicketTypeRepository = TicketTypeRepository(),
    private val batchTicketRepository: BatchTicketRepository = BatchTicketRepository(),
    private val localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm")
) {

    /**
     * The passenger's origin and destination ids must be non-null, or the !! operator throws a
     * NullPointerException. A stop id that isn't found prints as an empty name. The boarding time
     * is copied as an already formatted string instead of being converted here.
     */
    fun createPassengerPrintData(passenger: Passenger, travel: Travel): PassengerPrintData {
        // Fields that don't apply to a seated passenger are left empty, including the QR code, the
        // card number and the batch amount. Neither flag is set.
        return PassengerPrintData(
            seatNumber = passenger.seatNumber.toString(),
            name = passenger.name ?: "",
            document = passenger.document ?: "",
            origin = legStopRepository.findLegStopById(passenger.origin!!)?.name ?: "",
            destination = legStopRepository.findLegStopById(passenger.destination!!)?.name ?: "",
            code = passenger.numberFiscal.toString(),
            ticketType = passenger.ticketType ?: "",
            travelDateTime = localDateTimeConverter.convertToString(travel.departureDateTime) ?: "",
            isTicket = false,
            isBatchTicket = false,
            qrCodeUrl = "",
            customerCardNumber = "",
            batchTicketsAmount = "",
            boardingDateTimeString = passenger.boardingDateTimeString?:""
        )
    }

    /**
     * The origin, destination and ticket type ids must be non-null or this throws. Only this
     * variant turns on isTicket, and it uses the sell time as the printed date.
     */
    fun createPassengerPrintDataFromTicket(ticket: Ticket, travel: Travel): PassengerPrintData {
        return PassengerPrintData(
            seatNumber = "",
            name = ticket.name ?: "",
            document = ticket.document ?: "",
            origin = legStopRepository.findLegStopById(ticket.originLegStopId!!)?.name ?: "",
            destination = legStopRepository.findLegStopById(ticket.destinationLegStopId!!)?.name
                ?: "",
            code = ticket.number.toString(),
            ticketType = ticketTypeRepository.findById(ticket.ticketTypeId!!)?.name ?: "",
            travelDateTime = localDateTimeConverter.convertToString(travel.departureDateTime) ?: "",
            isTicket = true,
            isBatchTicket = false,
            qrCodeUrl = ticket.qrCodeUrl ?: "",
            customerCardNumber = "",
            batchTicketsAmount = "",
            boardingDateTimeString = localDateTimeConverter.convertToString(ticket.sellDateTime) ?: ""
        )
    }

    /**
     * The ticket type is the localized batch sale label, not a repository lookup, and the code is
     * left empty. The QR code comes from the customer link. The origin and destination ids must be
     * non-null. If no tickets are stored for the card and route, the amount prints "-1".
     */
    fun createPassengerPrintDataFromBatchTicket(
        batchTicket: BatchTicket,
        travel: Travel
    ): PassengerPrintData {
        // The tickets left on the card are the stored ticket count for this card and route minus
        // one. For example, 3 stored tickets print "2".
        return PassengerPrintData(
            seatNumber = "",
            name = batchTicket.customerName ?: "",
            document = batchTicket.customerDocument ?: "",
            origin = legStopRepository.findLegStopById(batchTicket.originLegStopId!!)?.name ?: "",
            destination = legStopRepository.findLegStopById(batchTicket.destinationLegStopId!!)?.name
                ?: "",
            code = "",
            ticketType = activity.getString(R.string.batch_sale),
            travelDateTime = localDateTimeConverter.convertToString(travel.departureDateTime) ?: "",
            isTicket = false,
            isBatchTicket = true,
            qrCodeUrl = batchTicket.customerBpeLink ?: "",
            customerCardNumber = batchTicket.customerCardNumber ?: "",
            batchTicketsAmount = (batchTicketRepository.getAmountOfTicketsByCustomerNumber(
                batchTicket.customerCardNumber,
                batchTicket.originLegStopId,
                batchTicket.destinationLegStopId
            ) - 1).toString(),
            boardingDateTimeString = batchTicket.boardedDateTimeString?:""
        )
    }
}
