/*
 * Realm-persisted vehicle keyed by id that can also travel through Android Parcels. The id is
 * written as a presence marker (1 or 0) followed by the long only when it is non-null, then value
 * and description as strings; CREATOR reads them back in that order.
 */
package br.com.fenrelix.guichedriver.model.bus

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/** Modelo do veículo.  */
@RealmClass
open class Vehicle(
        /** Id do veículo.  */
        @PrimaryKey var id: Long? = null,
        /** Número do veículo. Exemplo, 0333.  */
        var value: String? = null,
        /** Descrição do veículo.  */
        var description: String? = null) : Parcelable,RealmModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id != null) {
            dest.writeInt(1)
            dest.writeLong(id!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(value)
        dest.writeString(description)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Vehicle> = object : Parcelable.Creator<Vehicle> {
            // A zero marker yields a null id and no long is read, so the next read is value.
            override fun createFromParcel(parcel: Parcel): Vehicle {
                return Vehicle(
                        if (parcel.readInt() != 0)
                          parcel.readLong()
                        else null,
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Vehicle?> = arrayOfNulls(size)
        }
    }
}
