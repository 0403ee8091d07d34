/*
 * Generic Realm storage for one model type, extended by the repositories below. Each write wraps
 * one call in a begin/commit transaction on the held Realm, and reads return detached copies. The
 * Realm is thread-confined, so each repository must be used on the thread that built it.
 */
package br.com.fenrelix.guichedriver.shared.database

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject

open class RealmRepository<T : RealmModel> (val realm: Realm = Realm.getDefaultInstance()) {

    fun save(entity: T) {
        realm.beginTransaction()
        // Requires T to have a primary key; a row whose key already exists is overwritten.
        realm.copyToRealmOrUpdate(entity)
        realm.commitTransaction()
    }

    fun saveAll(entities: List<T>) {
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(entities)
        realm.commitTransaction()
    }

    @Suppress("unused")
    fun delete(entity: T) {
        realm.beginTransaction()
        RealmObject.deleteFromRealm(entity)
        realm.commitTransaction()
    }

    fun deleteAll(clazz: Class<T>) {
        realm.beginTransaction()
        realm.delete(clazz)
        realm.commitTransaction()
    }

    fun findAll(clazz: Class<T>) : List<T> {
        val results = realm.where(clazz).findAll()
        return realm.copyFromRealm(results)
    }

    /**
     * Force realm to refresh instance
     */
    fun refreshRealm() {
        try {
            realm.refresh()
        }catch (e: Exception) {
            //TODO handle exception
        }
    }
}
