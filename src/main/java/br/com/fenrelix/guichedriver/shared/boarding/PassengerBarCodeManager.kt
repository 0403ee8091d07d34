/*
 * Looks up a passenger of one travel by bar code or quick-entry value and classifies the first
 * match. Each search reloads the travel by the key given at construction and scans its passengers
 * in list order. It then hands the match, or null, to resultForPassenger.
 */
package br.com.fenrelix.guichedriver.shared.boarding

import br.com.fenrelix.guichedriver.model.Passenger
import br.com.fenrelix.guichedriver.shared.database.TravelRepository

class PassengerBarCodeManager(
    private val travelPrimaryKey: String,
    private val travelRepository: TravelRepository = TravelRepository()
) {

    fun searchPassengerByBarCode(barCode: String): Result {
         val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        // If several passengers share a code, the first one in the list wins.
        val foundPassenger = travel.passengers.firstOrNull {
            it.code == barCode
        }
        return resultForPassenger(foundPassenger)
    }

    fun searchPassengerByQuickEntry(quickEntry: String): Result {
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        val foundPassenger = travel.passengers.firstOrNull {
            it.quickEntry == quickEntry
        }
        return resultForPassenger(foundPassenger)
    }

    /**
     * The flags are checked in a fixed order, so a passenger who is both boarded and cancelled is
     * reported as BOARDED. Only a passenger with none of the four flags set is NOT_BOARDED.
     */
    private fun resultForPassenger(foundPassenger: Passenger?): Result {
        if(foundPassenger == null) return Result(SearchResult.NOT_FOUND, null)
        if(foundPassenger.boarded) return Result(SearchResult.BOARDED, foundPassenger)
        if(foundPassenger.cancelled) return Result(SearchResult.CANCELLED, foundPassenger)
        if(foundPassenger.changed) return Result(SearchResult.CHANGED, foundPassenger)
        if(foundPassenger.printPending) return Result(SearchResult.PRINT_PENDING, foundPassenger)
        return Result(SearchResult.NOT_BOARDED, foundPassenger)
    }

    enum class SearchResult {
        NOT_BOARDED, BOARDED, NOT_FOUND, CANCELLED, CHANGED, PRINT_PENDING
    }

    data class Result(val searchResult: SearchResult, val passenger: Passenger?)
}
