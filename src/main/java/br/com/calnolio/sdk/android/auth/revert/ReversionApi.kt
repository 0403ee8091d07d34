package br.com.calnolio.sdk.android.auth.revert

import br.com.calnolio.sdk.android.auth.cancel.di.CancellationComponent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import java.io.IOException

/**
 * Reverts transactions whose outcome is unknown. A reversal travels as a cancellation request
 * carrying the reversal reason, so it uses the cancellation endpoint and answers with the
 * cancellation result.
 */
interface ReversionApi {

    /**
     * Asynchronous: exactly one of the callbacks is called, on a transport thread.
     */
    @Throws(IOException::class)
    fun revert(
        apiReversionRequest: ApiReversionRequest,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAbort: (CancellationSendEvent) -> Unit
    )

    companion object {
        fun get(): ReversionApi = ReversionApiImpl(CancellationComponent.cancellationRepository)
    }
}
