/*
 * Adapts a nullable RealmList of parcelable Realm models to the Parceler interface by delegating
 * to the Parcel helpers; clazz supplies the element class loader.
 */
package br.com.fenrelix.guichedriver.shared.realm

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel
import kotlinx.android.parcel.Parceler

interface RealmListParceler<T> : Parceler<RealmList<T>?> where T : RealmModel, T : Parcelable {

    val clazz: Class<T>

    override fun create(parcel: Parcel): RealmList<T>? = parcel.readRealmList(clazz)

    override fun RealmList<T>?.write(parcel: Parcel, flags: Int) = parcel.writeRealmList(this)
}
