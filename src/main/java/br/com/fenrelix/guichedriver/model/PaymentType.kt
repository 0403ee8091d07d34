/*
 * Realm record of a payment method keyed by id, with its name, type and bpePaymentCode.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PaymentType(
    @PrimaryKey
    var id: Long? = null,
    var name: String? = null,
    var type: String? = null,
    var bpePaymentCode: String? = null
) : RealmModel
