/*
 * Pairs the sales screen's view, which shows stop totals, the sell list or its empty state, with a
 * presenter that gets lifecycle events, a chosen stop, and print or change-stop requests.
 */
package br.com.fenrelix.guichedriver.sellticket.main.sales

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface SalesContract {

    interface View : BaseView<Presenter>, LoadingView {

        fun showStopSelectionScreen(travelPrimaryKey: String)
        fun showSalesData(stopName: String, soldValue: String, numberOfTickets: Int)
        fun showSellList(sells: List<SalesAdapter.Sell>)
        fun showEmptySellList()
    }

    interface Presenter {

        fun resumed()
        fun receivedStopToChange(legStopId: Long)
        fun viewRequestedPrintTicketWithPrimaryKey(ticketPrimaryKey: String)
        fun viewRequestedChangeSelectedStop()
        fun viewWillFinish()
    }
}
