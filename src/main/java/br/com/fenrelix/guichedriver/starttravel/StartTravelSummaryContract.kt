/*
 * Defines the contract for the summary screen shown before a travel starts. The presenter receives
 * initialization, an optional device location, the sync screen's success flag and the start tap.
 * The view offers navigation to the main or sync screen and several error states. It also renders
 * origin, destination, date, time, bus line and the route's leg stop timeline.
 */
package br.com.fenrelix.guichedriver.starttravel

import android.location.Location

import br.com.fenrelix.guichedriver.model.ServiceTravelLegStop
import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface StartTravelSummaryContract {

    interface View : BaseView<Presenter>, LoadingView {
        fun showMainScreen()
        fun showSync(serviceTravelId: Long, dateTimeString: String)
        fun showDeviceTimeOnlineServerError(datetimeServer: String)
        fun showDateTimeError()
        fun showTravelOpenedError()

        /**
         * The date arrives as separate date and time strings along with a DateType, so the view
         * can label the date relatively.
         */
        fun showTravelData(originName: String,
                           destinationName: String,
                           dateType: DateType,
                           date: String,
                           time: String)

        /**
         * The bus line name may be null, so the view must handle its absence.
         */
        fun showBusLineName(busLineName: String?)
        fun showRouteTimeline(serviceTravelLegStops: List<ServiceTravelLegStop>,
                              originLegStopId: Long,
                              destinationLegStopId: Long)
    }

    interface Presenter {
        fun initialize()

        /**
         * The location may be null, so the presenter has to cope with no location being available.
         */
        fun locationInfo(location: Location?)

        /**
         * Reports whether the sync screen finished successfully once the user returns from it.
         */
        fun returnedFromSyncScreen(success: Boolean)

        fun startTravelTapped()
    }

    enum class DateType {
        YESTERDAY,
        TODAY,
        TOMORROW,
        OTHER
    }
}
