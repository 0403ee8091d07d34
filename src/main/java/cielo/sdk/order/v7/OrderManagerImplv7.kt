/*
 * Adds checkout by PaymentCode on top of OrderManagerImplv6. The three short forms all funnel into
 * the seven-argument checkoutOrder, which checks the merchant code and the instalment count before
 * launchCheckout. They fill in one instalment or the store or administrator code, no e-mail, and
 * the terminal's merchant code from settings.
 */
package cielo.sdk.order.v7

import android.content.Context
import cielo.orders.domain.Credentials
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v6.OrderManagerImplv6

/**
 * Version 7 of the order manager, for launchers from LauncherVersionCode.paymentCodes: a checkout
 * can name its payment method by PaymentCode (sent as "PAYMENT_CODE"), including credit in
 * instalments financed by the store or by the card administrator.
 */
open class OrderManagerImplv7(credentials: Credentials, context: Context) :
    OrderManagerImplv6(credentials, context) {

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        installments: Long,
        email: String,
        ec: String,
        paymentListener: PaymentListener
    ) {
        // The EC is checked first, so an invalid one throws before the instalment rule is applied.
        requireMerchantCode(ec)
        // For example, DEBITO_AVISTA with 3 instalments throws, and CREDITO_PARCELADO_LOJA needs 2
        // or more, so 1 instalment throws.
        when (paymentCode) {
            PaymentCode.DEBITO_AVISTA, PaymentCode.CREDITO_AVISTA ->
                if (installments != 1L) {
                    throw IllegalArgumentException("$paymentCode is paid in a single instalment, not $installments")
                }
            PaymentCode.CREDITO_PARCELADO_LOJA, PaymentCode.CREDITO_PARCELADO_ADM ->
                if (installments < 2L) {
                    throw IllegalArgumentException("$paymentCode needs at least 2 instalments, not $installments")
                }
        }
        // Sends the method by name in PAYMENT_CODE instead of as primary and secondary codes.
        launchCheckout(
            checkoutIntent(orderId, value)
                .putExtra("PAYMENT_CODE", paymentCode.name)
                .putExtra("INSTALLMENTS", installments)
                .putExtra("EMAIL", email)
                .putExtra("MERCHANT_ID", ec)
                .putExtra("TOKENIZE", true),
            paymentListener
        )
    }

    /**
     * Pays value in one go with the given method, to the terminal's merchant code.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener) {
        // The terminal's merchant code also goes through requireMerchantCode, so a blank or
        // non-numeric code throws IllegalArgumentException.
        checkoutOrder(orderId, value, paymentCode, 1L, "", terminalMerchantCode(), paymentListener)
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener) {
        checkoutOrder(orderId, value, PaymentCode.CREDITO_PARCELADO_LOJA, installments, "", terminalMerchantCode(), paymentListener)
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Long, paymentListener: PaymentListener) {
        checkoutOrder(orderId, value, PaymentCode.CREDITO_PARCELADO_ADM, installments, "", terminalMerchantCode(), paymentListener)
    }

    /**
     * settings is null until a bind has connected and read the merchant code, and a null merchant
     * code throws here too.
     */
    private fun terminalMerchantCode(): String =
        settings?.merchantCode ?: throw IllegalStateException("The launcher's order service is not bound")
}
