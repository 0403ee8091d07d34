/*
 * Declares the callback contract the transport runs network work through: connect reports onStart,
 * then onComplete or onError; disconnect has no callbacks; send works the same way but passes the
 * Response to onComplete.
 */
package br.com.calnolio.sdk.android.infrastructure.http.client

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.request.Request
import br.com.calnolio.sdk.android.infrastructure.http.response.Response

/**
 * Runs connects, disconnects and requests off the caller's thread, reporting through callbacks.
 */
interface HttpClientExecutor {

    fun connect(
        connection: Connection,
        onStart: () -> Unit,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit
    )

    fun disconnect(connection: Connection)

    /**
     * Nothing is returned, so the response or the error reaches the caller only through these
     * callbacks.
     */
    fun send(
        request: Request,
        onStart: () -> Unit,
        onComplete: (Response) -> Unit,
        onError: (Throwable) -> Unit,
        onFinally: () -> Unit
    )
}
