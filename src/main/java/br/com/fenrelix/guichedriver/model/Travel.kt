/*
 * Realm-persisted trip record that keeps route and stop ids, two date-time strings, sync markers
 * and lists of tickets, passengers, batch tickets and prices. The two date strings are private and
 * read or written only through the LocalDateTime properties, which share one converter. The
 * counting and summing methods filter those lists by the given user id, and the price lookups
 * filter prices by origin stop, destination stop and seat or ticket type.
 */
package br.com.fenrelix.guichedriver.model

import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.UUID
import org.joda.time.LocalDateTime

/**
 * Each instance built without an explicit key gets a fresh random UUID string as its primary key.
 */
@RealmClass
open class Travel(@PrimaryKey
                  var primaryKey: String = UUID.randomUUID().toString(),
                  var busLineId: Long? = null,
                  var serviceTravelId: Long? = null,
                  var originLegStopId: Long? = null,
                  var destinationLegStopId: Long? = null,
                  var selectedLegStopId: Long? = null,
                  private var dateTimeString: String? = null,
                  private var departureDateTimeString: String? = null,
                  var fiscal: Boolean? = null,
                  var openedTimestamp: Long? = null,
                  var syncTimestamp: Long? = null,
                  var lastPassengersUpdatedMd5: String? = null,
                  var quickEntryEnabled: Boolean = false,
                  var driverId: Long? = null,
                  var vehicleId: Long? = null,
                  var tickets: RealmList<Ticket> = RealmList(),
                  var passengers: RealmList<Passenger> = RealmList(),
                  var batchTickets: RealmList<BatchTicket> = RealmList(),
                  var prices: RealmList<TravelPrice> = RealmList()) : RealmModel {

    /**
     * The stored value is a string, so every read converts it again and every write replaces the
     * string with the converter's output.
     */
    var dateTime: LocalDateTime?
        get() = localDateTimeConverter.convertToLocalDateTime(dateTimeString)
        set(value) {
            dateTimeString = localDateTimeConverter.convertToString(value)
        }

    var departureDateTime: LocalDateTime?
        get() = localDateTimeConverter.convertToLocalDateTime(departureDateTimeString)
        set(value) {
            departureDateTimeString = localDateTimeConverter.convertToString(value)
        }

    companion object {
        /**
         * A single converter in the companion serves all instances, so it is not a persisted
         * field; its pattern carries the date down to minutes.
         */
        private val localDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm")
    }

    /**
     * Tickets with a null sellerId never match, because userId is a non-null Long.
     */
    fun soldTicketsCount(userId: Long): Int {
        return tickets.filter { it.sellerId == userId }.size
    }

    fun boardedPassengersCount(userId: Long): Int {
        return passengers.filter { it.whoBoardedId == userId && it.boarded }.size
    }

    fun batchTicketsCount(userId: Long): Int {
        return this.batchTickets.filter { it.whoBoardedId == userId && it.isBoarded }.size
    }

    /**
     * Sums the three per-user counts: for example, 2 sold tickets, 1 boarded passenger and 3
     * boarded batch tickets give 6.
     */
    fun ticketsAndPassengersCount(userId: Long): Int {
        return this.tickets.filter { it.sellerId == userId }.size +
                this.passengers.filter { it.whoBoardedId == userId && it.boarded }.size +
                this.batchTickets.filter { it.whoBoardedId == userId && it.isBoarded }.size
    }

    /**
     * Uses the same filters as ticketsAndPassengersCount, but each item must also be flagged as
     * transmitted.
     */
    fun transmittedTicketsAndPassengersCount(userId: Long): Int {
        return this.tickets.filter { it.sellerId == userId && it.transmitted }.size +
                this.passengers.filter { it.whoBoardedId == userId && it.boarded && it.transmittedBoarded }.size +
                this.batchTickets.filter { it.whoBoardedId == userId && it.isBoarded && it.isTransmitted }.size
    }

    /**
     * Tickets with no priceInformation or a null total are skipped rather than counted as zero,
     * and no matching tickets gives 0.0.
     */
    fun soldValue(userId: Long): Double {
        return this.tickets
                .asSequence()
                .filter { it.sellerId == userId }
                .mapNotNull { it.priceInformation?.total }
                .sum()
    }

    fun soldTicketsCountForOrigin(userId: Long, originLegStopId: Long): Int {
        return this.tickets
                .asSequence()
                .filter { it.sellerId == userId && it.originLegStopId == originLegStopId }
                .count()

    }

    /**
     * Works like soldValue, restricted to tickets that start at the given origin stop.
     */
    fun soldValueForOrigin(userId: Long, originLegStopId: Long): Double {
        return this.tickets
                .asSequence()
                .filter { it.sellerId == userId && it.originLegStopId == originLegStopId }
                .map { it.priceInformation?.total }
                .filterNotNull()
                .sum()
    }

    /**
     * Returns 0 when there are no tickets or every sellTimestamp is null.
     */
    fun lastTicketSoldTimestamp(): Long {
        return this.tickets
                .asSequence()
                .mapNotNull { it.sellTimestamp }
                .maxOrNull() ?: 0
    }

    /**
     * A null total ranks as negative infinity, so it wins only if every match has a null total;
     * totals 10.0, null and 12.5 select the 12.5 entry, and no match gives null.
     */
    fun findHigherPrice(originStopId: Long, destinationStopId: Long, seatTypeId: Long): TravelPrice? {
        return prices
                .asSequence()
                .filter { it.legStopOriginId == originStopId
                        && it.legStopDestinationId == destinationStopId
                        && it.seatTypeId == seatTypeId
                }
                .maxByOrNull { it.total ?: Double.NEGATIVE_INFINITY }
    }

    /**
     * Keeps the matches in list order and returns an empty list when none match.
     */
    fun findPricesForOriginDestinationAndSeatType(originStopId: Long, destinationStopId: Long, seatTypeId: Long): List<TravelPrice> {
        return prices
                .asSequence()
                .filter { it.legStopOriginId == originStopId
                        && it.legStopDestinationId == destinationStopId
                        && it.seatTypeId == seatTypeId
                }
                .toList()
    }

    /**
     * Matches on ticket type instead of seat type and returns only the first matching price, or
     * null.
     */
    fun findPriceForOriginDestinationAndTicketType(originStopId: Long, destinationStopId: Long, ticketTypeId: Long): TravelPrice? {
        return prices
                .asSequence()
                .firstOrNull { it.legStopOriginId == originStopId
                        && it.legStopDestinationId == destinationStopId
                        && it.ticketTypeId == ticketTypeId }
    }
}
