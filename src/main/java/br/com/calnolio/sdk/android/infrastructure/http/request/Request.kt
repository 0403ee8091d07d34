/*
 * Describes one HTTP exchange over a Connection. Callers get a RequestBuilder through builder(),
 * set an optional body and lifecycle callbacks, then call execute() to obtain a Response while
 * status reports progress.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.request.impl.RequestBody
import br.com.calnolio.sdk.android.infrastructure.http.request.impl.RequestBuilder
import br.com.calnolio.sdk.android.infrastructure.http.response.Response

interface Request {

    fun execute(): Response

    val connection: Connection

    val status : Status

    /**
     * Null means no payload bytes are written to the connection.
     */
    var body: RequestBody?

    var onSendStart : () -> Unit

    var onSendComplete : () -> Unit

    var onReceiveStart : () -> Unit

    var onReceiveComplete : () -> Unit

    companion object {
        fun builder(connection: Connection): RequestBuilder {
            return RequestBuilder(connection)
        }
    }
}
