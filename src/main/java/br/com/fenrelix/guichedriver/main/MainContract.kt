/*
 * Declares both sides of the main screen. The view renders travels, dialogs, loading and error
 * states, and opens other screens. The presenter receives the lifecycle calls (initialize,
 * resumed, destroyed) and the user's selections. The presenter drives the view only through the
 * View methods here, so a new screen state needs a method added here and implemented on both
 * sides.
 */
package br.com.fenrelix.guichedriver.main

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface MainContract {

    interface View: BaseView<Presenter> {

        fun closeScreen()

        fun showTravels(travels: List<Travel>)

        fun showSellingReports()

        fun showSupportData()

        fun showSettings()

        fun showPrinterTest()

        fun showDebugScreen()

        fun showOpenTravel(
            origin: String,
            destination: String,
            departureDate: String,
            departureTime: String,
            travelDescription: String,
            travelPrimaryKey: String
        )

        fun showContinueTravel(travelPrimaryKey: String)

        fun showStartTravel()

        fun showClearData()

        fun showUpdateData()

        /**
         * userName is nullable, so implementations must render a screen with no known user.
         */
        fun showUserDetails(userName: String?)

        fun showDownloadDialog(ticketsAmount: Long)

        fun showAppUpdateLoading()

        fun hideAppUpdateLoading()

        fun showSetupPrinter()

        fun showDeviceTimeError()

        fun showUpdateNecessary()

        fun showUnableToOpenTravel()

        fun showHasSalesToDownload()

        fun hideHasSalesToDownload()

        fun showStartTravelScreen()
    }

    interface Presenter {

        fun initialize()

        fun resumed()

        fun destroyed()

        /**
         * A single exit method serves both paths, and the Boolean tells the presenter whether the
         * request came from a back press.
         */
        fun onExitSelected(onBackPressed: Boolean)

        fun onSellingReportsSelected()

        fun onSupportDataSelected()

        fun onSettingsSelected()

        fun onStartTravelSelected()

        fun onClearDataSelected()

        fun onUpdateDataSelected()

        fun onDownloadSelected()

        /**
         * This takes only the primary key, while onTravelSelected receives the whole Travel.
         */
        fun onOpenTravel(travelPrimaryKey: String)

        fun onTravelSelected(travel: Travel)

        fun onDebugSelected()
    }
}
