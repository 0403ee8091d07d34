/*
 * Defines the contract for the screen that lists service travels between an origin and a
 * destination. The presenter handles loading, selection and filter toggling. The view renders the
 * list, empty, error or offline states, and moves on to driver selection or travel start.
 */
package br.com.fenrelix.guichedriver.starttravel

import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface StartTravelServiceContract {

    interface View : BaseView<Presenter>, LoadingView {
        fun showServices(services: List<ServiceTravel>, originLegStopId: Long)
        fun showEmptyResult()
        fun showErrorLoadingServices(message: String?)
        fun showNetworkUnavailable()
        fun showDriverSelection(origin: LegStop, destination: LegStop, service: ServiceTravel)
        fun startTravel(origin: LegStop, destination: LegStop, service: ServiceTravel)
        /**
         * Called by the presenter when no loaded service is hidden by default, because both list
         * modes would then show the same services.
         */
        fun removeFilterButton()
    }

    interface Presenter {
        fun initialize()
        fun selectedService(index: Int, service: ServiceTravel)
        fun requestedShowAllServices()
        fun requestedFilterServices()
        fun viewClosed()
    }

}
