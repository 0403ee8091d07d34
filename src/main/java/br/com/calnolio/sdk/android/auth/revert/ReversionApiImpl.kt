/*
 * Sends a reversal by copying the request's device, merchant, transaction and reason into an
 * InternalCancellation and handing it to the cancellation repository together with the caller's
 * callbacks.
 */
package br.com.calnolio.sdk.android.auth.revert

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.repository.CancellationRepository
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest

/**
 * ReversionApi over the cancellation repository, sending the request's own reason.
 */
internal class ReversionApiImpl(
    private val repository: CancellationRepository
) : ReversionApi {

    /**
     * The request is rebuilt field by field with named arguments, so a field added to
     * ApiReversionRequest is not sent until it is copied here. The callbacks are passed unchanged,
     * so the caller receives cancellation results and events.
     */
    override fun revert(
        apiReversionRequest: ApiReversionRequest,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAbort: (CancellationSendEvent) -> Unit
    ) = repository.cancel(
        InternalCancellation(
            deviceInfo = apiReversionRequest.deviceInfo,
            merchantInfo = apiReversionRequest.merchantInfo,
            transactionInfo = apiReversionRequest.transactionInfo,
            cancellationReason = apiReversionRequest.cancellationReason
        ),
        onComplete,
        onError,
        onAbort
    )
}
