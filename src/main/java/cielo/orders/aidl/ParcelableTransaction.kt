/*
 * Carries one payment of an order through a Parcel, writing its twelve fields in declaration order
 * and reading them back in the same order in the Parcel constructor. paymentFields passes through
 * as an opaque string, with no JSON parsing here, and status travels as a plain Int.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable

/**
 * A payment of an order as it crosses to the launcher's order service. The payment fields travel
 * as a JSON object string; status 0 is an authorised payment.
 */
class ParcelableTransaction(
    val id: String,
    val externalId: String?,
    val description: String?,
    val cieloCode: String?,
    val authCode: String?,
    val brand: String?,
    val mask: String?,
    val terminal: String?,
    val amount: Long,
    val paymentFields: String?,
    val status: Int,
    val accessKey: String?
) : Parcelable {

    /**
     * Only id is asserted non-null; every other string may arrive as null. Each read must match
     * the type written at that position, since a Parcel carries no field tags.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(externalId)
        parcel.writeString(description)
        parcel.writeString(cieloCode)
        parcel.writeString(authCode)
        parcel.writeString(brand)
        parcel.writeString(mask)
        parcel.writeString(terminal)
        parcel.writeLong(amount)
        parcel.writeString(paymentFields)
        parcel.writeInt(status)
        parcel.writeString(accessKey)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParcelableTransaction> {
        override fun createFromParcel(parcel: Parcel): ParcelableTransaction = ParcelableTransaction(parcel)

        override fun newArray(size: Int): Array<ParcelableTransaction?> = arrayOfNulls(size)
    }
}
