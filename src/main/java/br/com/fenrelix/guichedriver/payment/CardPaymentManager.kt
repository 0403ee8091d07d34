/*
 * Runs card payment by opening PaymentWithCardActivity for a result, then waiting for the payment
 * screen's PaymentResult to arrive on the event bus. bind registers the instance with the bus and
 * reports BOUND at once. It must run before checkoutOrder, or the result never reaches onEvent.
 * Each checkoutOrder call replaces the shared subject, and onEvent and unbind finish whichever
 * subject is current.
 */
package br.com.fenrelix.guichedriver.payment

import android.app.Activity
import android.content.Intent
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.sellticket.paymentwithcard.PaymentWithCardActivity
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.subjects.PublishSubject

class CardPaymentManager(
    private val activity: Activity,
    private val paymentKind: PaymentKind,
    private val eventBus: EventBus = EventBus.getDefault(),
    private val intentFactory: (String, PaymentKind, PriceComposition) -> Intent = { stockKeepUnit, kind, composition ->
        Intent(activity, PaymentWithCardActivity::class.java).apply {
            putExtra(STOCK_KEEP_UNIT, stockKeepUnit)
            putExtra(PAYMENT_KIND, kind)
            putExtra(PRICE_COMPOSITION, composition)
        }
    }
) : PaymentManager {

    // Null until the first checkout. A PublishSubject forwards only events emitted after a
    // subscriber attaches, so the caller must subscribe before the result event is posted.
    private var orderPublishSubject: PublishSubject<PaymentResult>? = null

    companion object {
        const val CARD_PAYMENT_REQUEST_CODE = 999
    }

    override fun bind(): Observable<BindResult> {
        eventBus.register(this)
        return Observable.just(BindResult(BindState.BOUND))
    }

    override fun unbind() {
        orderPublishSubject?.onCompleted()
        eventBus.unregister(this)
    }

    override fun checkoutOrder(stockKeepUnit: String,
                               priceComposition: PriceComposition): Observable<PaymentResult> {
        orderPublishSubject = PublishSubject.create()

        activity.startActivityForResult(
                intentFactory(stockKeepUnit, paymentKind, priceComposition),
                CARD_PAYMENT_REQUEST_CODE)

        // Subscribers see START first, then one result from onEvent and completion. If unbind runs
        // first, they see only completion.
        return orderPublishSubject!!
                .asObservable()
                .startWith(PaymentResult(PaymentState.START))
    }

    // Result of the card payment screen, delivered through the event bus
    @Subscribe
    fun onEvent(eventCard: PaymentResult) {
        orderPublishSubject?.run {
            onNext(eventCard)
            onCompleted()
        }
    }
}

/**
 * Intent extra keys for the card screen. Whatever reads the intent must use these same strings.
 */
private const val STOCK_KEEP_UNIT = "STOCK_KEEP_UNIT"
private const val PAYMENT_KIND = "PAYMENT_KIND"
private const val PRICE_COMPOSITION = "PRICE_COMPOSITION"
