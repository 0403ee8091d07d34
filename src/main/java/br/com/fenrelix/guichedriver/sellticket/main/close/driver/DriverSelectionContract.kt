/*
 * Pairs the driver selection presenter with its view. The view forwards start-up, row taps and
 * search events to the presenter, which answers by listing drivers, showing an empty result,
 * opening vehicle selection or finishing with a driver id.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.driver

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface DriverSelectionContract {

    interface Presenter {

        fun initialize()

        fun onUserSelected(index: Int, user: User)

        fun changedSearchQuery(query: String)

        fun searchTapped()
    }

    interface View : BaseView<Presenter> {

        fun showDrivers(drivers: List<User>)
        fun showVehiclesScreen(origin: LegStop?, destination: LegStop?, service: ServiceTravel?, userId: Long)
        fun showEmptyResult()
        fun finishWithResult(driverId: Long)

    }

}
