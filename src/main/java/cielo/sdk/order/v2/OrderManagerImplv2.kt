package cielo.sdk.order.v2

import android.content.Context
import cielo.orders.domain.Credentials
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v1.OrderManagerImplv1

/**
 * Version 2 of the order manager, for launchers from LauncherVersionCode.newPaymentTypesRelease:
 * adds the terminal's payment types and checkout by primary/secondary payment code.
 */
open class OrderManagerImplv2(credentials: Credentials, context: Context) :
    OrderManagerImplv1(credentials, context) {

    /**
     * The payment types the terminal accepts, as the order service lists them.
     */
    override fun retrievePaymentType(context: Context): List<PrimaryProduct> {
        val remote = remoteOrderService ?: throw IllegalStateException("The launcher's order service is not bound")
        return parsePaymentTypes(remote.paymentTypes)
    }

    /**
     * Charges value in one instalment with the given payment codes.
     */
    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        paymentListener: PaymentListener
    ) {
        checkoutOrder(orderId, value, primaryCode, secondaryCode, 1L, paymentListener)
    }

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        paymentListener: PaymentListener
    ) {
        launchCheckout(
            checkoutIntent(orderId, value)
                .putExtra("PRIMARY_CODE", primaryCode)
                .putExtra("SECONDARY_CODE", secondaryCode)
                .putExtra("INSTALLMENTS", installments),
            paymentListener
        )
    }
}
