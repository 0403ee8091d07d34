/*
 * Realm repository for Icms, using the default Realm unless given another.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.Icms
import io.realm.Realm

class IcmsRepository(
    realm: Realm = Realm.getDefaultInstance())
    : RealmRepository<Icms>(realm)
