/*
 * Contract between the summary screen and its presenter. The View gets display values through the
 * show methods and ends the screen with the chosen ids through finishToCloseTravel. The Presenter
 * exposes initialize and the close action.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.resume

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface DriverVehicleSummaryContract {

    interface View : BaseView<Presenter> {

        fun showSoldValue(value: String)

        fun showOriginAndDestination(origin: String?, destination: String?)

        fun showDriverName(name: String?)

        fun showVehicleInformation(title: String?, value: String?)

        fun finishToCloseTravel(driverId: Long, vehicleId: Long)
    }

    interface Presenter {

        fun initialize()

        fun onCloseTravel()
    }
}
