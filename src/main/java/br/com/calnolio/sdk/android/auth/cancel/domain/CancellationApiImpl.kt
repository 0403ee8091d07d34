/*
 * Adapts the public cancellation calls to the repository. cancel repackages the request as an
 * InternalCancellation, while connect and disconnect pass straight through. The callbacks are
 * handed on unchanged, so the repository decides which one fires and which events it reports.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.repository.CancellationRepository
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationConnectionEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationRequest
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result

/**
 * CancellationApi over the cancellation repository: a cancellation is sent as a customer
 * cancellation of the original transaction.
 */
internal class CancellationApiImpl(
    private val repository: CancellationRepository
) : CancellationApi {

    /**
     * The reason is always CUSTOMER_CANCELLATION (code 4000); this method never sends any other
     * ApiCancellationReason.
     */
    override fun cancel(
        apiCancellationRequest: ApiCancellationRequest,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAbort: (CancellationSendEvent) -> Unit
    ) = repository.cancel(
        InternalCancellation(
            deviceInfo = apiCancellationRequest.deviceInfo,
            merchantInfo = apiCancellationRequest.merchantInfo,
            transactionInfo = apiCancellationRequest.transactionInfo,
            cancellationReason = ApiCancellationReason.CUSTOMER_CANCELLATION
        ),
        onComplete,
        onError,
        onAbort
    )

    /**
     * No connection state is kept here, so the order of connect, cancel and disconnect is left to
     * the repository to handle.
     */
    override fun connect(
        onComplete: (List<CancellationConnectionEvent>) -> Unit,
        onError: (Throwable, List<CancellationConnectionEvent>) -> Unit,
        onAbort: (List<CancellationConnectionEvent>) -> Unit
    ) = repository.connect(onComplete, onError, onAbort)

    override fun disconnect() = repository.disconnect()
}
