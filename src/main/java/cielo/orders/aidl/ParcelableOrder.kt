/*
 * Flattens an order, with its items and transactions, into a Parcel for RemoteOrderService calls,
 * and rebuilds it from one. The constructor reads exactly the sequence writeToParcel writes.
 * Status travels as its enum name, and nested lists go through the item and transaction CREATORs.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable
import cielo.orders.domain.Status
import java.util.Date

/**
 * An order as it crosses to the launcher's order service, with the credentials of the app that
 * owns it. Amounts are in cents; dates travel as epoch milliseconds (-1 for none).
 */
class ParcelableOrder(
    val id: String,
    val number: String?,
    val reference: String,
    val status: Status,
    val clientId: String,
    val accessToken: String,
    val createdAt: Date,
    val releaseDate: Date?,
    val updatedAt: Date,
    val items: List<ParcelableItem>,
    val notes: String?,
    val transactions: List<ParcelableTransaction>,
    val price: Long,
    val pendingAmount: Long,
    val paidAmount: Long,
    val type: String?
) : Parcelable {

    /**
     * Status.valueOf throws IllegalArgumentException for a name this side's Status lacks. Any
     * negative release-date value reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        Status.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        Date(parcel.readLong()),
        parcel.readLong().let { if (it < 0) null else Date(it) },
        Date(parcel.readLong()),
        parcel.createTypedArrayList(ParcelableItem.CREATOR)!!,
        parcel.readString(),
        parcel.createTypedArrayList(ParcelableTransaction.CREATOR)!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(number)
        parcel.writeString(reference)
        // Written by name, so renaming or removing a Status constant breaks reading orders that
        // carry it.
        parcel.writeString(status.name)
        parcel.writeString(clientId)
        parcel.writeString(accessToken)
        parcel.writeLong(createdAt.time)
        parcel.writeLong(releaseDate?.time ?: -1L)
        parcel.writeLong(updatedAt.time)
        // writeTypedList writes a count and then each element. createTypedArrayList on the reading
        // side rebuilds the list, which is asserted non-null.
        parcel.writeTypedList(items)
        parcel.writeString(notes)
        parcel.writeTypedList(transactions)
        parcel.writeLong(price)
        parcel.writeLong(pendingAmount)
        parcel.writeLong(paidAmount)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParcelableOrder> {
        override fun createFromParcel(parcel: Parcel): ParcelableOrder = ParcelableOrder(parcel)

        override fun newArray(size: Int): Array<ParcelableOrder?> = arrayOfNulls(size)
    }
}
