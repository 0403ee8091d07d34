/*
 * Realm-stored ticket details: a state and two URLs; template is marked @Ignore, so Realm keeps it
 * in memory only.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.RealmClass

@RealmClass
open class ElectronicTicketInformation(
  var state: String? = null,
  var urlQrCode: String? = null,
  var urlPublicSearch: String? = null,
  @Ignore
  var template: String? = null
) : RealmModel
