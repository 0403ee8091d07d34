package cielo.sdk.order.payment

import cielo.orders.domain.Order

/**
 * How a checkout goes: started on the launcher, then paid (with the updated order), cancelled by
 * the user, or failed.
 */
interface PaymentListener {
    fun onStart()

    fun onPayment(order: Order)

    fun onCancel()

    fun onError(error: PaymentError)
}
