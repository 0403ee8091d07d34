/*
 * Queries and updates BatchTicket records in the Realm given to the constructor, which is the
 * default instance unless another is passed. Single-record and list lookups return copies detached
 * with copyFromRealm, so callers can keep them after the query, but changes to those copies are
 * not stored. Status is stored as the enum name string, and "valid" means ACTIVE and not boarded.
 * Each write method opens and commits its own transaction on the same Realm.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.BatchSaleData
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.BatchTicketStatus
import io.realm.Realm
import io.realm.RealmObject

class BatchTicketRepository (realm: Realm = Realm.getDefaultInstance()): RealmRepository<BatchTicket>(realm) {

    fun getLastTicketId(): Long? {
        // max returns null when there are no tickets, so the result is null rather than zero on an
        // empty store.
        return realm.where(BatchTicket::class.java).max("id")?.toLong()
    }

    fun getLastInactiveTicketId(): Long? {
        // Only INACTIVE tickets are looked at, so this is null when no ticket has been inactivated
        // yet.
        return realm.where(BatchTicket::class.java).equalTo("status", BatchTicketStatus.INACTIVE.name).max("inactiveId")?.toLong()
    }

    fun getAmountOfTicketsOnRepository(): Long {
        return realm.where(BatchTicket::class.java).count()
    }

    /**
     * Counts the customer's unboarded tickets for one origin and destination pair.
     * notEqualTo(true) counts any isBoarded value other than true as not boarded.
     */
    fun getAmountOfTicketsByCustomerNumber(customerCardNumber: String?, originId: Long?, destinationId: Long?): Long {
        return realm
                .where(BatchTicket::class.java)
                .equalTo("customerCardNumber", customerCardNumber)
                .equalTo("originLegStopId", originId)
                .equalTo("destinationLegStopId", destinationId)
                .notEqualTo("isBoarded", true)
                .count()
    }

    fun findById(id: Long): BatchTicket? {
        val ticket = realm
                .where(BatchTicket::class.java)
                .equalTo("id", id)
                .findFirst()
        // The copy is detached, so editing it does not touch the stored ticket. Unlike the other
        // lookups, a boarded ticket is returned as well.
        return if (ticket != null) realm.copyFromRealm(ticket) else null
    }

    fun findValidTicketsByCustomerCardNumber(cardNumber: String): List<BatchTicket> {
        val results = realm
                .where(BatchTicket::class.java)
                .equalTo("customerCardNumber", cardNumber)
                .equalTo("status", BatchTicketStatus.ACTIVE.name)
                .notEqualTo("isBoarded", true)
                .findAll()
        return realm.copyFromRealm(results)
    }

    /**
     * Same as the valid lookup but with no status filter, so INACTIVE tickets are included as long
     * as they are not boarded.
     */
    fun findAllTicketsByCustomerCardNumber(cardNumber: String): List<BatchTicket> {
        val results = realm
                .where(BatchTicket::class.java)
                .equalTo("customerCardNumber", cardNumber)
                .notEqualTo("isBoarded", true)
                .findAll()
        return realm.copyFromRealm(results)
    }

    fun findValidTicketByLocator(locator: String): BatchTicket? {
        val ticket = realm
                .where(BatchTicket::class.java)
                .equalTo("locator", locator)
                .equalTo("status", BatchTicketStatus.ACTIVE.name)
                .notEqualTo("isBoarded", true)
                .findFirst()
        return if (ticket != null) realm.copyFromRealm(ticket) else null
    }

    /**
     * Returns the first unboarded ticket with this locator whatever its status.
     */
    fun findAnyTicketByLocator(locator: String): BatchTicket? {
        val ticket = realm
            .where(BatchTicket::class.java)
            .equalTo("locator", locator)
            .notEqualTo("isBoarded", true)
            .findFirst()
        return if (ticket != null) realm.copyFromRealm(ticket) else null
    }

    fun updateInvalidTicket(salesList: List<BatchSaleData>) {
        // Tickets are looked up before the transaction starts, and sale ids with no stored ticket
        // are dropped by mapNotNull.
        val validTickets = salesList.mapNotNull { invalidTicket ->
            realm.where(BatchTicket::class.java)
                    .equalTo("id", invalidTicket.id)
                    .findFirst()
        }
        realm.beginTransaction()
        validTickets.forEach {
            it.status = BatchTicketStatus.INACTIVE.name
            // If several sales share an id, the first one supplies inactiveId. For example, a sale
            // with id 5 and inactiveId 9 makes ticket 5 INACTIVE with inactiveId 9.
            val matchingSale = salesList.firstOrNull { sale -> sale.id == it.id }
            it.inactiveId = matchingSale?.inactiveId
        }
        realm.commitTransaction()
    }

    /**
     * Deletes every ticket whose stored expiration comes before the argument. Both read
     * "yyyy-MM-dd HH:mm…", which sorts as it reads; tickets without an expiration string stay.
     */
    fun updateExpiredTickets(expirationDateTime: String?) {
        // A null argument makes the filter reject every ticket, so nothing is deleted but the
        // transaction still opens and commits. The comparison runs in memory over every stored
        // ticket.
        realm.beginTransaction()
        realm.where(BatchTicket::class.java).findAll()
                .filter { ticket -> expirationDateTime != null && ticket.expirationDateTimeString?.let { it < expirationDateTime } == true }
                .forEach { RealmObject.deleteFromRealm(it) }
        realm.commitTransaction()
    }

    fun setBoarded(id: Long, whoBoardedId: Long?) {
        realm.beginTransaction()
        // When no ticket has this id, the transaction commits with no change.
        val batchTicket = realm.where(BatchTicket::class.java).equalTo("id", id).findFirst()
        batchTicket?.isBoarded = true
        batchTicket?.whoBoardedId = whoBoardedId
        realm.commitTransaction()
    }

    fun setTransmitted(ticketIds: List<Long>) {
        // Ids that have no stored ticket are skipped, and the query runs before the transaction is
        // opened.
        val listOfTickets = ticketIds.mapNotNull { ticketId ->
            realm.where(BatchTicket::class.java).equalTo("id", ticketId).findFirst()
        }
        realm.beginTransaction()
        for (ticket in listOfTickets) {
            ticket.isTransmitted = true
        }
        realm.commitTransaction()
    }
}
