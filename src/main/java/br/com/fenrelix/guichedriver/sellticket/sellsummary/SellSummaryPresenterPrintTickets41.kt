/*
 * When invoked, passes the wrapped callback's tickets to its presenter's printTickets.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

internal class SellSummaryPresenterPrintTickets41(private val presenter: PrintTicketsStatusCallback) : () -> Unit {

    override fun invoke() {
        presenter.presenter.printTickets(presenter.tickets)
    }
}
