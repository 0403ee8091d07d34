package br.com.calnolio.sdk.android.transport.domain.request.contract

import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectionEvent
import br.com.calnolio.sdk.android.commons.analytics.transport.SendEvent
import br.com.calnolio.sdk.android.infrastructure.http.response.Response

/**
 * Asynchronous HTTP client of the SDK modules: every outcome arrives through exactly one of the
 * callbacks. Callbacks left out do nothing.
 */
interface HttpContract {

    fun connect(
        queries: Map<String, String> = emptyMap(),
        headers: Map<String, String> = emptyMap(),
        onStart: () -> Unit = {},
        onComplete: (List<ConnectionEvent>) -> Unit = {},
        onError: (Throwable, List<ConnectionEvent>) -> Unit = NoOpConnectionEventsCallback,
        onAbort: (List<ConnectionEvent>) -> Unit = {}
    )

    /**
     * An empty requestBody sends no body.
     */
    fun send(
        requestBody: String = "",
        queries: Map<String, String> = emptyMap(),
        headers: Map<String, String> = emptyMap(),
        onStart: () -> Unit = {},
        onComplete: (Response, SendEvent) -> Unit = NoOpResponseSendEventCallback,
        onError: (Throwable, SendEvent) -> Unit = NoOpThrowableSendEventCallback,
        onAbort: (SendEvent) -> Unit = {}
    )

    fun disconnect()

    fun addHeader(key: String, value: String)

    fun addQuery(key: String, value: String)
}
