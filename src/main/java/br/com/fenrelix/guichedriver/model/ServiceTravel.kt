/*
 * Holds one bus service trip as a Realm record keyed by id, with its stops and seat types kept in
 * Realm lists. It is also a Parcelable, so the whole object graph, nested stops included, can be
 * passed between Android components. stopsSummarized and hideByDefault are marked @Ignore, so
 * Realm does not store them; they live only in memory and in the parcel. The departure helpers
 * search stopsSummarized and turn a stop's strings into Joda values. They return null rather than
 * throw when a stop is missing or cannot be converted.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.ArrayList
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

@RealmClass
open class ServiceTravel (@PrimaryKey var id: Long? = null,
                          var name: String? = null,
                          var departureTime: String? = null,
                          var companyId: Long? = null,
                          var quickEntryEnabled: Boolean? = null,
                          var busLineId: Long? = null,
                          var passBy: String? = null,
                          var busLineName: String? = null,
                          var stops: RealmList<ServiceTravelLegStop> = RealmList<ServiceTravelLegStop>(),
                          var seatTypes: RealmList<SeatType> = RealmList(),
                          @Ignore var stopsSummarized: List<ServiceTravelLegStop> = emptyList(),
                          @Ignore var hideByDefault: Boolean? = null
): RealmModel, Parcelable {


    /**
     * Fields must be read in exactly the order writeToParcel writes them, since a shift breaks
     * every field after it. Each list is filled in place using the nested class's loader, so its
     * items come back through their own CREATORs.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString(),
            RealmList<ServiceTravelLegStop>().apply { parcel.readList(this, ServiceTravelLegStop::class.java.classLoader) },
            RealmList<SeatType>().apply { parcel.readList(this, SeatType::class.java.classLoader) },
            ArrayList<ServiceTravelLegStop>().apply { parcel.readList(this, ServiceTravelLegStop::class.java.classLoader) },
            when (parcel.readValue(Int::class.java.classLoader)) {
                // Example: a hideByDefault of false is written as 0 and read back here as false,
                // while the -1 written for null falls to the else branch.
                1 -> true
                0 -> false
                else -> null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        with(parcel){
            writeValue(id)
            writeString(name)
            writeString(departureTime)
            writeValue(companyId)
            writeValue(quickEntryEnabled)
            writeValue(busLineId)
            writeString(passBy)
            writeString(busLineName)
            // Each element is a Parcelable, so writeList flattens it through that element's own
            // writeToParcel.
            writeList(stops)
            writeList(seatTypes)
            writeList(stopsSummarized)
            // hideByDefault is encoded as 1 / 0, with -1 standing for null
            writeValue(when (hideByDefault) {
                true -> 1
                false -> 0
                null -> -1
            })
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the date of the first summarized stop whose stopId equals legStopId. It returns null
     * when no stop matches, the date is absent, or conversion throws IllegalArgumentException. The
     * return inside let exits the whole function.
     */
    fun departureLocalDateFor(legStopId: Long): LocalDate?{
        return stopsSummarized.find { it.stopId == legStopId }?.let{
            try {
                return it.departureDateLocalDate()
            } catch (e: IllegalArgumentException){
                return null
            }
        }
    }

    /**
     * Joins the matching stop's date and time. A null date short-circuits to null, and Joda's
     * toLocalDateTime rejects a null time with IllegalArgumentException, which the catch turns
     * into null.
     */
    fun departureLocalDateTimeFor(legStopId: Long): LocalDateTime?{
        return stopsSummarized.find { it.stopId == legStopId }?.let{
            try {
                return it.departureDateLocalDate()?.toLocalDateTime(it.departureTimeLocalTime())
            } catch (e: IllegalArgumentException){
                return null
            }
        }
    }

    /**
     * Works like departureLocalDateTimeFor but takes the first summarized stop whatever its
     * stopId, so an empty list gives null.
     */
    fun departureLocalDateTimeForFirstLegStop(): LocalDateTime?{
        return stopsSummarized.firstOrNull()?.let{
            try {
                return it.departureDateLocalDate()?.toLocalDateTime(it.departureTimeLocalTime())
            } catch (e: IllegalArgumentException){
                return null
            }
        }
    }

    /**
     * Null when the trip has no seat types, otherwise the first one in list order.
     */
    fun findFirstSeatType(): SeatType?{
        return seatTypes.firstOrNull()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceTravel> = object : Parcelable.Creator<ServiceTravel> {
            override fun createFromParcel(parcel: Parcel): ServiceTravel {
                return ServiceTravel(parcel)
            }

            override fun newArray(size: Int): Array<ServiceTravel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
