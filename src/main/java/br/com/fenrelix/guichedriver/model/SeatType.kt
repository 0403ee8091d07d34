/*
 * Stores a seat type as a Realm object keyed by id, and makes it a Parcelable that writes id and
 * then name and reads them back in that order.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class SeatType(@PrimaryKey var id: Long? = null,
                    var name: String? = null) : RealmModel, Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. readValue gives back a null id as
     * null, and the safe cast also gives null if the stored value is not a Long.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SeatType> {
        override fun createFromParcel(parcel: Parcel): SeatType {
            return SeatType(parcel)
        }

        override fun newArray(size: Int): Array<SeatType?> {
            return arrayOfNulls(size)
        }
    }
}
