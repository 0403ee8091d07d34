/*
 * Realm repository for ElectronicTicketInformation that adds nothing to RealmRepository and uses
 * the default Realm unless given another.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.ElectronicTicketInformation
import io.realm.Realm

class ElectronicTicketInformationRepository(
    realm: Realm = Realm.getDefaultInstance()) : RealmRepository<ElectronicTicketInformation>(realm)
