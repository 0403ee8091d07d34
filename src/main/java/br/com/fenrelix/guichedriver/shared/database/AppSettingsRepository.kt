/*
 * Reads the app settings from Realm, taking the first stored AppSettings record, or null when
 * there is none.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.AppSettings
import io.realm.Realm

class AppSettingsRepository (realm: Realm = Realm.getDefaultInstance()): RealmRepository<AppSettings>(realm)  {

    fun findSettings() : AppSettings? {
        return findAll(AppSettings::class.java).firstOrNull()
    }

}
