/*
 * Handles an error from printing the driver copy. A timeout opens a printer error dialog whose
 * action shows the sell success screen. Any other error is reported as a crash and logged as a
 * failed sell summary with the timer duration.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property
import br.com.fenrelix.guichedriver.shared.utils.logCrash

import java.util.concurrent.TimeoutException

import rx.functions.Action1

internal class PrintDriverCopyErrorCallback(private val presenter: SellSummaryPresenter) : Action1<Throwable> {

    override fun call(e: Throwable) {

        when (e) {
            is TimeoutException -> presenter.printerErrorManager.showPrinterErrorWhilePrinting(
                    null,
                    { presenter.view.showSellSuccess(presenter.travelPrimaryKey) })
            else -> logCrash("Error printing ticket", e)
        }

        if (e !is TimeoutException) {
            // If the message is null, toString() yields the text "null".
            presenter.log(Event.SELL_SUMMARY_FAIL, mapOf(Property.DURATION to presenter.sellTicketTimer.duration,
                    Property.TYPE to e.message.toString()))
        }
    }
}
