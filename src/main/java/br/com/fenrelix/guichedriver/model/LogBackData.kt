/*
 * Realm object keyed by id, with a flag for sending a file, which is also Parcelable. The id is
 * written with a presence flag and sendFile as one int. createFromParcel reads them back in that
 * same order.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class LogBackData(
  @PrimaryKey
  var id: Long? = null,
  var sendFile: Boolean = false
) : Parcelable, RealmModel {

  override fun describeContents(): Int {
    return 0
  }

  // The nullable id is written as a presence flag followed by the value.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    val id = id
    if (id != null) {
      dest.writeInt(1)
      dest.writeLong(id)
    } else {
      dest.writeInt(0)
    }
    // The Boolean is written as 1 or 0; createFromParcel treats any nonzero int as true.
    dest.writeInt(if (sendFile) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<LogBackData> {
      override fun createFromParcel(parcel: Parcel): LogBackData {
        return LogBackData(
          if (parcel.readInt() != 0) parcel.readLong() else null,
          parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<LogBackData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
