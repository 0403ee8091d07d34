/*
 * Holds one tracking sample (coordinates, GPS and device timestamps, seller, travel, user and
 * vehicle ids, pdop, velocity and leg stop ids) as a Realm-stored object that can also travel
 * inside an Android Parcel. writeToParcel writes the fields in a fixed order and puts an int flag
 * of 1 or 0 before each nullable number. Creator.createFromParcel reads them back in that same
 * order, straight into the constructor's positional parameters. Adding, removing or reordering a
 * field therefore needs the same change in both places, or every later value is read from the
 * wrong offset.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.UUID

/**
 * Realm builds instances through the no-argument constructor that Kotlin emits because every
 * parameter has a default, and it subclasses the open class for its proxies.
 */
@RealmClass
open class TrackingData(
    @PrimaryKey var id: String = UUID.randomUUID().toString(),
    var sellerId: Long? = null,
    var serviceTravelId: Long? = null,
    var travelDate: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var gpsTimestamp: Long? = null,
    var deviceTimestamp: Long? = null,
    var userId: Long? = null,
    var vehicleId: Long? = null,
    var pdop: Double? = null,
    var velocity: Double? = null,
    var stopType: Int? = null,
    var typeCode: Int = TrackingTypeCode.POSITION.code,
    var isTransmitted: Boolean = false,
    var originLegStopId: Long? = null,
    var destinationLegStopId: Long? = null,
    var selectedLegStopId: Long? = null
) : Parcelable, RealmModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)

        // Example: sellerId 42 writes 1 then 42, while null writes only 0, so the reader sees 0
        // and skips readLong.
        if (sellerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(sellerId!!)
        } else {
            parcel.writeInt(0)
        }

        if (serviceTravelId != null) {
            parcel.writeInt(1)
            parcel.writeLong(serviceTravelId!!)
        } else {
            parcel.writeInt(0)
        }

        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(travelDate)

        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude!!)
        } else {
            parcel.writeInt(0)
        }

        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        } else {
            parcel.writeInt(0)
        }

        if (gpsTimestamp != null) {
            parcel.writeInt(1)
            parcel.writeLong(gpsTimestamp!!)
        } else {
            parcel.writeInt(0)
        }

        if (deviceTimestamp != null) {
            parcel.writeInt(1)
            parcel.writeLong(deviceTimestamp!!)
        } else {
            parcel.writeInt(0)
        }

        if (userId != null) {
            parcel.writeInt(1)
            parcel.writeLong(userId!!)
        } else {
            parcel.writeInt(0)
        }

        if (vehicleId != null) {
            parcel.writeInt(1)
            parcel.writeLong(vehicleId!!)
        } else {
            parcel.writeInt(0)
        }

        if (pdop != null) {
            parcel.writeInt(1)
            parcel.writeDouble(pdop!!)
        } else {
            parcel.writeInt(0)
        }

        if (velocity != null) {
            parcel.writeInt(1)
            parcel.writeDouble(velocity!!)
        } else {
            parcel.writeInt(0)
        }

        if (stopType != null) {
            parcel.writeInt(1)
            parcel.writeInt(stopType!!)
        } else {
            parcel.writeInt(0)
        }

        // Non-null fields go straight in, and isTransmitted is encoded as 1 or 0.
        parcel.writeInt(typeCode)
        parcel.writeInt(if (isTransmitted) 1 else 0)

        if (originLegStopId != null) {
            parcel.writeInt(1)
            parcel.writeLong(originLegStopId!!)
        } else {
            parcel.writeInt(0)
        }

        if (destinationLegStopId != null) {
            parcel.writeInt(1)
            parcel.writeLong(destinationLegStopId!!)
        } else {
            parcel.writeInt(0)
        }

        if (selectedLegStopId != null) {
            parcel.writeInt(1)
            parcel.writeLong(selectedLegStopId!!)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<TrackingData> {
        override fun createFromParcel(`in`: Parcel): TrackingData {

            // Each read must match writeToParcel's order; id uses !! because writeToParcel always
            // writes the non-null id.
            return TrackingData(
                `in`.readString()!!,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                `in`.readString(),
                if (`in`.readInt() != 0) `in`.readDouble() else null,
                if (`in`.readInt() != 0) `in`.readDouble() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readDouble() else null,
                if (`in`.readInt() != 0) `in`.readDouble() else null,
                if (`in`.readInt() != 0) `in`.readInt() else null,
                `in`.readInt(),
                `in`.readInt() != 0,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null
            )

        }

        override fun newArray(size: Int): Array<TrackingData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on TrackingData, where Android looks for it
         * when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingData> = Creator()
    }
}
