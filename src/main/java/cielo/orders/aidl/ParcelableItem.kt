/*
 * Carries an order item across the binder. writeToParcel writes the ten fields in declaration
 * order and the Parcel constructor reads them back in that same order, so both must change
 * together. CREATOR is what the order's typed lists use to rebuild items.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable

/**
 * An order item as it crosses to the launcher's order service. Prices are in cents.
 */
class ParcelableItem(
    val id: String,
    val sku: String,
    val name: String,
    val description: String?,
    val unitPrice: Long,
    val amount: Long,
    val quantity: Int,
    val unitOfMeasure: String,
    val details: String?,
    val reference: String?
) : Parcelable {

    /**
     * The non-null strings are read with !!, so a peer that writes null into one of them makes
     * reading throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sku)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeLong(unitPrice)
        parcel.writeLong(amount)
        parcel.writeInt(quantity)
        parcel.writeString(unitOfMeasure)
        parcel.writeString(details)
        parcel.writeString(reference)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParcelableItem> {
        override fun createFromParcel(parcel: Parcel): ParcelableItem = ParcelableItem(parcel)

        override fun newArray(size: Int): Array<ParcelableItem?> = arrayOfNulls(size)
    }
}
