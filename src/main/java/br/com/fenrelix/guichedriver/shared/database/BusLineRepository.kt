/*
 * Stores bus lines and merges synced versions into them. updateFromBusLine works inside one
 * transaction: it replaces the chosen service travel, swaps each stored price for the incoming
 * price with the same id, then removes duplicate route prices. The fromSync flag marks which
 * prices came in, so duplicate removal can tell them apart, and it is cleared before commit. A bus
 * line that is not stored yet goes to save instead.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.ServiceTravel
import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

class BusLineRepository (realm: Realm = Realm.getDefaultInstance()): RealmRepository<BusLine>(realm) {

    fun findBusLineById(id: Long): BusLine? {
        val busLine = realm.where(BusLine::class.java).equalTo("id", id).findFirst()
        return if(busLine != null) realm.copyFromRealm(busLine) else null
    }

    fun updateFromBusLine(newBusLine: BusLine, serviceTravelId: Long) {
        val busLine = realm.where(BusLine::class.java).equalTo("id", newBusLine.id).findFirst()
        busLine?.let{ persistedBusLine ->
            newBusLine.prices.forEach{ it.fromSync = true }
            val newPriceIds = newBusLine.prices.map { it.id }
            realm.beginTransaction()
            val oldServiceTravel = persistedBusLine.serviceTravels.firstOrNull{ it.id == serviceTravelId}
            oldServiceTravel?.let {
                // Seat types and stops are unlinked from the travel before the travel itself is
                // deleted.
                deleteSeatAndStopsFromServiceTravel(oldServiceTravel)
                oldServiceTravel.deleteFromRealm()
            }
            persistedBusLine.updateFromBusLine(newBusLine)
            // Travels in the incoming line are appended. Only the travel matching serviceTravelId
            // was removed first.
            persistedBusLine.serviceTravels.addAll(newBusLine.serviceTravels)
            //update prices
            val oldBusLinePrices = persistedBusLine.prices.filter { oldPrice ->
                newPriceIds.contains(oldPrice.id)
            }
            deleteIcmsFromPrices(oldBusLinePrices)
            deleteOtherTaxesFromPrices(oldBusLinePrices)
            oldBusLinePrices.forEach { it.deleteFromRealm() }
            persistedBusLine.prices.addAll(newBusLine.prices)
            // For example, a stored unsynced price and an incoming synced price for the same
            // origin, destination and ticket type end up with only the synced one kept.
            checkDuplicatedPrices(persistedBusLine)
            persistedBusLine.prices.forEach{ it.fromSync = false }
            realm.copyToRealmOrUpdate(persistedBusLine)
            realm.commitTransaction()
        } ?: run {
            save(newBusLine)
        }
    }

    private fun checkDuplicatedPrices(busLine: BusLine) {
        val groupedByKeys: MutableMap<String, MutableList<RoutePrice>> = mutableMapOf()
        busLine.prices.forEach { price ->
            val key = "${price.legStopOriginId}|${price.legStopDestinationId}|${price.ticketTypeId}"
            if (!groupedByKeys.containsKey(key)) {
                groupedByKeys[key] = mutableListOf()
            }
            groupedByKeys[key]?.add(price)
        }
        groupedByKeys.forEach { (_, prices) -> deleteDuplicatedPrices(prices) }
    }

    // Only synced prices with a permanent id are kept among duplicates
    private fun deleteDuplicatedPrices(prices: List<RoutePrice>) {
        // A group of one is left alone. If every price in a group is temporary or unsynced, the
        // whole group is deleted.
        if (prices.size > 1) {
            prices.filter { price ->
                price.temporaryId || !price.fromSync
            }.forEach {
                // A price's icms and add-on taxes are deleted before the price, while the price
                // can still be read.
                it.icms?.deleteFromRealm()
                it.addOnTaxes.deleteAllFromRealm()
                it.deleteFromRealm()
            }
        }
    }

    private fun deleteIcmsFromPrices(prices: List<RoutePrice>) {
        prices.forEach{ it.icms?.deleteFromRealm() }
    }
    private fun deleteOtherTaxesFromPrices(prices: List<RoutePrice>) {
        prices.forEach{ it.addOnTaxes.deleteAllFromRealm() }
    }
    private fun deleteSeatAndStopsFromServiceTravel(serviceTravel: ServiceTravel) {
        serviceTravel.seatTypes.clear()
        serviceTravel.stops.clear()
    }
}
