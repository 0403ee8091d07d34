/*
 * Binds the generic Realm repository to Subsidiary, adding no methods of its own.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.Subsidiary
import io.realm.Realm

class SubsidiaryRepository(realm: Realm = Realm.getDefaultInstance()) :
        RealmRepository<Subsidiary>(realm)
