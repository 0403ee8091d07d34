/*
 * Carries one day's report figures and its travel list across Android Parcel boundaries, and
 * parses its date string into a Joda LocalDate. writeToParcel and CREATOR.createFromParcel must
 * stay in step: weekday and date as strings, then total, ticketAmount and travels, each behind an
 * int presence flag, with travels also preceded by its count. Each travel is written by its own
 * writeToParcel and read back through OnlineReportTravel.CREATOR, so that class's layout sits
 * inside this one.
 */
package br.com.fenrelix.guichedriver.model.onlinereport

import android.os.Parcel
import android.os.Parcelable
import br.com.fenrelix.guichedriver.shared.utils.LocalDateConverter
import org.joda.time.LocalDate

data class OnlineReportDaySummary(
        val weekday: String?,
        val date: String?,
        val total: Double?,
        val ticketAmount: Int?,
        val travels: List<OnlineReportTravel>?
) : Parcelable {

    /**
     * Uses the shared "yyyy-MM-dd" converter, so "2023-05-14" style strings parse; the result is
     * nullable.
     */
    fun dateAsLocalDate(): LocalDate? = localDateConverter.convertToLocalDate(date)

    companion object {
        // Held in the companion so every instance shares one converter.
        private val localDateConverter = LocalDateConverter("yyyy-MM-dd")
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnlineReportDaySummary> {
            override fun createFromParcel(parcel: Parcel): OnlineReportDaySummary {
                val weekday = parcel.readString()
                val date = parcel.readString()
                // Nullable values are preceded by a presence flag
                val total = if (parcel.readInt() != 0) parcel.readDouble() else null
                val ticketAmount = if (parcel.readInt() != 0) parcel.readInt() else null
                var travels: ArrayList<OnlineReportTravel>? = null
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    travels = ArrayList(size)
                    // Counts down from the stored size, so a size of 0 gives an empty list, kept
                    // distinct from an absent list, which was flagged 0 and stays null.
                    while (size != 0) {
                        travels.add(OnlineReportTravel.CREATOR.createFromParcel(parcel) as OnlineReportTravel)
                        size--
                    }
                }
                return OnlineReportDaySummary(weekday, date, total, ticketAmount, travels)
            }

            override fun newArray(size: Int) = arrayOfNulls<OnlineReportDaySummary?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(weekday)
        writeString(date)
        if (total != null) {
            writeInt(1)
            writeDouble(total)
        } else {
            writeInt(0)
        }
        if (ticketAmount != null) {
            writeInt(1)
            writeInt(ticketAmount)
        } else {
            writeInt(0)
        }
        // Example: two travels write 1, then 2, then each travel's fields in list order; a null
        // list writes only 0.
        if (travels != null) {
            writeInt(1)
            writeInt(travels.size)
            for (i in travels) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            writeInt(0)
        }
    }
}
