/*
 * Keeps a set of tax values as a Realm object that can also pass between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel work as a pair. They must handle the same
 * seven fields in the same order, with the same flag layout. Any mismatch shifts every later read
 * onto the wrong field.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class Icms(
  var id: Long? = null,
  var tagName: String? = null,
  var percentTax: Double? = null,
  var vlTax: Double? = null,
  var taxClassification: String? = null,
  var pcReductionCalculationBase: Double? = null,
  var vlCalculateBase: Double? = null
) : RealmModel, Parcelable {

  // Nullable numbers are written as a presence flag followed by the value.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each property is copied into a local so Kotlin can smart-cast it to non-null, which it will
    // not do for a mutable var property.
    val id = id
    if (id != null) {
      dest.writeInt(1)
      dest.writeLong(id)
    } else {
      dest.writeInt(0)
    }
    // Strings get no flag, because Parcel's writeString already records null.
    dest.writeString(tagName)
    val percentTax = percentTax
    if (percentTax != null) {
      dest.writeInt(1)
      dest.writeDouble(percentTax)
    } else {
      dest.writeInt(0)
    }
    val vlTax = vlTax
    if (vlTax != null) {
      dest.writeInt(1)
      dest.writeDouble(vlTax)
    } else {
      dest.writeInt(0)
    }
    dest.writeString(taxClassification)
    val pcReductionCalculationBase = pcReductionCalculationBase
    if (pcReductionCalculationBase != null) {
      dest.writeInt(1)
      dest.writeDouble(pcReductionCalculationBase)
    } else {
      dest.writeInt(0)
    }
    val vlCalculateBase = vlCalculateBase
    if (vlCalculateBase != null) {
      dest.writeInt(1)
      dest.writeDouble(vlCalculateBase)
    } else {
      dest.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Icms> {
      override fun createFromParcel(parcel: Parcel): Icms {
        // Values are read back in write order. For id 7 and a null percentTax, the stream holds 1,
        // 7, the tagName string, then 0. That third flag reads as 0, so percentTax becomes null
        // and no double is consumed.
        return Icms(
          if (parcel.readInt() != 0) parcel.readLong() else null,
          parcel.readString(),
          if (parcel.readInt() != 0) parcel.readDouble() else null,
          if (parcel.readInt() != 0) parcel.readDouble() else null,
          parcel.readString(),
          if (parcel.readInt() != 0) parcel.readDouble() else null,
          if (parcel.readInt() != 0) parcel.readDouble() else null
        )
      }

      override fun newArray(size: Int): Array<Icms?> {
        return arrayOfNulls(size)
      }
    }
  }
}
