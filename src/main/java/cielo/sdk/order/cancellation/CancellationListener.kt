package cielo.sdk.order.cancellation

import cielo.orders.domain.Order
import cielo.sdk.order.payment.PaymentError

/**
 * How a cancellation goes: done (with the updated order), given up by the user, or failed.
 */
interface CancellationListener {
    fun onSuccess(cancelledOrder: Order)

    fun onCancel()

    fun onError(paymentError: PaymentError)
}
