/*
 * Holds one trip of an online report as nullable fields and copies it to and from an Android
 * Parcel in a fixed field order. The duration, date and departure-time text is turned into Joda
 * types on demand through formatters shared in the companion object. Each nullable number and the
 * payment list is preceded by an int flag, so writeToParcel and Creator.createFromParcel must list
 * fields in the same order and change together. Payments are nested through their own Parcelable
 * code.
 */
package br.com.fenrelix.guichedriver.model.onlinereport

import android.os.Parcel
import android.os.Parcelable
import br.com.fenrelix.guichedriver.shared.utils.LocalDateConverter
import br.com.fenrelix.guichedriver.shared.utils.LocalTimeConverter
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Period
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

data class OnlineReportTravel(
        val serviceTravelId: Long?,
        val weekday: String?,
        val date: String?,
        val total: Double?,
        val ticketAmount: Int?,
        val origin: String?,
        val destination: String?,
        val departureTime: String?,
        val arrivalTime: String?,
        val travelDuration: String?,
        val companyName: String?,
        val companyCnpj: String?,
        val busLineName: String?,
        val originLegStopCode: String?,
        val payments: List<OnlineReportPaymentSummary>?
) : Parcelable {

    /**
     * Parses the duration as hours, a colon, then minutes, so "2:45" gives a Period of 2 hours 45
     * minutes. A null duration gives null, and text the formatter rejects throws
     * IllegalArgumentException, which is turned into null.
     */
    fun getTravelDurationPeriod(): Period? = try {
        travelDuration?.let { periodFormatter.parsePeriod(it) }
    } catch (e: IllegalArgumentException) {
        null
    }

    /**
     * Reads the date text with the shared converter built for the yyyy-MM-dd pattern.
     */
    fun getDateAsLocalDate(): LocalDate? = localDateConverter.convertToLocalDate(date)

    /**
     * Reads the departure text with the shared converter built for the HH:mm pattern.
     */
    fun getDepartureTimeAsLocalTime(): LocalTime? = localTimeConverter.convertToLocalTime(departureTime)

    override fun describeContents(): Int = 0

    // Nullable values are written after a presence flag (1 = present, 0 = null).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (serviceTravelId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(serviceTravelId)
        }
        parcel.writeString(weekday)
        parcel.writeString(date)
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(total)
        }
        if (ticketAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ticketAmount)
        }
        parcel.writeString(origin)
        parcel.writeString(destination)
        parcel.writeString(departureTime)
        parcel.writeString(arrivalTime)
        parcel.writeString(travelDuration)
        parcel.writeString(companyName)
        parcel.writeString(companyCnpj)
        parcel.writeString(busLineName)
        parcel.writeString(originLegStopCode)
        if (payments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val payments = payments
            // The count goes before the items so the reader knows how many payment summaries to
            // read back. An empty list writes a count of 0 and no items.
            parcel.writeInt(payments.size)
            for (payment in payments) {
                payment.writeToParcel(parcel, 0)
            }
        }
    }

    class Creator : Parcelable.Creator<OnlineReportTravel> {
        override fun newArray(size: Int): Array<OnlineReportTravel?> = arrayOfNulls(size)

        /**
         * Reads values in exactly the order writeToParcel wrote them. A flag of 0 yields null and
         * reads no value after it, matching the writer.
         */
        override fun createFromParcel(source: Parcel): OnlineReportTravel =
                OnlineReportTravel(
                        if (source.readInt() == 0) null else source.readLong(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readDouble(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else {
                            (1..source.readInt()).map {
                                // Runs once per element of 1..count, so a count of 3 reads three
                                // summaries and a count of 0 gives an empty list rather than null.
                                OnlineReportPaymentSummary.CREATOR.createFromParcel(source)
                            }
                        }
                )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineReportTravel> = Creator()

        private val periodFormatter: PeriodFormatter = PeriodFormatterBuilder()
                .appendHours().appendSuffix(":").appendMinutes().toFormatter()
        private val localDateConverter: LocalDateConverter = LocalDateConverter("yyyy-MM-dd")
        private val localTimeConverter: LocalTimeConverter = LocalTimeConverter("HH:mm")
    }
}
