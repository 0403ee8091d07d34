/*
 * Binds RealmListParceler to AddOnTax by returning AddOnTax's Java class as clazz.
 */
package br.com.fenrelix.guichedriver.model

import br.com.fenrelix.guichedriver.shared.realm.RealmListParceler

object AddOnTaxListParceler : RealmListParceler<AddOnTax> {
    override val clazz: Class<AddOnTax>
        get() = AddOnTax::class.java
}
