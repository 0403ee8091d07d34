/*
 * Moves one payment type's count, total and travel legs through an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel mirror each other: type as a string, then amount, total and
 * travelLegs, each behind a 1/0 presence flag, with the list size written before the legs. A
 * change to field order must be made on both sides, or every later read lands on the wrong bytes.
 */
package br.com.fenrelix.guichedriver.model.onlinereport

import android.os.Parcel
import android.os.Parcelable

data class OnlineReportPaymentSummary(
    val type: String?,
    val amount: Int?,
    val total: Double?,
    val travelLegs: List<OnlineReportTravelLeg>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnlineReportPaymentSummary> {
            override fun createFromParcel(parcel: Parcel): OnlineReportPaymentSummary {
                val type = parcel.readString()
                // Nullable values are preceded by a presence flag
                val amount = if (parcel.readInt() != 0) parcel.readInt() else null
                val total = if (parcel.readInt() != 0) parcel.readDouble() else null
                var travelLegs: ArrayList<OnlineReportTravelLeg>? = null
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    travelLegs = ArrayList(size)
                    // Reads exactly the stored count of legs; a count of 0 yields an empty,
                    // non-null list.
                    while (size != 0) {
                        travelLegs.add(OnlineReportTravelLeg.CREATOR.createFromParcel(parcel) as OnlineReportTravelLeg)
                        size--
                    }
                }
                return OnlineReportPaymentSummary(type, amount, total, travelLegs)
            }

            override fun newArray(size: Int) = arrayOfNulls<OnlineReportPaymentSummary?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type)
        if (amount != null) {
            writeInt(1)
            writeInt(amount)
        } else {
            writeInt(0)
        }
        if (total != null) {
            writeInt(1)
            writeDouble(total)
        } else {
            writeInt(0)
        }
        // Nested legs are written with flags 0. Example: three legs write 1, 3, then the three
        // legs in order.
        if (travelLegs != null) {
            writeInt(1)
            writeInt(travelLegs.size)
            for (i in travelLegs) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            writeInt(0)
        }
    }
}
