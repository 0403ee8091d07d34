/*
 * Stores one passenger as a Realm object keyed by id, and creates or refreshes it from a
 * PassengerDataResponse. createFromPassengerData builds a new object from a response, while
 * updateFromPassengerData overwrites an existing one in place and leaves id, whoBoardedId and
 * boardingTime as they were. The boarding date-time is stored only as a string, and a
 * LocalDateTime view of it is offered through one converter shared by all instances.
 */
package br.com.fenrelix.guichedriver.model

import br.com.fenrelix.guichedriver.model.passengerboard.PassengerDataResponse
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import org.joda.time.LocalDateTime

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * that Realm instantiation relies on.
 */
@RealmClass
open class Passenger(
    @PrimaryKey
    var id: Long? = null,
    var name: String? = null,
    var document: String? = null,
    var code: String? = null,
    var origin: Long? = null,
    var destination: Long? = null,
    var boardingDateTimeString: String? = null,
    var quickEntry: String? = null,
    var whoBoardedId: Long? = null,
    var cancelled: Boolean = false,
    var changed: Boolean = false,
    var boarded: Boolean = false,
    var transmittedBoarded: Boolean = false,
    var departureDateTime: String? = null,
    var serviceTravelId: Long? = null,
    var seatNumber: Int? = null,
    var ticketTypeId: Long? = null,
    var ticketType: String? = null,
    var ticketValue: Double? = null,
    var serieFiscal: String? = null,
    var numberFiscal: Long? = null,
    var isMarked: Boolean = false,
    var printPending: Boolean = false,
    var boardingTime: String? = null
) : RealmModel {

    /**
     * This property has no backing field. Each read parses boardingDateTimeString and each write
     * formats back into it, so only the string is persisted.
     */
    var boardingDateTime: LocalDateTime?
        get() = localDateTimeConverter.convertToLocalDateTime(boardingDateTimeString)
        set(value) {
            boardingDateTimeString = localDateTimeConverter.convertToString(value)
        }

    companion object {

        /**
         * The pattern stops at minutes, so seconds in a value set through boardingDateTime are not
         * kept in the stored string.
         */
        private val localDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd HH:mm")

        /**
         * transmittedBoarded copies boarded, so a passenger the server already reports as boarded
         * counts as already transmitted. whoBoardedId starts null, and boardingTime keeps its
         * default.
         */
        fun createFromPassengerData(passengerDataResponse: PassengerDataResponse) = Passenger(
            id = passengerDataResponse.id,
            name = passengerDataResponse.name,
            document = passengerDataResponse.document,
            code = passengerDataResponse.code,
            origin = passengerDataResponse.origin,
            destination = passengerDataResponse.destination,
            boardingDateTimeString = passengerDataResponse.boardingDateTime,
            quickEntry = passengerDataResponse.quickEntry,
            whoBoardedId = null,
            cancelled = passengerDataResponse.cancelled,
            changed = passengerDataResponse.changed,
            boarded = passengerDataResponse.boarded,
            transmittedBoarded = passengerDataResponse.boarded,
            departureDateTime = passengerDataResponse.departureDateTime,
            serviceTravelId = passengerDataResponse.serviceTravelId,
            seatNumber = passengerDataResponse.seatNumber,
            ticketTypeId = passengerDataResponse.ticketTypeId,
            ticketType = passengerDataResponse.ticketType,
            ticketValue = passengerDataResponse.ticketValue,
            serieFiscal = passengerDataResponse.serieFiscal,
            numberFiscal = passengerDataResponse.numberFiscal,
            isMarked = passengerDataResponse.isMarked,
            printPending = passengerDataResponse.printPending
        )

    }

    /**
     * Must be called on a managed object inside a Realm write transaction if the change is to
     * persist.
     */
    fun updateFromPassengerData(passengerDataResponse: PassengerDataResponse) {
        name = passengerDataResponse.name
        document = passengerDataResponse.document
        code = passengerDataResponse.code
        origin = passengerDataResponse.origin
        destination = passengerDataResponse.destination
        boardingDateTimeString = passengerDataResponse.boardingDateTime
        quickEntry = passengerDataResponse.quickEntry
        cancelled = passengerDataResponse.cancelled
        changed = passengerDataResponse.changed
        // boarded only ever changes from false to true here. A local boarding is never undone by a
        // response with boarded false, and a boarding reported by the server but missing locally
        // is also marked as transmitted.
        if (passengerDataResponse.boarded && !this.boarded) {
            this.boarded = true
            this.transmittedBoarded = true
        }
        departureDateTime = passengerDataResponse.departureDateTime
        serviceTravelId = passengerDataResponse.serviceTravelId
        seatNumber = passengerDataResponse.seatNumber
        ticketTypeId = passengerDataResponse.ticketTypeId
        ticketType = passengerDataResponse.ticketType
        ticketValue = passengerDataResponse.ticketValue
        serieFiscal = passengerDataResponse.serieFiscal
        numberFiscal = passengerDataResponse.numberFiscal
        isMarked = passengerDataResponse.isMarked
        printPending = passengerDataResponse.printPending
    }


}
