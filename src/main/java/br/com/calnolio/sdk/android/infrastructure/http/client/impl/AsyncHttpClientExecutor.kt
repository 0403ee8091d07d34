/*
 * Runs connect, disconnect and send work off the caller's thread, reporting progress through
 * callbacks that run on the executor's thread. With the default single-thread executor, queued
 * tasks run one at a time in submission order.
 */
package br.com.calnolio.sdk.android.infrastructure.http.client.impl

import br.com.calnolio.sdk.android.infrastructure.http.client.HttpClientExecutor
import br.com.calnolio.sdk.android.infrastructure.http.client.SimpleThreadFactory
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.request.Request
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AsyncHttpClientExecutor internal constructor(
    private val executor: Executor = Executors.newSingleThreadExecutor(SimpleThreadFactory())
) : HttpClientExecutor {

    override fun connect(
        connection: Connection,
        onStart: () -> Unit,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        executor.execute {
            try {
                onStart()
                connection.connect()
                onComplete()
            } catch (ex: Throwable) {
                onError(ex)
            }
        }
    }

    override fun disconnect(connection: Connection) {
        executor.execute {
            connection.disconnect()
        }
    }

    override fun send(
        request: Request,
        onStart: () -> Unit,
        onComplete: (Response) -> Unit,
        onError: (Throwable) -> Unit,
        onFinally: () -> Unit
    ) {
        executor.execute {
            try {
                onStart()
                request.execute().also {
                    onComplete(it)
                }
            } catch (ex: Throwable) {
                // A throw from onComplete also lands here, so onError can follow an onComplete
                // call for the same request.
                onError(ex)
            } finally {
                // This runs on every path, including when onError itself throws.
                onFinally()
            }
        }
    }
}
