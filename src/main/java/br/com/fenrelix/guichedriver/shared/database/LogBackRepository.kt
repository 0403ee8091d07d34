/*
 * Keeps a single LogBackData row holding a sendFile flag: update always writes id 1, so
 * copyToRealmOrUpdate replaces that one row, and findStatus reads the first row back.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.LogBackData
import io.realm.Realm

class LogBackRepository(
        realm: Realm = Realm.getDefaultInstance())
    : RealmRepository<LogBackData>(realm) {

    fun findStatus() : LogBackData? =
        findAll(LogBackData::class.java).firstOrNull()

    fun update(sendFile: Boolean){
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(LogBackData(1L, sendFile))
        realm.commitTransaction()
    }

}
