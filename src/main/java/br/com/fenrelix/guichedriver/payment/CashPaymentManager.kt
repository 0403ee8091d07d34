/*
 * Runs cash payment by opening ChangeMoneyActivity with the price composition. The
 * MoneyReceivedEvent that screen posts on the event bus is turned into a PaymentResult. As with
 * the card manager, bind registers for bus events and must come before checkoutOrder. Each
 * checkout replaces the shared subject that onEvent and unbind complete.
 */
package br.com.fenrelix.guichedriver.payment

import android.app.Activity
import android.content.Intent
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.sellticket.changemoney.ChangeMoneyActivity
import br.com.fenrelix.guichedriver.sellticket.changemoney.MoneyReceivedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.subjects.PublishSubject

class CashPaymentManager(
    private val activity: Activity,
    private val intentFactory: (PriceComposition) -> Intent = { composition ->
        Intent(activity, ChangeMoneyActivity::class.java).apply {
            putExtra("PRICE_COMPOSITION", composition)
        }
    },
    private val eventBus: EventBus = EventBus.getDefault()
) : PaymentManager {

    private var publishSubject: PublishSubject<PaymentResult>? = null

    override fun bind(): Observable<BindResult> {
        eventBus.register(this)
        return Observable.just(BindResult(BindState.BOUND))
    }

    override fun unbind() {
        publishSubject?.onCompleted()
        eventBus.unregister(this)
    }

    override fun checkoutOrder(stockKeepUnit: String, priceComposition: PriceComposition): Observable<PaymentResult> {
        publishSubject = PublishSubject.create()
        // This is a plain startActivity, so the outcome comes back only through the event bus, not
        // through onActivityResult.
        activity.startActivity(intentFactory(priceComposition))

        return publishSubject!!
                .asObservable()
                .startWith(PaymentResult(PaymentState.START))
    }

    @Subscribe
    fun onEvent(event: MoneyReceivedEvent) {
        publishSubject?.run {
            // received true maps to PAYMENT and false to CANCEL, so this path never yields ERROR.
            onNext(PaymentResult(when (event.received) {
                true -> PaymentState.PAYMENT
                false -> PaymentState.CANCEL
            }))
            onCompleted()
        }
    }

}
