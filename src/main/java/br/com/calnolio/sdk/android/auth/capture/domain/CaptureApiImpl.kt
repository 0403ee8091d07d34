/*
 * Exposes capture, connect and disconnect by passing each call and its callbacks unchanged to the
 * capture repository, which does the work and decides which callback runs. The class keeps no
 * state of its own, so any order needed between connect, capture and disconnect is whatever the
 * repository requires.
 */
package br.com.calnolio.sdk.android.auth.capture.domain

import br.com.calnolio.sdk.android.auth.capture.data.repository.CaptureRepository
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureConnectionEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureSendEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result

/**
 * CaptureApi over the capture repository.
 */
internal class CaptureApiImpl(
    private val repository: CaptureRepository
) : CaptureApi {

    /**
     * Request and all three callbacks go straight through with no checks or wrapping, and the
     * repository's return is returned as is.
     */
    override fun capture(
        apiCaptureRequest: ApiCaptureRequest,
        onComplete: (Result, CaptureSendEvent) -> Unit,
        onError: (Throwable, CaptureSendEvent) -> Unit,
        onAbort: (CaptureSendEvent) -> Unit
    ) = repository.capture(apiCaptureRequest, onComplete, onError, onAbort)

    /**
     * Connection callbacks receive the list of connection events the repository gathered.
     */
    override fun connect(
        onComplete: (List<CaptureConnectionEvent>) -> Unit,
        onError: (Throwable, List<CaptureConnectionEvent>) -> Unit,
        onAbort: (List<CaptureConnectionEvent>) -> Unit
    ) = repository.connect(onComplete, onError, onAbort)

    /**
     * Delegates directly; nothing is cleared here.
     */
    override fun disconnect() = repository.disconnect()
}
