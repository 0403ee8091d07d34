/*
 * Stores a subsidiary's registration, address and contact data as a Realm model. Every property is
 * nullable and defaults to null, so Kotlin also gives the class a no-argument constructor.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class Subsidiary(var uf: String? = null,
                      var cnpj: String? = null,
                      var ie: String? = null,
                      var im: String? = null,
                      var socialName: String? = null,
                      var tradeName: String? = null,
                      var address: String? = null,
                      var addressNumber: String? = null,
                      var district: String? = null,
                      var cityCode: String? = null,
                      var cityName: String? = null,
                      var cep: String? = null,
                      var phone: String? = null,
                      var sacPhone: String? = null,
                      var sacPhoneHearingLoss: String? = null,
                      var email: String? = null,
                      var environmentType: Long? = null,
                      var isEnabled: Boolean? = null): RealmModel {

    /**
     * True only when environmentType is 2. A null or any other value gives false.
     */
    fun isTestEnvironment(): Boolean = environmentType == TEST_ENVIRONMENT

    companion object {
        /**
         * Declared as a Long so it compares by value with the nullable Long environmentType.
         */
        const val TEST_ENVIRONMENT = 2L
    }
}
