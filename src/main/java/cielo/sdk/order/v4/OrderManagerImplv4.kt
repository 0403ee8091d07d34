/*
 * Builds launcher intents that start checkout and cancellation of orders, and converts a domain
 * Order into a ParcelableOrder for the remote order service. Checkout and cancellation store the
 * supplied listener on the inherited fields before starting the activity. The outcome reaches the
 * caller only through those listeners. updateOrder stamps the order's update time, copies its
 * items and payments into parcelable lists, and returns whatever the remote service reports, or
 * null when no service is bound.
 */
package cielo.sdk.order.v4

import android.content.Context
import android.content.Intent
import cielo.orders.aidl.ParcelableItem
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.Credentials
import cielo.orders.domain.Order
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v3.OrderManagerImplv3
import com.google.gson.Gson
import java.util.Date

open class OrderManagerImplv4(credentials: Credentials, context: Context) :
    OrderManagerImplv3(credentials, context) {


    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        paymentListener: PaymentListener
    ) {
        // Both calls discard their result and only check that the codes parse as integers: a value
        // such as "12a" throws NumberFormatException before any intent is built or any listener is
        // stored.
        primaryCode.toInt()
        secondaryCode.toInt()
        val intent = Intent(ACTION_CHECKOUT)
        intent.putExtra(EXTRA_ORDER_ID, orderId)
        intent.putExtra("AMOUNT", value)
        intent.putExtra("PRIMARY_CODE", primaryCode)
        intent.putExtra("SECONDARY_CODE", secondaryCode)
        intent.putExtra("INSTALLMENTS", installments)
        // A null settings object puts a null MERCHANT_ID extra in the intent.
        intent.putExtra("MERCHANT_ID", settings?.merchantCode)
        intent.putExtra("TOKENIZE", true)
        // The listener is stored even when context turns out to be null below, in which case no
        // activity starts and the listener is never driven by this call.
        this.paymentListener = paymentListener
        context?.let {
            intent.putExtra("CALLER_ID", it.packageName)
            intent.setPackage(LAUNCHER_PACKAGE)
            it.startActivity(intent)
        }
    }

    override  fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        cancellationListener: CancellationListener
    ) {
        // Cancels the full captured amount by delegating to the overload with payment.amount as
        // the value.
        this.cancelOrder(context, orderId, payment, payment.amount, cancellationListener)
    }

    override  fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        value: Long,
        cancellationListener: CancellationListener
    ) {
        // This overload uses the context passed in as a parameter, not the inherited context
        // field, so it needs no null check.
        val intent: Intent = Intent("cielo.launcher.CANCEL")
        intent.putExtra(EXTRA_ORDER_ID, orderId)
        intent.putExtra("CIELO_CODE", payment.cieloCode)
        intent.putExtra("AUTH_CODE", payment.authCode)
        intent.putExtra("AMOUNT", value)
        intent.putExtra("MERCHANT_ID", settings?.merchantCode)
        // Stored before startActivity so the listener is in place before the launcher can respond.
        this.cancellationListener = cancellationListener
        intent.putExtra("CALLER_ID", context.packageName)
        intent.setPackage(LAUNCHER_PACKAGE)
        context.startActivity(intent)
    }

    override  fun updateOrder(order: Order): Boolean? {
        // Stamped before the parcel is built, so the stored order carries the time of this update.
        order.updatedAt = Date()
        val parcelableItems = mutableListOf<ParcelableItem>()
        val parcelableTransactions = mutableListOf<ParcelableTransaction>()
        order.items.forEach {
            parcelableItems.add(ParcelableItem(it.id, it.sku, it.name, it.description, it.unitPrice, it.amount, it.quantity, it.unitOfMeasure, it.details, it.reference))
        }
        order.payments.forEach {
            // Each payment's paymentFields is serialized to a JSON string with a new Gson
            // instance, since the parcelable carries those fields as text.
            parcelableTransactions.add(ParcelableTransaction(it.id, it.externalId, it.description, it.cieloCode, it.authCode, it.brand, it.mask, it.terminal, it.amount, Gson().toJson(it.paymentFields), 0, it.accessKey))
        }
        val parcelableOrder = ParcelableOrder(
            order.id,
            order.number,
            order.reference,
            order.status,
            credentials.clientID,
            credentials.accessToken,
            order.createdAt,
            order.releaseDate,
            order.updatedAt,
            parcelableItems,
            order.notes,
            parcelableTransactions,
            order.price,
            order.pendingAmount,
            order.paidAmount,
            order.type
        )
        // The safe call yields null when remoteOrderService is null; otherwise the service's
        // Boolean result is returned as is.
        return remoteOrderService?.update(parcelableOrder)
    }


}
