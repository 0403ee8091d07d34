/*
 * Realm-persisted, parcelable printer record keyed by address, with a display name. The device
 * type is stored as an enum name string and exposed as a typed property.
 */
package br.com.fenrelix.guichedriver.shared.model

import android.os.Parcelable

import br.com.fenrelix.guichedriver.printing.Printer

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import kotlinx.android.parcel.Parcelize

@Parcelize
@RealmClass
open class PrinterDevice(@PrimaryKey var address: String = "",
                         var name: String = "",
                         var type: String? = null) : RealmModel, Parcelable {
    override fun toString(): String {
        return name
    }

    var printerDeviceType: Printer.DeviceType?
        get() {
            // A null type or an unknown name, for example one left by a removed enum constant,
            // yields null instead of throwing.
            return try {
                type?.let { Printer.DeviceType.valueOf(it) }
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        set(value) {
            // Assigning null clears the stored type string.
            type = value?.name
        }
}
