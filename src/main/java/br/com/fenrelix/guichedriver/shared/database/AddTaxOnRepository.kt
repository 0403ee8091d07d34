/*
 * Binds the shared Realm repository to AddOnTax records, opening the default Realm unless another
 * one is passed in.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.AddOnTax
import io.realm.Realm

class AddTaxOnRepository (realm: Realm = Realm.getDefaultInstance()): RealmRepository<AddOnTax>(realm) {

}
