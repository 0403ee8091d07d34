/*
 * Reacts to the printer status reported after the driver copy is printed. SUCCESS logs a success
 * event with the sell timer duration and shows the sell success screen for the travel. Every other
 * status, including unlisted ones, opens a printer error dialog. In that dialog the first action
 * calls printDriverCopy again with the same tickets and the second finishes the view as a printer
 * cancellation. Each non-SUCCESS status is also logged as a failed sell summary carrying the
 * status name.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.printing.Printer.Status
import br.com.fenrelix.guichedriver.printing.Printer.Status.BLUETOOTH_DISABLED
import br.com.fenrelix.guichedriver.printing.Printer.Status.CONNECTION_FAIL
import br.com.fenrelix.guichedriver.printing.Printer.Status.NEED_CONFIGURATION
import br.com.fenrelix.guichedriver.printing.Printer.Status.NO_PAPER_OR_COVER_OPEN
import br.com.fenrelix.guichedriver.printing.Printer.Status.SUCCESS
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property

import rx.functions.Action1

internal class PrintDriverCopyStatusCallback(
        private val presenter: SellSummaryPresenter,
        private val tickets: List<Ticket>
) : Action1<Status?> {

    override fun call(status: Status?) {

        run {
            when (status) {
                SUCCESS -> {
                    presenter.log(Event.SELL_SUMMARY_SUCCESS, mapOf(Property.DURATION to presenter.sellTicketTimer.duration))
                    presenter.view.showSellSuccess(presenter.travelPrimaryKey)
                }

                CONNECTION_FAIL -> presenter.printerErrorManager.showPrinterConnectionFail(
                        { presenter.printDriverCopy(tickets) },
                        { presenter.view.finishFromPrinterCancelation() })
                BLUETOOTH_DISABLED -> presenter.printerErrorManager.showPrinterBluetoothDisabled(
                        { presenter.printDriverCopy(tickets) },
                        { presenter.view.finishFromPrinterCancelation() })
                NO_PAPER_OR_COVER_OPEN -> presenter.printerErrorManager.showPrinterNoPaperOrCoverOpen(
                        { presenter.printDriverCopy(tickets) },
                        { presenter.view.finishFromPrinterCancelation() })
                NEED_CONFIGURATION -> presenter.printerErrorManager.showPrinterNeedConfiguration(
                        { presenter.printDriverCopy(tickets) },
                        { presenter.view.finishFromPrinterCancelation() })

                else -> presenter.printerErrorManager.showPrinterNeedConfiguration(
                        { presenter.printDriverCopy(tickets) },
                        { presenter.view.finishFromPrinterCancelation() })
            }
        }

        // The failure event is logged after the dialog is requested, with the status name as its
        // type, together with the current timer duration.
        if (status != SUCCESS) {
            presenter.log(Event.SELL_SUMMARY_FAIL, mapOf(Property.DURATION to presenter.sellTicketTimer.duration,
                    Property.TYPE to status!!.name))
        }
    }
}
