/*
 * Declares the payment entry point: connect, authorize and disconnect, each reporting through
 * completion, error and abort callbacks that carry the connection or send events of the attempt.
 */
package br.com.calnolio.sdk.android.auth.payment.domain

import br.com.calnolio.sdk.android.auth.payment.di.PaymentComponent
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentConnectionEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentSendEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import java.io.IOException

interface PaymentApi {

    fun connect(
        onComplete: (List<PaymentConnectionEvent>) -> Unit,
        onError: (Throwable, List<PaymentConnectionEvent>) -> Unit,
        onAbort: (List<PaymentConnectionEvent>) -> Unit
    )

    @Throws(IOException::class)
    fun authorize(
        apiRequest: ApiRequest,
        onComplete: (Result, PaymentSendEvent) -> Unit,
        onError: (Throwable, PaymentSendEvent) -> Unit,
        onAbort: (PaymentSendEvent) -> Unit
    )

    fun disconnect()

    companion object {

        // Each call returns a new implementation, but every instance shares the single repository
        // held by PaymentComponent.
        fun get(): PaymentApi {
            return PaymentApiImpl(PaymentComponent.paymentAuthorizationRepository)
        }
    }
}
