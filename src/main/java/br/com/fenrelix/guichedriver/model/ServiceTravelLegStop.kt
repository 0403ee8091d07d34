/*
 * Represents one stop on a trip leg, both as a Realm record keyed by id and as a Parcelable
 * carried inside ServiceTravel's lists. departureTime is persisted, but departureDate is @Ignore
 * and so exists only in memory or in a parcel. Two converters shared in the companion turn these
 * strings into Joda LocalDate and LocalTime values for ServiceTravel's departure helpers.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable
import br.com.fenrelix.guichedriver.shared.utils.LocalDateConverter
import br.com.fenrelix.guichedriver.shared.utils.LocalTimeConverter
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import org.joda.time.LocalDate
import org.joda.time.LocalTime

@RealmClass
open class ServiceTravelLegStop(@PrimaryKey var id: Long? = null,
                                    var stopId: Long? = null,
                                    var name: String? = null,
                                    var uf: String? = null,
                                    var departureTime: String? = null,
                                    @Ignore var departureDate: String? = null
): RealmModel, Parcelable {

    /**
     * The six fields must be read in the exact order writeToParcel writes them, because a parcel
     * carries no field names.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(stopId)
        parcel.writeString(name)
        parcel.writeString(uf)
        parcel.writeString(departureTime)
        parcel.writeString(departureDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parses departureDate with the yyyy-MM-dd converter; the ServiceTravel callers catch any
     * IllegalArgumentException this throws.
     */
    fun departureDateLocalDate(): LocalDate? = localDateConverter.convertToLocalDate(departureDate)

    fun departureTimeLocalTime(): LocalTime? = localTimeConverter.convertToLocalTime(departureTime)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceTravelLegStop> = object : Parcelable.Creator<ServiceTravelLegStop> {
            override fun createFromParcel(parcel: Parcel): ServiceTravelLegStop {
                return ServiceTravelLegStop(parcel)
            }

            override fun newArray(size: Int): Array<ServiceTravelLegStop?> {
                return arrayOfNulls(size)
            }
        }

        // One converter per pattern is shared by every stop, and these patterns set the expected
        // string formats: yyyy-MM-dd for dates and HH:mm for times.
        private val localDateConverter = LocalDateConverter("yyyy-MM-dd")
        private val localTimeConverter = LocalTimeConverter("HH:mm")
    }
}
