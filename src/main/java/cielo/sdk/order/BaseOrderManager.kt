/*
 * Declares the calls an app makes on the launcher's orders, which every OrderManagerImpl version
 * implements. In the shown implementations, bind comes first and makes the order service
 * available. After that, order calls return null when the service is not bound, and each checkout
 * or cancellation answers later through its listener rather than by a return value.
 */
package cielo.sdk.order

import android.app.Activity
import android.content.Context
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener

/**
 * What an order manager offers: orders kept by the LIO launcher, their checkout and cancellation.
 * Values are in cents. A call the installed launcher is too old for throws
 * UnsupportedOperationException.
 */
interface BaseOrderManager {

    /**
     * The connection outcome goes to bindListener, not to the caller; in OrderManagerImplv1 bind
     * also starts listening for result broadcasts.
     */
    fun bind(context: Activity, bindListener: ServiceBindListener?)

    /**
     * In OrderManagerImplv1 this does nothing unless bind succeeded.
     */
    fun unbind()

    fun createDraftOrder(reference: String): Order?

    fun updateOrder(order: Order): Boolean?

    fun placeOrder(order: Order): Boolean?

    fun checkoutOrder(orderId: String, paymentListener: PaymentListener)

    /**
     * The value is charged as given; OrderManagerImplv1 does not compare it with the order's
     * pending amount.
     */
    fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener)

    fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        paymentListener: PaymentListener
    )

    fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        paymentListener: PaymentListener
    )

    fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        email: String,
        paymentListener: PaymentListener
    )

    fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        email: String,
        ec: String,
        paymentListener: PaymentListener
    )

    /**
     * In OrderManagerImplv7, single-payment codes need installments of exactly 1, and instalment
     * codes need at least 2.
     */
    fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        installments: Long,
        email: String,
        ec: String,
        paymentListener: PaymentListener
    )

    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener)

    fun checkoutOrderStore(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener)

    fun checkoutOrderAdm(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener)

    /**
     * OrderManagerImplv2 reads this from the bound order service and throws IllegalStateException
     * when the service is not bound.
     */
    fun retrievePaymentType(context: Context): List<PrimaryProduct>

    fun retrieveOrders(pageSize: Int, page: Int): ResultOrders?

    fun cancelOrder(context: Context, orderId: String, payment: Payment, cancellationListener: CancellationListener)

    fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        value: Long,
        cancellationListener: CancellationListener
    )
}
