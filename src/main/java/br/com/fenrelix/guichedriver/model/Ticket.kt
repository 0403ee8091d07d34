/*
 * Holds one sold ticket as a Realm-persisted record, with mostly nullable fields and a random UUID
 * string as its primary key. The sale and departure date-times are stored only as strings.
 * Computed properties read and write those strings through one shared converter, and a transaction
 * id is built from the serie and number. The transmitted, canSync and printed flags start false,
 * and soldInOlderVersion starts true.
 */
package br.com.fenrelix.guichedriver.model

import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.UUID
import org.joda.time.LocalDateTime

/**
 * Realm subclasses its model classes, so the class stays open, and every constructor parameter has
 * a default so a no-argument constructor exists.
 */
@RealmClass
open class Ticket(
    @PrimaryKey
    var primaryKey: String = UUID.randomUUID().toString(),
    var sellerId: Long? = null,
    var originLegStopId: Long? = null,
    var destinationLegStopId: Long? = null,
    var originLegStopTicketId: Long? = null,
    var destinationLegStopTicketId: Long? = null,
    var serviceTravelId: Long? = null,
    var name: String? = null,
    var document: String? = null,
    var insurance: Boolean? = null,
    var paymentTypeId: Long? = null,
    var ticketTypeId: Long? = null,
    var seatTypeId: Long? = null,
    var state: String? = null,
    var serie: String? = null,
    var number: Long? = null,
    var companyId: Long? = null,
    var ticketCode: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var locator: String? = null,
    var gpsTimestamp: Long? = null,
    var priceInformation: TicketPriceInformation? = null,
    var qrCodeUrl: String? = null,
    var publicSearchUrl: String? = null,
    var bpeKey: String? = null,
    var sellDateTimeString: String? = null,
    var sellTimestamp: Long? = null,
    var expirationTimestamp: Long? = null,
    var transmitted: Boolean = false,
    var canSync: Boolean = false,
    var printed: Boolean = false,
    var printCoverOpenCount: Int? = null,
    var bpeXmlBase64: String? = null,
    var departureDateTimeString: String? = null,
    var soldInOlderVersion: Boolean = true
) : RealmModel {
    /**
     * Only sellDateTimeString is persisted. This property parses it on each read and rewrites it
     * on each assignment.
     */
    var sellDateTime: LocalDateTime?
        get() = localDateTimeConverter.convertToLocalDateTime(sellDateTimeString)
        set(value) {
            sellDateTimeString = localDateTimeConverter.convertToString(value)
        }

    var departureDateTime: LocalDateTime?
        get() = localDateTimeConverter.convertToLocalDateTime(departureDateTimeString)
        set(value) {
            departureDateTimeString = localDateTimeConverter.convertToString(value)
        }

    /**
     * Not stored. For example, serie "A" and number 42 give "A42", and a null part is skipped, so
     * a null serie with number 7 gives "7".
     */
    val transactionId: String
        get() = StringBuilder().run {
            append(serie ?: "")
            append(number?.toString() ?: "")
            toString()
        }

    companion object {
        /**
         * One converter serves all instances, so both date strings share this day/month/year
         * 24-hour pattern.
         */
        private val localDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm:ss")
    }
}
