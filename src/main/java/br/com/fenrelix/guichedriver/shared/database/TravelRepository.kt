/*
 * Reads and changes stored Travel records and the tickets, batch tickets, passengers and selected
 * leg stop attached to them. It also holds three child repositories, used only when a travel is
 * deleted. The finder methods return detached copies made with copyFromRealm, so callers can
 * change them without a transaction. Each mutator instead re-queries the managed object and wraps
 * its change in its own begin/commit pair. Deletion goes through the ticket, passenger and price
 * repositories before the travel row itself is removed.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.Passenger
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.passengerboard.PassengerListResponse

import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

class TravelRepository(
    realm: Realm = Realm.getDefaultInstance(),
    private val ticketRepository: TicketRepository = TicketRepository(),
    private val passengerRepository: PassengerRepository = PassengerRepository(),
    private val travelPriceRepository: TravelPriceRepository = TravelPriceRepository()
) : RealmRepository<Travel>(realm) {

    fun hasTravel(): Boolean = realm.where(Travel::class.java).count() > 0L

    fun findByPrimaryKey(primaryKey: String): Travel? =
        realm.where(Travel::class.java)
            .equalTo("primaryKey", primaryKey)
            .findFirst()
            ?.let { realm.copyFromRealm(it) }

    fun findByBusLineAndServiceTravel(busLineId: Long, serviceTravelId: Long): Travel? =
        realm
            .where(Travel::class.java)
            .equalTo("busLineId", busLineId)
            .equalTo("serviceTravelId", serviceTravelId)
            .findFirst()
            ?.let { realm.copyFromRealm(it) }

    fun findByServiceTravelAndDateTimeString(serviceTravelId: Long, dateTimeString: String): Travel? =
        realm
            .where(Travel::class.java)
            .equalTo("serviceTravelId", serviceTravelId)
            .equalTo("dateTimeString", dateTimeString)
            .findFirst()
            ?.let { realm.copyFromRealm(it) }

    fun addTicketsToTravel(travelPrimaryKey: String, tickets: List<Ticket>) {
        // The travel must already exist; a missing primaryKey throws here, before any transaction opens.
        val travel = realm.where(Travel::class.java).equalTo("primaryKey", travelPrimaryKey).findFirst()!!
        realm.beginTransaction()

        travel.tickets.addAll(tickets)

        realm.commitTransaction()
    }

    /**
     * Appends one batch ticket to the managed travel's list. As in addTicketsToTravel, an unknown
     * key fails on the non-null assertion before any transaction starts.
     */
    fun addBatchTicketToTravel(travelPrimaryKey: String, ticket: BatchTicket) {
        val travel = realm.where(Travel::class.java)
            .equalTo("primaryKey", travelPrimaryKey)
            .findFirst()!!
        realm.beginTransaction()

        travel.batchTickets.add(ticket)

        realm.commitTransaction()
    }

    fun updatePassengersFromPassengerListResponse(
        travelPrimaryKey: String,
        passengerListResponse: PassengerListResponse
    ) {
        // A response with no md5 or no passengers leaves everything as stored, including
        // lastPassengersUpdatedMd5.
        if (passengerListResponse.md5 == null
            || passengerListResponse.passengers.isNullOrEmpty()
        ) {
            return
        }

        val travel =
            realm.where(Travel::class.java).equalTo("primaryKey", travelPrimaryKey).findFirst()

        if (travel != null) {
            realm.beginTransaction()

            // Passengers are merged by id: one whose id matches is updated in place, and any other
            // is added as a new Passenger. Stored passengers missing from the response are kept.
            // For example, stored ids 1 and 2 plus response ids 2 and 3 give 1 unchanged, 2
            // updated and 3 new.
            passengerListResponse.passengers.forEach { passengerData ->
                val passenger = travel.passengers.find { it.id == passengerData.id }
                if (passenger != null) {
                    passenger.updateFromPassengerData(passengerData)
                } else {
                    travel.passengers.add(Passenger.createFromPassengerData(passengerData))
                }
            }

            // The md5 is written in the same transaction as the merge, so it always matches the
            // passenger data that was applied.
            travel.lastPassengersUpdatedMd5 = passengerListResponse.md5

            realm.commitTransaction()
        }
    }

    fun updateSelectedOriginLegStopId(travelPrimaryKey: String, originLegStopId: Long) {
        val travel =
            realm.where(Travel::class.java).equalTo("primaryKey", travelPrimaryKey).findFirst()

        // An unknown key is ignored here, unlike the ticket methods, which throw.
        if (travel != null) {
            realm.beginTransaction()
            travel.selectedLegStopId = originLegStopId
            realm.commitTransaction()
        }
    }

    fun delete(travelPrimaryKey: String) {
        val travelResult =
        realm.where(Travel::class.java).equalTo("primaryKey", travelPrimaryKey).findFirst()!!

        // child records are deleted through their own repositories before the travel itself
        val travel = realm.copyFromRealm(travelResult)

        // The detached copy keeps the ticket and passenger lists stable while the child
        // repositories delete those objects.
        travel.tickets.forEach { ticketRepository.delete(it.primaryKey) }

        // Passengers with a null id are dropped by mapNotNull, so they are not passed on for
        // deletion.
        passengerRepository.delete(travel.passengers.mapNotNull { it.id })

        // Prices are matched by storing this travel's primaryKey in their travelId field.
        travelPriceRepository.delete(travel.primaryKey)

        realm.beginTransaction()
        // The managed travelResult is deleted, not the copy, because deleteFromRealm only works on
        // managed objects.
        travelResult.deleteFromRealm()
        realm.commitTransaction()
    }
}
