/*
 * A Realm-persisted company record holding identification fields, feature flags with fixed
 * defaults, and lists of electronic ticket information and subsidiaries.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class CompanyData(
        @PrimaryKey
        var id: Long? = null,

        var name: String? = null,

        var cnae: String? = null,

        var cnpj: String? = null,

        var crt: String? = null,

        var tar: String? = null,

        var transportMode: String? = null,

        var enableMultipleTravels: Boolean = true,

        var enableVehicleInfo: Boolean = false,

        var bpe: RealmList<ElectronicTicketInformation> = RealmList(),

        var subsidiaries: RealmList<Subsidiary> = RealmList(),

        var fiscal: Boolean? = null,

        var enableRetroactiveSale: Boolean = true,

        var enablePrintDriverCopy: Boolean = false,

        var customerCardNumberPrefix: String? = null,

        var mandatoryGeolocation: Boolean = false,

        @Ignore
        var certificate: String? = null,

        var certificatePassword: String? = null
): RealmModel
