/*
 * Realm-persisted user record keyed by id, with a name, a password and a boolean print flag
 * defaulting to false.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class User(@PrimaryKey var id: Long? = null,
           var name: String? = null,
           var password: String? = null,
           var printReportWithOpenTravelEnable: Boolean = false) : RealmModel {}
