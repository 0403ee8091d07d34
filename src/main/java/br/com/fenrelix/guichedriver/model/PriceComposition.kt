/*
 * Holds a price breakdown (total, subtotal, taxes, insurance and ticket count) and implements
 * Parcelable by hand so it can be passed in Android parcels.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable

data class PriceComposition(
    val total: Double,
    val numberOfTickets: Int,
    val subTotal: Double,
    val taxes: Double,
    val insurance: Double
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PriceComposition> {
            // Reads the fields in exactly the order writeToParcel writes them: total, count,
            // subTotal, taxes, insurance. Reordering one side without the other would silently mix
            // the values up.
            override fun createFromParcel(parcel: Parcel) = PriceComposition(
                total = parcel.readDouble(),
                numberOfTickets = parcel.readInt(),
                subTotal = parcel.readDouble(),
                taxes = parcel.readDouble(),
                insurance = parcel.readDouble()
            )

            override fun newArray(size: Int): Array<PriceComposition?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(total)
        parcel.writeInt(numberOfTickets)
        parcel.writeDouble(subTotal)
        parcel.writeDouble(taxes)
        parcel.writeDouble(insurance)
    }
}
