/*
 * Carries one passenger's seat, identity and ticket details as a value that Android can pass
 * between components through a Parcel. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. Any added or reordered field must
 * therefore change in both places. Booleans travel as 1/0 ints.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable

data class BoardedPassenger(
        val seatNumber: Int?,
        val name: String?,
        val document: String?,
        val ticketType: String?,
        val ticketSerial: String?,
        val ticketNumber: String?,
        val ticketValue: String?,
        val identifier: String?,
        val origin: String?,
        val destination: String?,
        val onboardSale: Boolean = false,
        val markedSeat: Boolean = false,
        val boarded: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1/0 flag tells whether a seat number follows
        seatNumber?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }

        parcel.writeString(name)
        parcel.writeString(document)
        parcel.writeString(ticketType)
        parcel.writeString(ticketSerial)
        parcel.writeString(ticketNumber)
        parcel.writeString(ticketValue)
        parcel.writeString(identifier)
        parcel.writeString(origin)
        parcel.writeString(destination)
        parcel.writeInt(if (onboardSale) 1 else 0)
        parcel.writeInt(if (markedSeat) 1 else 0)
        parcel.writeInt(if (boarded) 1 else 0)
    }

    class Creator : Parcelable.Creator<BoardedPassenger> {
        override fun createFromParcel(parcel: Parcel): BoardedPassenger {
            // Kotlin evaluates named arguments in source order, so each read takes the next value
            // that writeToParcel wrote. For example, seat 12 was written as 1 then 12 and reads
            // back as 12, while a null seat wrote only 0 and reads back as null.
            return BoardedPassenger(
                    seatNumber = if (parcel.readInt() != 0) parcel.readInt() else null,
                    name = parcel.readString(),
                    document = parcel.readString(),
                    ticketType = parcel.readString(),
                    ticketSerial = parcel.readString(),
                    ticketNumber = parcel.readString(),
                    ticketValue = parcel.readString(),
                    identifier = parcel.readString(),
                    origin = parcel.readString(),
                    destination = parcel.readString(),
                    onboardSale = parcel.readInt() != 0,
                    markedSeat = parcel.readInt() != 0,
                    boarded = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<BoardedPassenger?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoardedPassenger> = Creator()
    }
}
