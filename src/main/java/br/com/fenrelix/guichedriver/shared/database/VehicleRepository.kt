/*
 * Saves vehicles by replacing stored rows that share an id and finds a single vehicle by id.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.bus.Vehicle

import io.realm.Realm

class VehicleRepository(realm: Realm = Realm.getDefaultInstance()) :
    RealmRepository<Vehicle>(realm) {

    fun saveOrUpdate(vehicles: List<Vehicle>) {
        realm.beginTransaction()
        // Existing rows for each incoming id are removed in one transaction before saveAll runs.
        // Vehicles whose ids are not in the list are kept.
        vehicles.forEach {
            realm.where(Vehicle::class.java).equalTo("id", it.id).findAll().deleteAllFromRealm()
        }
        realm.commitTransaction()

        saveAll(vehicles)
    }

    fun findById(id: Long): Vehicle? =
        realm.where(Vehicle::class.java).equalTo("id", id).findFirst()
}
