package cielo.orders.domain

/**
 * Version codes of the "cielo.launcher" app from which each order-manager feature is available.
 * OrderManager picks the newest implementation whose threshold the installed launcher reaches.
 */
object LauncherVersionCode {
    /** Order service and checkout of an order (OrderManagerImplv1). */
    const val sdkRelease = 100
    /** Payment types and checkout by primary/secondary payment code (v2). */
    const val newPaymentTypesRelease = 200
    /** Listing the app's orders (v3). */
    const val getOrdersRelease = 300
    /** Checkout and cancellation by Intent with merchant code and installments (v4). */
    const val cieloIntegration = 400
    /** Checkout sending the receipt to an e-mail address (v5). */
    const val checkoutWithEmail = 500
    /** Checkout for a given merchant code (EC) of a multi-merchant terminal (v6). */
    const val multiMerchantCode = 600
    /** Checkout by PaymentCode, and store/administrator instalments (v7). */
    const val paymentCodes = 700
}
