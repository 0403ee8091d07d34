/*
 * Looks up CompanyData records and returns detached copies, and deletes companies together with
 * their subsidiaries and bpe records. The delete gathers its records first and opens a transaction
 * only if at least one id matched.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.CompanyData
import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

class CompanyDataRepository(realm: Realm = Realm.getDefaultInstance()) : RealmRepository<CompanyData>(realm) {

    fun findById(id: Long): CompanyData? {
        val resultCompany = realm.where(CompanyData::class.java).equalTo("id", id).findFirst()
        return if(resultCompany != null) realm.copyFromRealm(resultCompany) else null
    }

    fun delete(companyIds: List<Long>) {
        // Ids with no stored company are skipped. When none match, no transaction is opened.
        val deletedCompanyResult = companyIds.mapNotNull { companyId ->
            realm.where(CompanyData::class.java).equalTo("id", companyId).findFirst()
        }
        if (deletedCompanyResult.isNotEmpty()) {
            realm.beginTransaction()
            deletedCompanyResult.forEach { deletedCompany ->
                deletedCompany.subsidiaries.deleteAllFromRealm()
                deletedCompany.bpe.deleteAllFromRealm()
                deletedCompany.deleteFromRealm()
            }
            realm.commitTransaction()
        }
    }

    fun findFirstRegister(): CompanyData? {
        // No sort is applied, so "first" follows the order Realm returns the records in.
        val firstRegister = realm.where(CompanyData::class.java).findFirst()
        return if(firstRegister != null) realm.copyFromRealm(firstRegister) else null
    }
}
