/*
 * Defines the view and presenter contract for the stop screen. The view renders state pushed by
 * the presenter, and the presenter receives the user's choices of stop type, driver and insert.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more.stop

import android.location.Location

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface StopContract {
    interface View : BaseView<Presenter> {
        /**
         * Each entry is a string resource id that the view resolves to its label.
         */
        fun showStopTypesList(types: List<Int>)
        fun showDriverSelection()
        fun hideDriverSelection()
        fun showDriverName(name: String)
        fun enableInsertButton()
        fun disableInsertButton()
        fun showStopMessageAndFinish()
    }

    interface Presenter {
        fun initialize()
        fun onStopTypeSelected(position: Int)
        /**
         * stopType is a spinner position in which 0 is the hint, and driverId is -1 when the
         * driver screen returned none.
         */
        fun onDriverSelected(stopType: Int, driverId: Long)
        fun onInsertButtonSelected(location: Location?)
    }
}
