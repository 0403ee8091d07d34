/*
 * Maintains stored ticket types against an incoming list. update marks every stored type
 * unavailable, deletes stored rows whose ids are in the list, then saves the incoming types. Types
 * missing from the new list therefore remain, flagged unavailable.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.TicketType
import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

class TicketTypeRepository(realm: Realm = Realm.getDefaultInstance()) :
        RealmRepository<TicketType>(realm) {

    fun findById(id: Long): TicketType? {
        val ticketType = realm.where(TicketType::class.java)
                .equalTo("id", id)
                .findFirst()
        return ticketType?.let { realm.copyFromRealm(it) }
    }

    /**
     * Ids with no stored row are skipped, and a transaction opens only if at least one row is
     * found.
     */
    fun delete(ticketTypeIds: List<Long>) {

        val ticketTypeToDelete = mutableListOf<TicketType>()
        ticketTypeIds.forEach { typeId ->
            realm.where(TicketType::class.java)
                    .equalTo("id", typeId)
                    .findFirst()
                    ?.let {
                        ticketTypeToDelete.add(it)
                    }
        }

        if(ticketTypeToDelete.isNotEmpty()) {
            realm.beginTransaction()
            ticketTypeToDelete.forEach { it.deleteFromRealm() }
            realm.commitTransaction()
        }
    }

    fun update(ticketTypes: List<TicketType>) {
        val ticketTypesDb = realm.where(TicketType::class.java).findAll()
        ticketTypesDb.forEach {
            realm.beginTransaction()
            it.available = false
            realm.commitTransaction()
        }
        val ticketTypesIds = mutableListOf<Long>()
        // For example, with stored ids 1 and 2 and incoming 2 and 3: row 1 stays unavailable, 2 is
        // replaced and 3 is added. Null ids are not collected.
        ticketTypes.forEach {
            it.id?.let { id -> ticketTypesIds.add(id) }
        }
        delete(ticketTypesIds)
        saveAll(ticketTypes)
    }
}
