/*
 * Writes a nullable RealmList into a Parcel as a presence flag, then a size, then each element as
 * a Parcelable; readRealmList must consume those fields in the same order.
 */
@file:JvmName("RealmListParcelerKt")

package br.com.fenrelix.guichedriver.shared.realm

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel

fun <T> Parcel.readRealmList(clazz: Class<T>): RealmList<T>? where T : Parcelable, T : RealmModel {
    // Any positive flag means present, while 0 gives null rather than an empty list.
    val list = if (readInt() > 0) {
        val list = RealmList<T>()
        val size = readInt()
        repeat(size) {
            list.add(readParcelable<T>(clazz.classLoader))
        }
        list
    } else null
    return list
}

fun <T> Parcel.writeRealmList(realmList: RealmList<T>?) where T : Parcelable, T : RealmModel {
    writeInt(if (realmList == null) 0 else 1)
    realmList?.let {
        writeInt(it.size)
        it.forEach {
            writeParcelable(it, 0)
        }
    }
}
