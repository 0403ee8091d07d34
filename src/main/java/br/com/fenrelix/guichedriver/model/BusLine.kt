/*
 * A Realm-persisted bus line record that holds its service travels and route prices, and looks up
 * prices by origin stop, destination stop and either seat type or ticket type. Each lookup scans
 * the prices list in order, and updateFromBusLine copies scalar fields from another instance.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class BusLine(
        @PrimaryKey
        var id: Long? = null,

        var name: String? = null,

        var companyId: Long? = null,

        var prefix: String? = null,

        var bpeServiceType: String? = null,

        var serviceTravels: RealmList<ServiceTravel> = RealmList(),

        var prices: RealmList<RoutePrice> = RealmList()
) : RealmModel {

    /**
     * Copies only the scalar fields, so id, serviceTravels and prices keep their current values
     * and must be refreshed separately if needed.
     */
    fun updateFromBusLine(newBusLine: BusLine) {
        name = newBusLine.name
        companyId = newBusLine.companyId
        prefix = newBusLine.prefix
        bpeServiceType = newBusLine.bpeServiceType
    }

    /**
     * Returns null when no price matches. A null total counts as Double.NEGATIVE_INFINITY, so it
     * ranks below every real total.
     */
    fun findHigherPrice(
            originStopId: Long,
            destinationStopId: Long,
            seatTypeId: Long
    ): RoutePrice? =
            prices
                    .asSequence()
                    .filter { it.legStopOriginId == originStopId && it.legStopDestinationId == destinationStopId && it.seatTypeId == seatTypeId}
                    .maxByOrNull { it.total ?: Double.NEGATIVE_INFINITY }

    /**
     * Uses the same three keys as findHigherPrice and returns every match in list order, or an
     * empty list when none match.
     */
    fun findPricesForOriginDestinationAndSeatType(
            originStopId: Long,
            destinationStopId: Long,
            seatTypeId: Long
    ): List<RoutePrice> =
        prices
                .asSequence()
                .filter { it.legStopOriginId == originStopId && it.legStopDestinationId == destinationStopId && it.seatTypeId == seatTypeId }
                .toList()

    /**
     * Matches on ticketTypeId rather than seatTypeId and returns the first match in list order, or
     * null, so any later entries with the same keys are ignored.
     */
    fun findPriceForOriginDestinationAndTicketType(
            originStopId: Long,
            destinationStopId: Long,
            ticketTypeId: Long
    ): RoutePrice? =
        prices
                .asSequence()
                .filter { it.legStopOriginId == originStopId && it.legStopDestinationId == destinationStopId && it.ticketTypeId == ticketTypeId }
                .firstOrNull()

}
