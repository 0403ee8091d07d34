/*
 * Defines the contract for the selling screen: the presenter gets startup, tracking-ready and tab
 * events, and answers through view calls that start tracking, toggle the print icon or open other
 * screens.
 */
package br.com.fenrelix.guichedriver.sellticket.main

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface MainSellContract {

    interface View : BaseView<Presenter> {

        fun enableTracking()

        fun setShowPrintReportButton(showButton: Boolean)

        fun showCameraPermissionScreen(travelPrimaryKey: String, companyPrimaryKey: Long)

        fun showHomologInformation()
    }

    interface Presenter {

        fun initialize()

        fun onTrackingServiceStarted()

        fun selectedTab(tabType: TabType)
    }

    enum class TabType {
        TRAVEL,
        BOARDING_READER,
        BUS_LAYOUT,
        CASH,
        OPTIONS
    }
}
