package br.com.fenrelix.guichedriver.model

import android.os.Parcelable
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import kotlinx.android.parcel.Parcelize

// Open so that Realm can generate its proxy subclass.
@RealmClass
@Parcelize
open class AddOnTax(
    var paymentTypeId: Long? = null,
    var otherTaxes: Double? = null,
    var subtotal: Double? = null,
    var total: Double? = null,
) : RealmModel, Parcelable {}
