/*
 * Connects a payment screen running as a separate activity to the reactive PaymentManager
 * contract. bind registers this object on the event bus. checkoutOrder launches the screen and
 * returns a stream that starts with START. A PaymentReceivedEvent posted later on the bus finishes
 * that stream with PAYMENT or CANCEL. Without a prior bind the event never reaches onEvent, and
 * unbind completes any open stream before unregistering.
 */
package br.com.fenrelix.guichedriver.payment

import android.app.Activity
import android.content.Intent

import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.sellticket.paymentexternal.PaymentExternalActivity
import br.com.fenrelix.guichedriver.sellticket.paymentexternal.PaymentReceivedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import rx.Observable
import rx.subjects.PublishSubject

class ExternalPaymentManager(
  private val activity: Activity,
  private val intentFactory: (priceComposition: PriceComposition) -> Intent =
    { priceComposition ->
      Intent(activity, PaymentExternalActivity::class.java).putExtra("PRICE_COMPOSITION", priceComposition)
    },
  private val eventBus: EventBus = EventBus.getDefault()
) : PaymentManager {
  companion object {
    const val EXTERNAL_PAYMENT_REQUEST_CODE = 1000
  }

  // Only the latest checkout's subject is kept, since each checkoutOrder replaces it; an event
  // reaches only that most recent stream.
  private var publishSubject: PublishSubject<PaymentResult>? = null

  override fun bind(): Observable<BindResult> {
    eventBus.register(this)
    return Observable.just(BindResult(BindState.BOUND))
  }

  override fun unbind() {
    publishSubject?.onCompleted()
    eventBus.unregister(this)
  }

  override fun checkoutOrder(
    stockKeepUnit: String,
    priceComposition: PriceComposition
  ): Observable<PaymentResult> {
    // The subject is created before the activity is launched, so onEvent always has a target once
    // the screen reports back.
    publishSubject = PublishSubject.create()
    activity.startActivityForResult(intentFactory(priceComposition), EXTERNAL_PAYMENT_REQUEST_CODE)

    return publishSubject!!
      .asObservable()
      .startWith(PaymentResult(PaymentState.START))
  }

  @Subscribe
  fun onEvent(event: PaymentReceivedEvent) {
    publishSubject?.let {
      // A received flag of false counts as CANCEL; no ERROR state is produced on this path.
      val paymentState = if (event.received) PaymentState.PAYMENT else PaymentState.CANCEL
      it.onNext(PaymentResult(paymentState))
      it.onCompleted()
    }
  }
}
