/*
 * Declares the capture contract: a callback-driven send of an ApiCaptureRequest, plus connect and
 * disconnect, with each outcome reported alongside event objects describing the attempt.
 */
package br.com.calnolio.sdk.android.auth.capture.domain

import br.com.calnolio.sdk.android.auth.capture.di.CaptureComponent
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureConnectionEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureSendEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result
import java.io.IOException

interface CaptureApi {
    @Throws(IOException::class)
    fun capture(
        apiCaptureRequest: ApiCaptureRequest,
        onComplete: (Result, CaptureSendEvent) -> Unit,
        onError: (Throwable, CaptureSendEvent) -> Unit,
        onAbort: (CaptureSendEvent) -> Unit
    )

    fun connect(
        onComplete: (List<CaptureConnectionEvent>) -> Unit,
        onError: (Throwable, List<CaptureConnectionEvent>) -> Unit,
        onAbort: (List<CaptureConnectionEvent>) -> Unit
    )

    fun disconnect()

    companion object {
        // Each call returns a new CaptureApiImpl, but all of them are given the same lazily built
        // repository object from CaptureComponent.
        fun get(): CaptureApi = CaptureApiImpl(
            CaptureComponent.captureRepository
        )
    }
}
