/*
 * Facade that reads the installed launcher's version code at construction, picks one versioned
 * order-manager implementation, and then forwards every BaseOrderManager call to it unchanged. The
 * chosen delegate is set only in init and never replaced, so the version check happens once per
 * instance. The version read is also written to a companion-level field, so the most recently
 * constructed instance sets the value that all callers see. When the version is below every
 * threshold no delegate is set, and each call then does nothing, returning null, or an empty list
 * for retrievePaymentType.
 */
package cielo.sdk.order

import android.app.Activity
import android.content.Context
import android.os.RemoteException

import cielo.orders.domain.Credentials
import cielo.orders.domain.LauncherVersionCode
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v1.OrderManagerImplv1
import cielo.sdk.order.v2.OrderManagerImplv2
import cielo.sdk.order.v3.OrderManagerImplv3
import cielo.sdk.order.v4.OrderManagerImplv4
import cielo.sdk.order.v5.OrderManagerImplv5
import cielo.sdk.order.v6.OrderManagerImplv6
import cielo.sdk.order.v7.OrderManagerImplv7

/**
 * The context property is public and reassignable, but only the value given at construction is
 * used to build the delegate, so later reassignment does not reach it.
 */
class OrderManager(val credentials: Credentials, var context: Context) : BaseOrderManager {

    /**
     * Nullable because no branch in init may match; every forwarding method uses a safe call, so a
     * missing delegate turns calls into no-ops.
     */
    private var orderManagerImpl: BaseOrderManager? = null

    companion object {
        /**
         * JvmStatic exposes the accessors as static methods to Java; the value is process-wide and
         * overwritten by each OrderManager constructed.
         */
        @JvmStatic
        var versionCode = 0
    }

    init {
        // Flag 0 requests no extra package data; getPackageInfo throws
        // PackageManager.NameNotFoundException when that package is not installed, so construction
        // fails instead of producing an instance.
        val pInfo = context.packageManager.getPackageInfo("cielo.launcher", 0)
        versionCode = pInfo.versionCode

        // Conditions are tested top to bottom and the first one met wins, so higher thresholds
        // must stay above lower ones; for example, a version at or above multiMerchantCode but
        // below paymentCodes gets OrderManagerImplv6.
        if (versionCode >= LauncherVersionCode.paymentCodes) {
            orderManagerImpl = OrderManagerImplv7(credentials, context)
        } else if (versionCode >= LauncherVersionCode.multiMerchantCode) {
            orderManagerImpl = OrderManagerImplv6(credentials, context)
        } else if (versionCode >= LauncherVersionCode.checkoutWithEmail) {
            orderManagerImpl = OrderManagerImplv5(credentials, context)
        } else if (versionCode >= LauncherVersionCode.cieloIntegration) {
            orderManagerImpl = OrderManagerImplv4(credentials, context)
        } else if (versionCode >= LauncherVersionCode.getOrdersRelease) {
            orderManagerImpl = OrderManagerImplv3(credentials, context)
        } else if (versionCode >= LauncherVersionCode.newPaymentTypesRelease) {
            orderManagerImpl = OrderManagerImplv2(credentials, context)
        } else if (versionCode >= LauncherVersionCode.sdkRelease) {
            // sdkRelease is the lowest bound tested; any version under it leaves orderManagerImpl
            // null.
            orderManagerImpl = OrderManagerImplv1(credentials, context)
        }
    }

    /**
     * Null here means either that the delegate returned null or that no delegate was selected.
     */
    override fun createDraftOrder(reference: String): Order? = orderManagerImpl?.createDraftOrder(reference)

    /**
     * The Activity parameter shadows the context property; it is the value handed to the delegate,
     * not the stored context.
     */
    override fun bind(context: Activity, bindListener: ServiceBindListener?) {
        orderManagerImpl?.bind(context, bindListener)
    }

    override fun unbind() {
        orderManagerImpl?.unbind()
    }

    /**
     * A null result means no delegate existed, which differs from a delegate answering false.
     */
    override fun updateOrder(order: Order): Boolean? = orderManagerImpl?.updateOrder(order)

    override fun placeOrder(order: Order): Boolean? = orderManagerImpl?.placeOrder(order)

    /**
     * Every checkoutOrder overload forwards its arguments in the same order; with no delegate the
     * paymentListener is never called.
     */
    override fun checkoutOrder(orderId: String, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, paymentListener)
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId,value,paymentListener)
    }

    /**
     * Deprecated with a warning toward the PaymentCode overload but still forwarded as is;
     * UnsupportedOperationException is declared for Java callers and can only come from the
     * delegate.
     */
    @Deprecated(
        message = "Este método será descontinuado nas próximas versões do SDK",
        replaceWith = ReplaceWith("checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener)"),
        level = DeprecationLevel.WARNING
    )
    @Throws(UnsupportedOperationException::class)
    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        paymentListener: PaymentListener
    ) {
        orderManagerImpl?.checkoutOrder(orderId,value,primaryCode,secondaryCode,paymentListener)
    }

    /**
     * Points callers to checkoutOrderStore or checkoutOrderAdm, which take installments without
     * the primary and secondary code strings.
     */
    @Deprecated(
        message = "Este método será descontinuado nas próximas versões do SDK",
        replaceWith = ReplaceWith("checkoutOrderStore(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener) ou checkoutOrderAdm(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener)"),
        level = DeprecationLevel.WARNING
    )
    @Throws(UnsupportedOperationException::class)
    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        paymentListener: PaymentListener
    ) {
        orderManagerImpl?.checkoutOrder(orderId,value,primaryCode,secondaryCode,installments,paymentListener)
    }

    @Deprecated(
        message = "Este método será descontinuado nas próximas versões do SDK",
        replaceWith = ReplaceWith("checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Long, email: String, ec: String, paymentListener: PaymentListener)"),
        level = DeprecationLevel.WARNING
    )
    @Throws(UnsupportedOperationException::class)
    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        email: String,
        paymentListener: PaymentListener
    ) {
        orderManagerImpl?.checkoutOrder(orderId,value,primaryCode,secondaryCode,installments,email,paymentListener)
    }

    @Deprecated(
        message = "Este método será descontinuado nas próximas versões do SDK",
        replaceWith = ReplaceWith("checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Long, email: String, ec: String, paymentListener: PaymentListener)"),
        level = DeprecationLevel.WARNING
    )
    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        email: String,
        ec: String,
        paymentListener: PaymentListener
    ) {
        orderManagerImpl?.checkoutOrder(orderId,value,primaryCode,secondaryCode,installments,email,ec,paymentListener)
    }

    /**
     * Replacement overload named by the deprecations above: a PaymentCode takes the place of the
     * two code strings.
     */
    override fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        installments: Long,
        email: String,
        ec: String,
        paymentListener: PaymentListener
    ) {
        orderManagerImpl?.checkoutOrder(orderId,value,paymentCode,installments,email,ec,paymentListener)
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId,value,paymentCode,paymentListener)
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrderStore(orderId,value,installments,paymentListener)
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrderAdm(orderId,value,installments,paymentListener)
    }

    /**
     * The elvis operator turns a missing delegate into an empty list, so this method never hands
     * null to its callers.
     */
    @Throws(UnsupportedOperationException::class)
    override fun retrievePaymentType(context: Context): List<PrimaryProduct> = orderManagerImpl?.retrievePaymentType(context) ?: listOf()

    /**
     * pageSize and page go to the delegate unchecked; RemoteException is declared for Java callers
     * alongside UnsupportedOperationException.
     */
    @Throws(UnsupportedOperationException::class, RemoteException::class)
    override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? = orderManagerImpl?.retrieveOrders(pageSize, page)

    /**
     * Uses the context passed here rather than the stored property; the overload below adds a
     * value amount forwarded unchanged.
     */
    @Throws(UnsupportedOperationException::class)
    override fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        cancellationListener: CancellationListener
    ) {
        orderManagerImpl?.cancelOrder(context,orderId,payment,cancellationListener)
    }

    @Throws(UnsupportedOperationException::class)
    override fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        value: Long,
        cancellationListener: CancellationListener
    ) {
        orderManagerImpl?.cancelOrder(context,orderId,payment,value,cancellationListener)
    }
}
