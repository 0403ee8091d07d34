/*
 * Formats a PriceComposition for the confirmation view, logs an analytics event for each way the
 * screen closes, and posts the outcome over EventBus. initialize is called first, then one of the
 * three user actions, after which the view calls viewFinished. The only state carried between
 * these steps is paymentReceived: authorization sets it, and viewFinished reads it when building
 * PaymentReceivedEvent. The formatter, bus, analytics and log use defaults but can be passed into
 * the constructor.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentexternal

import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.PAYMENT_EXTERNAL_CLOSED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.PAYMENT_EXTERNAL_SHOWN
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group.SELL_TICKET
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.ACTION
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import org.greenrobot.eventbus.EventBus

class PaymentExternalPresenter(
    private val view: PaymentExternalContract.View,
    private val priceComposition: PriceComposition,
    private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
    private val eventBus: EventBus = EventBus.getDefault(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(PaymentExternalPresenter::class.java)
) : PaymentExternalContract.Presenter {

    /**
     * Stays false unless onPaymentAuthorized runs. After back or not-authorized, the posted event
     * reports false.
     */
    private var paymentReceived = false

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(SELL_TICKET, PAYMENT_EXTERNAL_SHOWN)
        view.showPriceAndNumberOfTickets(currencyFormatter.convertMoneyToString(priceComposition.total, true),
            priceComposition.numberOfTickets)

        // Taxes and insurance are summed. For example, 2.50 + 1.00 = 3.50 is above 0, so the
        // subtotal and 3.50 are shown. When both are 0, showTaxes is never called.
        val totalTaxes = priceComposition.taxes + priceComposition.insurance
        if (totalTaxes > 0)
            view.showTaxes(currencyFormatter.convertMoneyToString(priceComposition.subTotal, true),
                currencyFormatter.convertMoneyToString(totalTaxes, true))
    }

    override fun onBackPressed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Back and not-authorized both log PAYMENT_EXTERNAL_CLOSED and differ only in the ACTION
        // value.
        analytics.log(SELL_TICKET, PAYMENT_EXTERNAL_CLOSED, mapOf(
            ACTION to "CLOSE"
        ))
        view.closeView()
    }

    override fun onPaymentAuthorized() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(SELL_TICKET, PAYMENT_EXTERNAL_CLOSED, mapOf(
            ACTION to "AUTHORIZED"
        ))
        paymentReceived = true
        view.paymentSucceeded()
    }

    override fun onPaymentNotAuthorized() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(SELL_TICKET, PAYMENT_EXTERNAL_CLOSED, mapOf(
            ACTION to "NOT_AUTHORIZED"
        ))
        view.closeView()
    }

    override fun viewFinished() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Posted after the view has started finishing, carrying whether authorization happened.
        eventBus.post(PaymentReceivedEvent(paymentReceived))
    }
}
