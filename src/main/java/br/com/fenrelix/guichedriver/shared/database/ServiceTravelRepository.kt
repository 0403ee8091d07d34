/*
 * Adds a lookup of one ServiceTravel by its id to the generic repository.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.ServiceTravel
import io.realm.Realm

class ServiceTravelRepository(realm: Realm = Realm.getDefaultInstance()): RealmRepository<ServiceTravel>(realm) {

    fun findById(id: Long): ServiceTravel? {
        val realmServiceTravel = realm.where(ServiceTravel::class.java)
                .equalTo("id", id)
                .findFirst()
        // Returns null when no row has the id, and otherwise a detached copy.
        return realmServiceTravel?.let { realm.copyFromRealm(it) }
    }
}
