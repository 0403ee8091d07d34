/*
 * Holds one line of an online report, made of a description, ticket type, amount and total, and
 * copies it to and from an Android Parcel. writeToParcel writes the two strings, then each number
 * after an int presence flag. Creator.createFromParcel reads them back in that same order, so both
 * must change together.
 */
package br.com.fenrelix.guichedriver.model.onlinereport

import android.os.Parcel
import android.os.Parcelable

data class OnlineReportTravelLeg(
        val description: String?,
        val ticketType: String?,
        val amount: Int?,
        val total: Double?
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable numbers are written after a presence flag (1 = present, 0 = null).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(ticketType)
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(total)
        }
    }

    class Creator : Parcelable.Creator<OnlineReportTravelLeg> {
        override fun newArray(size: Int): Array<OnlineReportTravelLeg?> = arrayOfNulls(size)
        /**
         * Each flag is read before its value, and a 0 skips the value, matching writeToParcel
         * writing nothing after it.
         */
        override fun createFromParcel(source: Parcel): OnlineReportTravelLeg =
                OnlineReportTravelLeg(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt(),
                        if (source.readInt() == 0) null else source.readDouble()
                )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineReportTravelLeg> = Creator()
    }
}
