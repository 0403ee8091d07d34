package cielo.sdk.order.v5

import android.content.Context
import android.content.Intent
import cielo.orders.domain.Credentials
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v4.OrderManagerImplv4

/**
 * Version 5 of the order manager, for launchers from LauncherVersionCode.checkoutWithEmail: a
 * checkout can send the receipt to an e-mail address (empty for none).
 */
open class OrderManagerImplv5(credentials: Credentials, context: Context) :
    OrderManagerImplv4(credentials, context) {

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        email: String,
        paymentListener: PaymentListener
    ) {
        launchCheckout(
            codedCheckoutIntent(orderId, value, primaryCode, secondaryCode, installments, settings?.merchantCode)
                .putExtra("EMAIL", email),
            paymentListener
        )
    }

    /**
     * The checkout Intent of a payment by primary/secondary code, as OrderManagerImplv4 sends it:
     * both codes must be numeric (NumberFormatException otherwise).
     */
    protected fun codedCheckoutIntent(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Long,
        merchantCode: String?
    ): Intent {
        primaryCode.toInt()
        secondaryCode.toInt()
        return checkoutIntent(orderId, value)
            .putExtra("PRIMARY_CODE", primaryCode)
            .putExtra("SECONDARY_CODE", secondaryCode)
            .putExtra("INSTALLMENTS", installments)
            .putExtra("MERCHANT_ID", merchantCode)
            .putExtra("TOKENIZE", true)
    }
}
