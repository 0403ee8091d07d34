/*
 * Sells tickets through the Cielo order SDK. bind connects its OrderManager service, and
 * checkoutOrder builds a one-item draft order, places it and starts checkout, relaying the
 * PaymentListener callbacks as PaymentResult values. Both observables are cold, so every
 * subscription repeats the work: it rebinds, or it creates and places a new order. The private
 * checkoutOrder picks a payment code from the PaymentKind given at construction. Payment errors
 * arrive as ERROR values; a null draft order is the only case sent through onError.
 */
package br.com.fenrelix.guichedriver.payment

import android.app.Activity
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind
import cielo.orders.domain.Credentials
import cielo.orders.domain.Order
import cielo.sdk.order.OrderManager
import cielo.sdk.order.ServiceBindListener
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentError
import cielo.sdk.order.payment.PaymentListener
import rx.Emitter
import rx.Observable
import rx.functions.Func0

class CieloPaymentManager(
    private val activity: Activity,
    private val paymentKind: PaymentKind,
    orderManagerFactory: Func0<OrderManager> = Func0 {
        OrderManager(Credentials("YOUR_CLIENT_ID",
                "YOUR_ACCESS_TOKEN"),
                activity)
    }
) : PaymentManager {

    companion object {
        private const val productName = "Passagem de ônibus"
        private const val unitOfMeasure = "Passagens"
    }

    private val orderManager = orderManagerFactory.call()
    // Numbers draft orders for this instance. It starts at 1 and is never reset, so orders read
    // Pedido 1, Pedido 2 and so on.
    private var ticketCount = 1

    override fun bind(): Observable<BindResult> =
            Observable.create<BindResult>({ emitter ->
                orderManager.bind(activity, object : ServiceBindListener {
                    override fun onServiceBound() {
                        emitter.onNext(BindResult(BindState.BOUND))
                        emitter.onCompleted()
                    }

                    // Completes without a value, so a subscriber may see the stream end with no
                    // BindResult.
                    override fun onServiceUnbound() {
                        emitter.onCompleted()
                    }

                    // A bind failure is emitted as a BOUND_ERROR value carrying the cause, not as
                    // onError.
                    override fun onServiceBoundError(throwable: Throwable) {
                        emitter.onNext(BindResult(BindState.BOUND_ERROR, throwable))
                        emitter.onCompleted()
                    }
                })
            }, Emitter.BackpressureMode.BUFFER)


    override fun unbind() {
        orderManager.unbind()
    }

    override fun checkoutOrder(stockKeepUnit: String,
                               priceComposition: PriceComposition): Observable<PaymentResult> =
            Observable.create<PaymentResult>({ emitter ->
                // Price in cents
                val price = Math.round(priceComposition.total * 100.0)
                val order = orderManager.createDraftOrder(String.format("Pedido %d", ticketCount++))
                if (order != null) {
                    order.addItem(stockKeepUnit, productName, price, 1, unitOfMeasure)
                    orderManager.placeOrder(order)

                    checkoutOrder(order.id, price, object : PaymentListener {
                        // START comes only when the SDK reports the start, not up front as in the
                        // card and cash managers.
                        override fun onStart() {
                            emitter.onNext(PaymentResult(PaymentState.START))
                        }

                        override fun onPayment(order: Order) {
                            emitter.onNext(PaymentResult(PaymentState.PAYMENT))
                            emitter.onCompleted()
                        }

                        override fun onCancel() {
                            emitter.onNext(PaymentResult(PaymentState.CANCEL))
                            emitter.onCompleted()
                        }

                        // The error becomes an ERROR value with the SDK description, then
                        // completion, so subscribers must check the state rather than rely on
                        // onError.
                        override fun onError(error: PaymentError) {
                            emitter.onNext(PaymentResult(PaymentState.ERROR, error.`description`))
                            emitter.onCompleted()
                        }
                    })
                } else {
                    emitter.onError(NullPointerException("orderManager.createDraftOrder returned a null order"))
                }
            }, Emitter.BackpressureMode.BUFFER)

    // Falls back to checkout without a payment code if the forced one fails
    private fun checkoutOrder(orderId: String, price: Long, paymentListener: PaymentListener) {
        try {
            // DEBIT and CREDIT force an à vista payment code. Any other kind calls the overload
            // that takes no payment code.
            when (paymentKind) {
                PaymentKind.DEBIT -> orderManager.checkoutOrder(orderId, price, PaymentCode.DEBITO_AVISTA, paymentListener)
                PaymentKind.CREDIT -> orderManager.checkoutOrder(orderId, price, PaymentCode.CREDITO_AVISTA, paymentListener)
                else -> orderManager.checkoutOrder(orderId, price, paymentListener)
            }
        } catch (e: Exception) {
            orderManager.checkoutOrder(orderId, price, paymentListener)
        }
    }

}
