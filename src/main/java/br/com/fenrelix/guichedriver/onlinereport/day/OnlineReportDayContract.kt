/*
 * Pairs the day-report screen with its presenter. The presenter starts with initialize and
 * receives row taps, while the view renders the header, the sold-service list and the detail
 * navigation.
 */
package br.com.fenrelix.guichedriver.onlinereport.day

import br.com.fenrelix.guichedriver.onlinereport.day.OnlineReportDayAdapter.SoldService
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface OnlineReportDayContract {

    interface View : BaseView<Presenter> {
        fun showHeader(date: String, price: String, numberOfTickets: Int)
        fun showSoldServices(soldServices: List<SoldService>)
        fun showReportDetail(serviceTravelId: Long, date: String)
    }

    interface Presenter {
        fun initialize()
        fun tappedInSoldService(index: Int, soldService: SoldService)
    }
}
