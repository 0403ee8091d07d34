/*
 * Seat model stored in Realm that can also be passed through Android Parcels. Each nullable number
 * is written as an int presence marker (1 or 0), followed by the value only when it is present.
 * The date goes straight through writeString, which accepts null. CREATOR reads the fields back in
 * exactly the same order, so any change to field order or markers must be made in both methods
 * together.
 */
package br.com.fenrelix.guichedriver.model.bus

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmModel
import io.realm.annotations.RealmClass

/**
 * Modelo do assento para salvar no Realm.
 */
@RealmClass
open class Seat(var serviceTravelId: Long? = null,
                var date: String? = null,
                var floor: Int? = null,
                var seatNumber: Int? = null,
                var x: Int? = null,
                var y: Int? = null): Parcelable,RealmModel {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: floor = 2 and x = null write 1, 2 for floor and only 0 for x, so the reader must
     * check each marker before reading a value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (serviceTravelId != null) {
            dest.writeInt(1)
            dest.writeLong(serviceTravelId!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(date)
        if (floor != null) {
            dest.writeInt(1)
            dest.writeInt(floor!!)
        } else {
            dest.writeInt(0)
        }
        if (seatNumber != null) {
            dest.writeInt(1)
            dest.writeInt(seatNumber!!)
        } else {
            dest.writeInt(0)
        }
        if (x != null) {
            dest.writeInt(1)
            dest.writeInt(x!!)
        } else {
            dest.writeInt(0)
        }
        if (y != null) {
            dest.writeInt(1)
            dest.writeInt(y!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Seat> {
            // Kotlin evaluates the arguments left to right, matching the write order: the id
            // marker and long, the date, then the floor, seatNumber, x and y pairs.
            override fun createFromParcel(parcel: Parcel): Seat {
                return Seat(
                        if (parcel.readInt() != 0)
                         parcel.readLong()
                        else null,
                        parcel.readString(),
                        if (parcel.readInt() != 0)
                        parcel.readInt()
                        else null,
                        if (parcel.readInt() != 0)
                        parcel.readInt()
                        else null,
                        if (parcel.readInt() != 0)
                        parcel.readInt()
                        else null,
                        if (parcel.readInt() != 0)
                        parcel.readInt()
                        else null)
            }

            override fun newArray(size: Int): Array<Seat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
