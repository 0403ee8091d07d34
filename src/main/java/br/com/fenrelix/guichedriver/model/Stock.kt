/*
 * Holds a Realm-persisted stock record identified by uf, companyId and serie, with a current
 * counter. It also has two @Ignore fields that Realm does not store. Equality and hashing use the
 * same five fields and leave out dropStock, so records that differ only in dropStock compare
 * equal.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.RealmClass

@RealmClass
open class Stock (uf: String? = null,
                  companyId: Long? = null,
                  serie: String? = null,
                  var current: Long? = null,
                  @Ignore
                  var isAvailable: Boolean? = null,
                  @Ignore
                  var dropStock: Boolean? = null): RealmModel {
    var uf: String? = uf
    var companyId: Long? = companyId
    var serie: String? = serie

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of any subclass never equals a
        // plain Stock.
        if (javaClass != other?.javaClass) return false

        other as Stock

        if (uf != other.uf) return false
        if (companyId != other.companyId) return false
        if (serie != other.serie) return false
        if (current != other.current) return false
        if (isAvailable != other.isAvailable) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, and each later field is folded in with multiplier 31. The
        // fields match those in equals, so equal objects hash alike.
        var result = uf?.hashCode() ?: 0
        result = 31 * result + (companyId?.hashCode() ?: 0)
        result = 31 * result + (serie?.hashCode() ?: 0)
        result = 31 * result + (current?.hashCode() ?: 0)
        result = 31 * result + (isAvailable?.hashCode() ?: 0)
        return result
    }
}
