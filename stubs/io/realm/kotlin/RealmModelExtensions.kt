// Stands in for the Realm database's Kotlin extensions (see io/realm/Realm.java).
package io.realm.kotlin

import io.realm.RealmModel
import io.realm.RealmObject

/** Deletes this managed object from its store (inside a write transaction), as RealmObject.deleteFromRealm does. */
fun RealmModel.deleteFromRealm() {
    RealmObject.deleteFromRealm(this)
}
