/*
 * Pairs a view that shows the day list's loading, data, empty, error and offline states, or opens
 * one day, with a presenter that handles start-up, day taps and closing.
 */
package br.com.fenrelix.guichedriver.onlinereport.list

import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportDaySummary
import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface OnlineReportDayListContract {

    interface View : BaseView<Presenter>, LoadingView {

        fun showDaySummaries(daySummaries: List<OnlineReportDayListAdapter.DaySummary>)

        fun showEmptyData()

        /**
         * The message may be null when no text is available.
         */
        fun showErrorLoadingData(message: String?)

        fun showNetworkUnavailable()

        fun showOnlineReportDayScreen(onlineReportDaySummary: OnlineReportDaySummary)
    }

    interface Presenter {

        fun initialize()

        fun tappedInReportDay(index: Int, daySummary: OnlineReportDayListAdapter.DaySummary)

        fun viewClosed()
    }
}
