/*
 * Exposes connect, authorize and disconnect of the payment API by forwarding each call, with its
 * callbacks unchanged, to the authorisation repository. It keeps no state, so connection handling
 * and the choice of callback rest with the repository.
 */
package br.com.calnolio.sdk.android.auth.payment.domain

import br.com.calnolio.sdk.android.auth.payment.data.repository.PaymentAuthorizationRepository
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentConnectionEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentSendEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result

/**
 * PaymentApi over the authorisation repository.
 */
internal class PaymentApiImpl(
    private val repository: PaymentAuthorizationRepository
) : PaymentApi {

    /**
     * Connection callbacks receive the list of connection events the repository gathered.
     */
    override fun connect(
        onComplete: (List<PaymentConnectionEvent>) -> Unit,
        onError: (Throwable, List<PaymentConnectionEvent>) -> Unit,
        onAbort: (List<PaymentConnectionEvent>) -> Unit
    ) = repository.connect(onComplete, onError, onAbort)

    /**
     * Request and callbacks pass through without checks; the send event reaches whichever callback
     * the repository calls.
     */
    override fun authorize(
        apiRequest: ApiRequest,
        onComplete: (Result, PaymentSendEvent) -> Unit,
        onError: (Throwable, PaymentSendEvent) -> Unit,
        onAbort: (PaymentSendEvent) -> Unit
    ) = repository.authorize(apiRequest, onComplete, onError, onAbort)

    /**
     * Delegates directly; nothing is cleared here.
     */
    override fun disconnect() = repository.disconnect()
}
