/*
 * Keeps locally stored stock rows in step with server data, matched by uf and companyId and, in
 * some calls, serie. Each method refreshes the Realm first so its query sees writes committed
 * elsewhere. Each update deletes the matching row and inserts the new one within a single
 * transaction.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.Stock
import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

class StockRepository(realm: Realm = Realm.getDefaultInstance()) :
        RealmRepository<Stock>(realm) {

    fun updateStockServerData(stock: Stock) {
        realm.refresh()
        val stockSaved = realm.where(Stock::class.java)
                .equalTo("uf", stock.uf)
                .equalTo("companyId", stock.companyId)
                .equalTo("serie", stock.serie)
                .findFirst()
        realm.beginTransaction()
        // Only the first match is removed. When nothing matches, the new stock is simply inserted.
        stockSaved?.deleteFromRealm()
        realm.copyToRealm(stock)
        realm.commitTransaction()
    }

    /**
     * Matches on uf and companyId only and ignores serie. A server stock with a new serie
     * therefore replaces the stored one for that state and company.
     */
    fun updateStockServerDataWithSerie(stock: Stock) {
        realm.refresh()
        val stockSaved = realm.where(Stock::class.java)
                .equalTo("uf", stock.uf)
                .equalTo("companyId", stock.companyId)
                .findFirst()
        realm.beginTransaction()
        stockSaved?.deleteFromRealm()
        realm.copyToRealm(stock)
        realm.commitTransaction()
    }

    fun deleteStockDifferent(stock: Stock) {
        realm.refresh()
        val stockSaved = realm.where(Stock::class.java)
                .equalTo("uf", stock.uf)
                .equalTo("companyId", stock.companyId)
                .findFirst()

        realm.beginTransaction()
        stockSaved?.deleteFromRealm()
        realm.commitTransaction()
    }

    fun hasStockSaved(uf: String, companyId: Long, serie: String): Boolean {
        realm.refresh()
        return realm.where(Stock::class.java)
                .equalTo("uf", uf)
                .equalTo("companyId", companyId)
                .equalTo("serie", serie)
                .findFirst() != null
    }
}
