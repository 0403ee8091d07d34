/*
 * Defines the view–presenter pair for travel sync selection. View holds the rendering calls, and
 * TravelSyncSelectionActivity implements it. Presenter takes the events: setup, a travel chosen in
 * the list, and the outcome of the sync screen.
 */
package br.com.fenrelix.guichedriver.synchronization

import br.com.fenrelix.guichedriver.main.TravelDescription
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.arch.BaseView

@Suppress("NAME_SHADOWING")
interface TravelSyncSelectionContract {

    interface View: BaseView<Presenter> {

        fun showTravelDetails(travelDescriptions: MutableList<TravelDescription>)

        fun showSyncScreen(serviceTravelId: Long, serviceTravelDepartureDate: String)

        fun showDeviceTimeError()

        fun showEmptyTravels()

        fun showSyncSuccessMessage()

        fun showSyncErrorMessage()
    }

    interface Presenter {

        fun initialize()

        fun onTravelSelected(travel: Travel)

        fun onSyncSuccess()

        fun onSyncError()
    }
}
