package cielo.sdk.order.v6

import android.content.Context
import cielo.orders.domain.Credentials
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v5.OrderManagerImplv5

/**
 * Version 6 of the order manager, for launchers from LauncherVersionCode.multiMerchantCode: on a
 * terminal with several merchants, a checkout names the merchant code (EC) to pay.
 */
open class OrderManagerImplv6(credentials: Credentials, context: Context) :
    OrderManagerImplv5(credentials, context) {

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
        requireMerchantCode(ec)
        launchCheckout(
            codedCheckoutIntent(orderId, value, primaryCode, secondaryCode, installments, ec)
                .putExtra("EMAIL", email),
            paymentListener
        )
    }

    /**
     * A merchant code (EC) is a number.
     */
    protected fun requireMerchantCode(ec: String) {
        if (ec.isBlank() || !ec.all { it.isDigit() }) {
            throw IllegalArgumentException("Invalid merchant code (EC): '$ec'")
        }
    }
}
