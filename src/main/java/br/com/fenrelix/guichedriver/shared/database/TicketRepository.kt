/*
 * Queries and updates locally stored tickets, mainly to track their sync and print state. The
 * finders filter on sale state, departure time, service travel and leg stops, and return detached
 * copies. The setters look up the managed row by primaryKey and change it inside a transaction,
 * opening none when no row qualifies. The delete method also removes the ticket's price
 * information. Together, canSync and transmitted decide which tickets
 * findAllNonTransmittedAndCanSync returns.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.Ticket
import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

open class TicketRepository(realm: Realm = Realm.getDefaultInstance()) : RealmRepository<Ticket>(realm) {

    fun getByStateCompanyAndSerie(state: String, companyId: Long, serie: String): List<Ticket> {
        val results = realm.where(Ticket::class.java)
                .equalTo("state", state)
                .equalTo("companyId", companyId)
                .equalTo("serie", serie)
                .findAll()
        return realm.copyFromRealm(results)
    }

    fun findAllNonTransmitted(): List<Ticket> = realm.copyFromRealm(
            realm.where(Ticket::class.java).equalTo("transmitted", false).findAll()
    )

    /**
     * departureDateTime is matched against the stored string, so it must use the same text format
     * as departureDateTimeString.
     */
    fun findAllTicketsByDepartureDateTimeAndServiceTravel(departureDateTime: String?, serviceTravelId: Long?): List<Ticket> {
        val result = realm.where(Ticket::class.java)
                .equalTo("departureDateTimeString", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .findAll()
        return realm.copyFromRealm(result)
    }

    /**
     * Returns tickets ending at the given leg stop for that departure and service travel. The
     * boarding finder below does the same using originLegStopId.
     */
    fun findAlightingTicketsByDestinationAndDepartureDateTimeAndServiceTravel(destinationLegStop: Long,
                                                                              departureDateTime: String?,
                                                                              serviceTravelId: Long?): List<Ticket> {
        val result = realm.where(Ticket::class.java)
                .equalTo("destinationLegStopId", destinationLegStop)
                .equalTo("departureDateTimeString", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .findAll()

        return realm.copyFromRealm(result)
    }

    fun findBoardingTicketsByOriginAndDepartureDateTimeAndServiceTravel(originLegStop: Long,
                                                                        departureDateTime: String?,
                                                                        serviceTravelId: Long?): List<Ticket> {
        val result = realm.where(Ticket::class.java)
                .equalTo("originLegStopId", originLegStop)
                .equalTo("departureDateTimeString", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .findAll()

        return realm.copyFromRealm(result)
    }

    /**
     * Returns only tickets that have canSync set, either by setAllCanSync or when saved, and that
     * setTransmitted has not yet marked.
     */
    fun findAllNonTransmittedAndCanSync() : List<Ticket> {
        val results = realm.where(Ticket::class.java)
                .equalTo("transmitted", false)
                .equalTo("canSync", true)
                .findAll()
        return realm.copyFromRealm(results)
    }

    /**
     * The query runs before the transaction opens, and its managed objects are then changed inside
     * it. When no ticket has canSync false, an empty transaction is committed.
     */
    fun setAllCanSync() {
        val results = realm.where(Ticket::class.java)
                .equalTo("canSync", false)
                .findAll()

        realm.beginTransaction()
        results.forEach { it.canSync = true }
        realm.commitTransaction()
    }

    /**
     * The transmitted=false filter makes repeat calls do nothing. An already transmitted ticket or
     * an unknown key matches nothing and opens no transaction.
     */
    fun setTransmitted(ticketPrimaryKey: String) {
        val ticket = realm.where(Ticket::class.java)
                .equalTo("primaryKey", ticketPrimaryKey)
                .equalTo("transmitted", false)
                .findFirst()

        if(ticket != null) {
            realm.beginTransaction()
            ticket.transmitted = true
            realm.commitTransaction()
        }
    }

    /**
     * Follows the same pattern as setTransmitted, guarded by printed=false.
     */
    fun setPrinted(ticketPrimaryKey: String) {
        val ticket = realm.where(Ticket::class.java)
                .equalTo("primaryKey", ticketPrimaryKey)
                .equalTo("printed", false)
                .findFirst()

        if(ticket != null) {
            realm.beginTransaction()
            ticket.printed = true
            realm.commitTransaction()
        }
    }

    /**
     * The key must exist, because !! throws when no ticket has it, before any transaction opens.
     */
    open fun delete(ticketPrimaryKey: String) {

        val ticket = realm.where(Ticket::class.java)
                .equalTo("primaryKey", ticketPrimaryKey)
                .findFirst()!!
        realm.beginTransaction()

        // Realm does not cascade deletes, so the linked price information is removed explicitly.
        // It goes first because the ticket's fields cannot be read once the ticket is deleted.
        ticket.priceInformation?.deleteFromRealm()
        ticket.deleteFromRealm()
        realm.commitTransaction()
    }

    /**
     * Unlike the flag setters there is no state filter, so any stored count is overwritten. An
     * unknown key does nothing.
     */
    fun setPrintCoverOpenCount(count : Int, ticketPrimaryKey: String) {
        val ticket = realm.where(Ticket::class.java)
                .equalTo("primaryKey", ticketPrimaryKey)
                .findFirst()

        if(ticket != null) {
            realm.beginTransaction()
            ticket.printCoverOpenCount = count
            realm.commitTransaction()
        }
    }
}
