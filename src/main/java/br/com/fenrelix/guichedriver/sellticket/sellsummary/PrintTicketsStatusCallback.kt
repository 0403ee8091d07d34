/*
 * Reacts to the printer status reported for one batch of sold tickets. On success it marks the
 * tickets printed and loads the company data into the presenter. Then it either offers a driver
 * copy or shows the sale as finished, depending on the company's setting. Every other status opens
 * an error prompt: retry reprints the same ticket list and cancel closes the screen through the
 * view. A failure event is then logged.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.analytics.Analytics

import rx.functions.Action1

class PrintTicketsStatusCallback(internal val presenter: SellSummaryPresenter,
                                 internal val tickets: List<Ticket>) : Action1<Printer.Status> {


  override fun call(status: Printer.Status?) {

    when (status) {
      Printer.Status.SUCCESS -> {
        presenter.updateTicketsToPrinted(tickets)
        // The company is taken from the first ticket, so the list must be non-empty and that
        // ticket needs a companyId. The repository lookup must also find the company. The result
        // replaces presenter.companyData before its flag is read.
        val companyId = tickets.first().companyId!!
        presenter.companyData = presenter.companyDataRepository.findById(companyId)!!
        if (presenter.companyData.enablePrintDriverCopy) {
          presenter.view.showDriverCopyAlert(tickets)
        } else {
          // The success event and the success screen come only on this path. When a driver copy is
          // offered, neither is triggered here.
          presenter.log(Analytics.Event.SELL_SUMMARY_SUCCESS, mapOf(
              Analytics.Property.DURATION to presenter.sellTicketTimer.duration
          ))
          presenter.view.showSellSuccess(presenter.travelPrimaryKey)
        }
      }
      Printer.Status.CONNECTION_FAIL -> {
        presenter.printerErrorManager.showPrinterConnectionFail({
          presenter.printTickets(tickets)
        }, {
          presenter.view.finishFromPrinterCancelation()
        })
      }
      Printer.Status.BLUETOOTH_DISABLED -> {
        presenter.printerErrorManager.showPrinterBluetoothDisabled({
          presenter.printTickets(tickets)
        }, {
          presenter.view.finishFromPrinterCancelation()
        })
      }
      Printer.Status.NO_PAPER_OR_COVER_OPEN -> {
        // Only the paper/cover status increments presenter.printCoverOpenCount.
        presenter.printCoverOpenCount++
        presenter.updatePrintCoverOpenCount(tickets)
        presenter.printerErrorManager.showPrinterNoPaperOrCoverOpen({
          presenter.printTickets(tickets)
        }, {
          presenter.view.finishFromPrinterCancelation()
        })
      }
      Printer.Status.NEED_CONFIGURATION -> {
        presenter.printerErrorManager.showPrinterNeedConfiguration({
          presenter.printTickets(tickets)
        }, {
          presenter.view.finishFromPrinterCancelation()
        })
      }
      else -> presenter.printerErrorManager.showPrinterNeedConfiguration({
        presenter.printTickets(tickets)
      }, {
        presenter.view.finishFromPrinterCancelation()
      })
    }

    // This runs after the prompt is shown, for every non-success branch. The status name is sent
    // as TYPE, for example "CONNECTION_FAIL".
    if (status != Printer.Status.SUCCESS) {
      presenter.log(Analytics.Event.SELL_SUMMARY_FAIL, mapOf(
          Analytics.Property.DURATION to presenter.sellTicketTimer.duration,
          Analytics.Property.TYPE to status!!.name
      ))
    }
  }
}
