/*
 * Connects an app to the launcher's order service and turns its calls into service updates or
 * launcher Activities. bind registers the result receiver and binds the service. Once connected,
 * the merchant code is read into settings before remoteOrderService is set, so order calls see the
 * service only when both steps succeeded. Orders cross the binder as ParcelableOrder through
 * toParcelable and toOrder. A checkout keeps its listener in a field and starts the launcher; the
 * result broadcast is routed to that listener after the order is read again from the service.
 */
package cielo.sdk.order.v1

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import cielo.orders.aidl.ParcelableItem
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.aidl.RemoteOrderService
import cielo.orders.domain.Credentials
import cielo.orders.domain.Item
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.Settings
import cielo.orders.domain.Status
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.BaseOrderManager
import cielo.sdk.order.ServiceBindListener
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentError
import cielo.sdk.order.payment.PaymentListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.UUID

/**
 * Version 1 of the order manager, for launchers from LauncherVersionCode.sdkRelease: orders are
 * kept by the launcher's order service (bound in bind()), and a checkout is an Intent
 * "cielo.launcher.CHECKOUT" to the launcher with the order id and amount. The launcher reports
 * back by broadcast to the calling package: ACTION_PAYMENT_RESULT / ACTION_CANCELLATION_RESULT
 * with EXTRA_ORDER_ID and EXTRA_RESULT (RESULT_STARTED, RESULT_APPROVED, RESULT_ABORTED or
 * RESULT_ERROR with EXTRA_ERROR_CODE and EXTRA_ERROR_DESCRIPTION), heard only from a sender holding
 * PERMISSION_RESULT. Later versions add the calls this one throws UnsupportedOperationException for.
 */
open class OrderManagerImplv1(val credentials: Credentials, context: Context) : BaseOrderManager {

    /**
     * These action, extra and result names are shared with the launcher, and both sides must use
     * the same strings, so changing one breaks checkouts and their results.
     */
    companion object {
        const val LAUNCHER_PACKAGE = "cielo.launcher"
        const val ACTION_CHECKOUT = "cielo.launcher.CHECKOUT"
        const val ACTION_PAYMENT_RESULT = "cielo.sdk.order.PAYMENT_RESULT"
        const val ACTION_CANCELLATION_RESULT = "cielo.sdk.order.CANCELLATION_RESULT"
        const val EXTRA_ORDER_ID = "ORDER_ID"
        const val EXTRA_RESULT = "RESULT"
        const val EXTRA_ERROR_CODE = "ERROR_CODE"
        const val EXTRA_ERROR_DESCRIPTION = "ERROR_DESCRIPTION"
        const val RESULT_STARTED = "STARTED"
        const val RESULT_APPROVED = "APPROVED"
        const val RESULT_ABORTED = "ABORTED"
        const val RESULT_ERROR = "ERROR"

        /** The launcher's permission, which a result broadcast's sender must hold. */
        const val PERMISSION_RESULT = "cielo.launcher.permission.ORDER_RESULT"

        /** Error code when the order service cannot be reached or does not know the order. */
        const val ERROR_SERVICE = -1

        /**
         * One Gson serves both the paymentFields JSON of each payment and the payment-type list
         * used by OrderManagerImplv2.
         */
        private val gson = Gson()

        /**
         * Adds the app's credentials to every order sent, and sends the totals as computed at this
         * moment: two items of 500 cents and one payment of 300 give price 1000, paid 300 and
         * pending 700.
         */
        fun toParcelable(order: Order, credentials: Credentials): ParcelableOrder = ParcelableOrder(
            order.id,
            order.number,
            order.reference,
            order.status,
            credentials.clientID,
            credentials.accessToken,
            order.createdAt,
            order.releaseDate,
            order.updatedAt,
            order.items.map {
                ParcelableItem(it.id, it.sku, it.name, it.description, it.unitPrice, it.amount, it.quantity, it.unitOfMeasure, it.details, it.reference)
            },
            order.notes,
            order.payments.map {
                // The payment's field map goes across as one JSON string, which toOrder turns back
                // into a map through paymentFields.
                ParcelableTransaction(it.id, it.externalId, it.description, it.cieloCode, it.authCode, it.brand, it.mask, it.terminal, it.amount, gson.toJson(it.paymentFields), 0, it.accessKey)
            },
            order.price,
            order.pendingAmount,
            order.paidAmount,
            order.type
        )

        /**
         * No totals are taken from the service, since Order derives price, paid and pending from
         * its items and payments; the credentials are not kept.
         */
        fun toOrder(parcelable: ParcelableOrder): Order = Order(
            id = parcelable.id,
            reference = parcelable.reference,
            status = parcelable.status,
            number = parcelable.number,
            notes = parcelable.notes,
            type = parcelable.type,
            createdAt = parcelable.createdAt,
            updatedAt = parcelable.updatedAt,
            releaseDate = parcelable.releaseDate,
            items = parcelable.items.mapTo(mutableListOf()) {
                // Arguments are positional in Item's constructor order, which differs from
                // ParcelableItem's (there description comes before unitPrice), so each list must
                // be kept in step with its own constructor.
                Item(it.id, it.sku, it.name, it.unitPrice, it.quantity, it.unitOfMeasure, it.description, it.details, it.reference)
            },
            payments = parcelable.transactions.mapTo(mutableListOf()) {
                // A null cieloCode or authCode becomes an empty string, since Payment holds them
                // as non-null.
                Payment(
                    it.id, it.externalId, it.description, it.cieloCode ?: "", it.authCode ?: "", it.brand, it.mask,
                    it.terminal, it.amount, paymentFields(it.paymentFields), it.accessKey
                )
            }
        )

        /**
         * A null or empty string gives an empty map, as does JSON that Gson reads as null.
         */
        private fun paymentFields(json: String?): Map<String, String> =
            if (json.isNullOrEmpty()) emptyMap()
            else gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type) ?: emptyMap()

        /**
         * Follows the same rules as paymentFields, for the list of payment types.
         */
        internal fun parsePaymentTypes(json: String?): List<PrimaryProduct> =
            if (json.isNullOrEmpty()) emptyList()
            else gson.fromJson(json, object : TypeToken<List<PrimaryProduct>>() {}.type) ?: emptyList()
    }

    /** Where Intents are started from: the Activity given to bind(), before that the constructor's. */
    var context: Context? = context

    /** The launcher's order service while bound. */
    var remoteOrderService: RemoteOrderService? = null

    /** The terminal's set-up, read from the order service when bound. */
    var settings: Settings? = null

    /** Hears the checkout in progress. */
    var paymentListener: PaymentListener? = null

    /** Hears the cancellation in progress. */
    var cancellationListener: CancellationListener? = null

    /**
     * Kept because serviceConnection reports to it later, from its callbacks.
     */
    private var bindListener: ServiceBindListener? = null
    /**
     * Set only once bindService has succeeded; unbind uses it both as the bound flag and as the
     * context that registered the receiver and must unregister it.
     */
    private var boundContext: Context? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // asInterface gives null for a null binder, which is reported as a bind error.
            val remote = RemoteOrderService.Stub.asInterface(service)
            if (remote == null) {
                bindListener?.onServiceBoundError(IllegalStateException("The launcher's order service gave no binder"))
                return
            }
            // The merchant code is read first: if that remote call fails, remoteOrderService stays
            // null and every order call behaves as unbound.
            try {
                settings = Settings(remote.merchantCode)
            } catch (e: RemoteException) {
                bindListener?.onServiceBoundError(e)
                return
            }
            // Set only after settings, so no order call sees the service before settings has been
            // read from it.
            remoteOrderService = remote
            bindListener?.onServiceBound()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // settings and boundContext are left as they are, so unbind still unregisters and
            // unbinds after the service goes away.
            remoteOrderService = null
            bindListener?.onServiceUnbound()
        }
    }

    private val resultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the two actions registered in bind are handled; any other action is ignored.
            when (intent.action) {
                ACTION_PAYMENT_RESULT -> onPaymentResult(intent)
                ACTION_CANCELLATION_RESULT -> onCancellationResult(intent)
            }
        }
    }

    override fun bind(context: Activity, bindListener: ServiceBindListener?) {
        // From now on, Intents start from this Activity, so launchCheckout needs no
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context
        this.bindListener = bindListener
        val filter = IntentFilter().apply {
            addAction(ACTION_PAYMENT_RESULT)
            addAction(ACTION_CANCELLATION_RESULT)
        }
        // Registered with PERMISSION_RESULT so that a result broadcast is delivered only from a
        // sender holding it; the registration is undone below if binding fails.
        context.registerReceiver(resultReceiver, filter, PERMISSION_RESULT, null)
        // A SecurityException from bindService counts as a failed bind, the same as a false
        // return.
        val bound = try {
            context.bindService(
                Intent(RemoteOrderService.ACTION).setPackage(LAUNCHER_PACKAGE),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        } catch (e: SecurityException) {
            false
        }
        if (bound) {
            boundContext = context
        } else {
            context.unregisterReceiver(resultReceiver)
            bindListener?.onServiceBoundError(IllegalStateException("The launcher's order service was not found"))
        }
    }

    override fun unbind() {
        // Without a successful bind there is nothing to undo.
        val bound = boundContext ?: return
        boundContext = null
        // Cleared here because Android does not call onServiceDisconnected after unbindService,
        // which is also why onServiceUnbound is called directly below.
        remoteOrderService = null
        bound.unregisterReceiver(resultReceiver)
        bound.unbindService(serviceConnection)
        bindListener?.onServiceUnbound()
    }

    /**
     * A new draft order, stored by the order service; null when the service is not bound or
     * refuses it.
     */
    override fun createDraftOrder(reference: String): Order? {
        // The id is a random UUID made here; the order starts as DRAFT, with updatedAt equal to
        // createdAt.
        val order = Order(id = UUID.randomUUID().toString(), reference = reference)
        // Returns null both when the service is unbound (null is not true) and when create returns
        // false.
        return order.takeIf { remoteOrderService?.create(toParcelable(it, credentials)) == true }
    }

    override fun updateOrder(order: Order): Boolean? {
        // The local order's updatedAt changes even when the service is unbound and null is
        // returned.
        order.updatedAt = Date()
        val parcelableOrder = toParcelable(order, credentials)
        return remoteOrderService?.update(parcelableOrder)
    }

    /**
     * Enters the order for payment (re-enters one that was entered before) and stores it.
     */
    override fun placeOrder(order: Order): Boolean? {
        // Every status other than DRAFT becomes RE_ENTERED, PAID and CLOSED included; the order is
        // then stored through updateOrder.
        order.status = if (order.status == Status.DRAFT) Status.ENTERED else Status.RE_ENTERED
        return updateOrder(order)
    }

    /**
     * Charges what is still pending on the order.
     */
    override fun checkoutOrder(orderId: String, paymentListener: PaymentListener) {
        // The amount comes from the stored order, not from a copy the caller holds.
        val order = findOrder(orderId)
        if (order == null) {
            paymentListener.onError(PaymentError(ERROR_SERVICE, "Order $orderId not found in the order service"))
            return
        }
        // For example, a price of 1000 with 300 paid sends a checkout for 700.
        checkoutOrder(orderId, order.pendingAmount, paymentListener)
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener) {
        launchCheckout(checkoutIntent(orderId, value), paymentListener)
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, paymentListener: PaymentListener) {
        // This call and each one below up to cancelOrder throw; the subclass for a launcher
        // version that has the feature overrides it.
        throw unsupported("checkout by payment code")
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Long, paymentListener: PaymentListener) {
        throw unsupported("checkout in instalments")
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Long, email: String, paymentListener: PaymentListener) {
        throw unsupported("checkout with e-mail")
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Long, email: String, ec: String, paymentListener: PaymentListener) {
        throw unsupported("checkout for a merchant code")
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Long, email: String, ec: String, paymentListener: PaymentListener) {
        throw unsupported("checkout by PaymentCode")
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener) {
        throw unsupported("checkout by PaymentCode")
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener) {
        throw unsupported("store instalments")
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener) {
        throw unsupported("administrator instalments")
    }

    override fun retrievePaymentType(context: Context): List<PrimaryProduct> {
        throw unsupported("payment types")
    }

    override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? {
        throw unsupported("order listing")
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, cancellationListener: CancellationListener) {
        throw unsupported("cancellation")
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, cancellationListener: CancellationListener) {
        throw unsupported("cancellation")
    }

    /** The stored order with this id, or null when the service is not bound or does not know it. */
    protected fun findOrder(orderId: String): Order? =
        remoteOrderService?.get(credentials.clientID, credentials.accessToken, orderId)?.let { toOrder(it) }

    /** The checkout Intent to the launcher with the order id and the amount in cents. */
    protected fun checkoutIntent(orderId: String, value: Long): Intent =
        Intent(ACTION_CHECKOUT)
            .putExtra(EXTRA_ORDER_ID, orderId)
            .putExtra("AMOUNT", value)

    /**
     * Keeps the listener for the launcher's answer and sends the checkout to the launcher from the
     * current context.
     */
    protected fun launchCheckout(intent: Intent, paymentListener: PaymentListener) {
        // Replaces any earlier listener, so only the latest checkout hears results; it is stored
        // even when there is no context and nothing is launched.
        this.paymentListener = paymentListener
        context?.let {
            // Tells the launcher which package to send the result broadcast to.
            intent.putExtra("CALLER_ID", it.packageName)
            // Makes the Intent explicit, so only the launcher can take it.
            intent.setPackage(LAUNCHER_PACKAGE)
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an Activity from a context that is
            // not an Activity, as with the constructor's context before bind.
            if (it !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            it.startActivity(intent)
        }
    }

    protected fun unsupported(feature: String) =
        UnsupportedOperationException("The installed LIO launcher does not offer $feature")

    private fun onPaymentResult(intent: Intent) {
        // Without a waiting listener the broadcast is dropped; the listener is not cleared after a
        // final result.
        val listener = paymentListener ?: return
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        // RESULT_ERROR, a missing result or any unknown result all end in onError.
        when (intent.getStringExtra(EXTRA_RESULT)) {
            RESULT_STARTED -> listener.onStart()
            RESULT_APPROVED -> {
                // The paid order is read back from the service so the listener gets it with its
                // payments; an unbound service or a missing id turns an approval into an
                // ERROR_SERVICE error.
                val order = orderId?.let { findOrder(it) }
                if (order != null) {
                    listener.onPayment(order)
                } else {
                    listener.onError(PaymentError(ERROR_SERVICE, "Paid order $orderId not found in the order service"))
                }
            }
            RESULT_ABORTED -> listener.onCancel()
            else -> listener.onError(errorOf(intent))
        }
    }

    private fun onCancellationResult(intent: Intent) {
        // Without a waiting listener the broadcast is dropped.
        val listener = cancellationListener ?: return
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        when (intent.getStringExtra(EXTRA_RESULT)) {
            // CancellationListener has no start callback, so a started cancellation is ignored.
            RESULT_STARTED -> Unit
            RESULT_APPROVED -> {
                // As for payments, the cancelled order is read back from the service before
                // onSuccess.
                val order = orderId?.let { findOrder(it) }
                if (order != null) {
                    listener.onSuccess(order)
                } else {
                    listener.onError(PaymentError(ERROR_SERVICE, "Cancelled order $orderId not found in the order service"))
                }
            }
            RESULT_ABORTED -> listener.onCancel()
            else -> listener.onError(errorOf(intent))
        }
    }

    /**
     * A missing code becomes ERROR_SERVICE, and a missing description becomes a default text.
     */
    private fun errorOf(intent: Intent) = PaymentError(
        intent.getIntExtra(EXTRA_ERROR_CODE, ERROR_SERVICE),
        intent.getStringExtra(EXTRA_ERROR_DESCRIPTION) ?: "The launcher reported an error"
    )
}
