/*
 * Pairs a view and a presenter for the vehicle selection screen. The view shows either a vehicle
 * list or an empty state and can launch the trip. The presenter takes the start call, search input
 * and vehicle choices.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.vehicle

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.bus.Vehicle
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface VehicleSelectionContract {

    interface View: BaseView<Presenter> {

        fun showVehicles(vehicles: List<Vehicle>)

        fun startTravel(origin: LegStop, destination: LegStop, service: ServiceTravel, userId: Long, vehicleId: Long)

        fun showEmptyResult()
    }

    interface Presenter {

        fun initialize()

        fun changedSearchQuery(query: String)

        fun searchTapped()

        fun onVehicleSelected(index: Int, vehicle: Vehicle)
    }
}
