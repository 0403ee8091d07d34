/*
 * Stores a stop as a Realm object keyed by id and makes it Parcelable. The secondary constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR depends on that.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class LegStop(
  @PrimaryKey
  var id: Long? = null,
  var code: String? = null,
  var name: String? = null,
  var uf: String? = null,
  var bpeCityCode: String? = null,
  var bpeUFCode: String? = null
) : RealmModel, Parcelable {

  /**
   * readValue reads the type tag that writeValue wrote, so a null id comes back as null. The cast
   * with as? turns any other type into null instead of throwing.
   */
  constructor(parcel: Parcel) : this(
    parcel.readValue(Long::class.java.classLoader) as? Long,
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeValue(id)
    parcel.writeString(code)
    parcel.writeString(name)
    parcel.writeString(uf)
    parcel.writeString(bpeCityCode)
    parcel.writeString(bpeUFCode)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<LegStop> {
      override fun createFromParcel(parcel: Parcel): LegStop {
        return LegStop(parcel)
      }

      override fun newArray(size: Int): Array<LegStop?> {
        return arrayOfNulls(size)
      }
    }
  }
}
