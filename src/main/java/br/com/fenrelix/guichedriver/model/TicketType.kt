/*
 * Stores a ticket category keyed by id in Realm; available defaults to true, and the other fields
 * are null until set.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class TicketType(@PrimaryKey var id: Long? = null,
                      var name: String? = null,
                      var description: String? = null,
                      var available: Boolean = true) : RealmModel
