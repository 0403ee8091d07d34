/*
 * Handles a failed print stream. A timeout shows the printer-error prompt, and that prompt's
 * callback still shows the sale as successful. Any other error is recorded without a prompt.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.utils.logCrash

import java.util.concurrent.TimeoutException

import rx.functions.Action1

class PrintTicketsErrorCallback(private val presenter: SellSummaryPresenter) : Action1<Throwable> {

  override fun call(e: Throwable?) {
    if (e is TimeoutException) {
      presenter.printerErrorManager.showPrinterErrorWhilePrinting(null, {
        presenter.view.showSellSuccess(presenter.travelPrimaryKey)
      })
    } else {
      // Non-timeout errors are recorded three ways: the presenter's exception log, a crash report,
      // and a sell-summary failure event with the timer duration. A null message is sent as the
      // text "null", because toString is called on a nullable value.
      presenter.log.exception(e!!)
      logCrash("Error printing ticket", e)
      presenter.log(Analytics.Event.SELL_SUMMARY_FAIL, mapOf(
          Analytics.Property.DURATION to presenter.sellTicketTimer.duration,
          Analytics.Property.TYPE to e.message.toString()
      ))
    }
  }
}
