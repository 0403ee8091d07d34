/*
 * Drives the vehicle choice screen: initialize loads every stored Vehicle and hands that list to
 * both the filter engine and the view, and later search queries are filtered through the same
 * engine. A tap on a vehicle logs an analytics event and starts the travel with that vehicle's id.
 * initialize should run before changedSearchQuery, since loadVehicles is the only place the engine
 * is given vehicles here.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.vehicle

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.bus.Vehicle
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.VehicleRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack

class VehicleSelectionPresenter(
        private val view: VehicleSelectionContract.View,
        private val userId: Long,
        private val origin: LegStop,
        private val destination: LegStop,
        private val serviceTravel: ServiceTravel,
        private val vehicleFilterEngine: VehicleFilterEngine = VehicleFilterEngine(),
        private val vehicleRepository: VehicleRepository = VehicleRepository(),
        private val analytics: Analytics = Analytics.default,
        private val log: LogBack = LogBack(VehicleSelectionPresenter::class.java)
) : VehicleSelectionContract.Presenter {

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.VEHICLE_SELECTION_SCREEN_SHOWN)
        // The same list feeds the filter engine and the first render, so search results are drawn
        // from the vehicles shown at start.
        val vehicles = vehicleRepository.findAll(Vehicle::class.java)
        vehicleFilterEngine.loadVehicles(vehicles)
        view.showVehicles(vehicles)
    }

    override fun onVehicleSelected(index: Int, vehicle: Vehicle) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // POSITION is one-based, so the first row, index 0, is logged as 1. A null description or
        // value is logged as the text "null" because the property map only holds non-null values.
        log(Analytics.Event.VEHICLE_SELECTION_SELECTED_VEHICLE, mapOf(
                Analytics.Property.POSITION to (index + 1),
                Analytics.Property.TYPE to (vehicle.description ?: "null"),
                Analytics.Property.VALUE to (vehicle.value ?: "null")
        ))

        // The id is asserted non-null, so a vehicle without an id throws here, after the analytics
        // event has already been sent.
        view.startTravel(origin, destination, serviceTravel, userId, vehicle.id!!)
    }

    override fun changedSearchQuery(query: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val filteredVehicles = vehicleFilterEngine.filter(query = query)

        // An empty filter result shows the empty state instead of an empty list.
        if (filteredVehicles.isNotEmpty()) {
            view.showVehicles(filteredVehicles)
        } else {
            view.showEmptyResult()
        }
    }

    override fun searchTapped() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // This call goes straight to analytics without a properties map, unlike the events sent
        // through the private helper.
        analytics.log(Analytics.Group.TRAVEL, Analytics.Event.VEHICLE_SELECTION_SEARCH)
    }

    /**
     * Sends an event under the TRAVEL group. Properties default to an empty map.
     */
    private fun log(event: Analytics.Event,
                    properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.TRAVEL, event, properties)
    }
}
