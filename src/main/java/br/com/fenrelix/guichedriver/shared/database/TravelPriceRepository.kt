/*
 * Deletes every stored travel price for one travel together with the tax records nested in each
 * price, using the realm held by the shared RealmRepository base.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.TravelPrice

import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

open class TravelPriceRepository(realm: Realm = Realm.getDefaultInstance()) :
        RealmRepository<TravelPrice>(realm) {

    fun delete(travelId: String) {
        realm.beginTransaction()
        val results =
                realm.where(TravelPrice::class.java).equalTo("travelId", travelId).findAll()
                        .apply {
                            // Realm does not cascade deletes, so the icms object and the
                            // addOnTaxes list are removed first, inside the same transaction;
                            // otherwise they would stay orphaned once the prices are gone.
                            this.map {
                                it.icms?.deleteFromRealm()
                                it.addOnTaxes.deleteAllFromRealm()
                            }
                        }
        results.deleteAllFromRealm()
        realm.commitTransaction()
    }
}
