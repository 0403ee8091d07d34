/*
 * Keeps a loaded vehicle list and filters it by value, ignoring case and accents.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.vehicle

import br.com.fenrelix.guichedriver.model.bus.Vehicle

import java.util.Locale

import org.apache.commons.lang3.StringUtils

class VehicleFilterEngine {

    private lateinit var vehicles: List<Vehicle>

    fun loadVehicles(vehicles: List<Vehicle>) {
        this.vehicles = vehicles
    }

    /**
     * filter reads the list without a check, so calling it before loadVehicles throws
     * UninitializedPropertyAccessException.
     */
    fun isLoaded(): Boolean = ::vehicles.isInitialized

    fun filter(query: String): List<Vehicle> {
        val strippedQuery = StringUtils.stripAccents(query.lowercase(Locale.getDefault()))
        return vehicles.filter {
            // A query of "São" becomes "sao" and matches "SAO PAULO". A null value counts as
            // empty, and an empty query matches every vehicle.
            val valueWithoutAccents = (it.value ?: "").lowercase(Locale.getDefault()).let(StringUtils::stripAccents)
            valueWithoutAccents.contains(strippedQuery)
        }
    }
}
