/*
 * Realm repository for PaymentType that adds a lookup by id, returning a detached copy, and
 * replaces the whole table in one call.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.PaymentType
import io.realm.Realm

class PaymentTypeRepository(
        realm: Realm = Realm.getDefaultInstance())
    : RealmRepository<PaymentType>(realm){

    fun findById(id: Long): PaymentType? =
            realm.where(PaymentType::class.java)
                    .equalTo("id", id)
                    .findFirst()?.let { realm.copyFromRealm(it) }

    /**
     * The table is cleared before saving, so types missing from the list are removed, and an empty
     * list leaves the table empty.
     */
    fun updatePaymentTypes(paymentTypes: List<PaymentType>){
        deleteAll(PaymentType::class.java)
        saveAll(paymentTypes)
    }
}
