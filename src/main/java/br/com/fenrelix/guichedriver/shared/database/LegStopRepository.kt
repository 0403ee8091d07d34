/*
 * Realm repository for LegStop that adds a lookup by id, which returns a detached copy, and a bulk
 * delete by a list of ids.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.LegStop
import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

class LegStopRepository(
        realm: Realm = Realm.getDefaultInstance())
    : RealmRepository<LegStop>(realm){

    /**
     * copyFromRealm returns an unmanaged copy, so the caller can keep and change it without a
     * transaction; it is null when no row has this id.
     */
    fun findLegStopById(id: Long): LegStop? =
            realm.where(LegStop::class.java)
                    .equalTo("id", id)
                    .findFirst()?.let { legStop -> realm.copyFromRealm(legStop) }

    fun delete(legStopIds: List<Long>){

        // Ids with no matching row are skipped, and a duplicate id yields the same row twice.
        val legStopToBeDeleted = legStopIds.mapNotNull {
            realm.where(LegStop::class.java)
                    .equalTo("id", it)
                    .findFirst() }

        // When no id matches, no transaction is opened at all.
        if (legStopToBeDeleted.any()) {
            realm.beginTransaction()
            for (legStop in legStopToBeDeleted) {
                legStop.deleteFromRealm()
            }
            realm.commitTransaction()
        }
    }

}
