/*
 * Collects a body and four callbacks for one Connection, then build() copies them into a fresh
 * RealRequest. Both body setters check the connection's method first, so a GET connection rejects
 * a body as soon as it is set. Callbacks that are never set stay as empty no-ops.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request.impl

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.connection.Method
import br.com.calnolio.sdk.android.infrastructure.http.request.Request
import java.util.concurrent.TimeUnit

open class RequestBuilder(
    private val connection: Connection
) {

    /**
     * Stays null unless a body setter runs; when several run, the last call wins.
     */
    private var body: RequestBody? = null
    private var onSendStart : () -> Unit = {}
    private var onSendComplete : () -> Unit = {}
    private var onReceiveStart : () -> Unit = {}
    private var onReceiveComplete : () -> Unit = {}

    /**
     * String content is stored as its UTF-8 bytes, so "é" becomes two bytes.
     */
    fun body(content: String): RequestBuilder {
        ensureBodyIsAllowed()
        body = RequestBody.Builder()
            .content(content)
            .build()
        return this
    }

    fun body(content: ByteArray): RequestBuilder {
        ensureBodyIsAllowed()
        body = RequestBody.Builder()
            .content(content)
            .build()
        return this
    }

    fun onSendStart(block : () -> Unit) : RequestBuilder {
        onSendStart = block
        return this
    }

    fun onSendComplete(block : () -> Unit) : RequestBuilder {
        onSendComplete = block
        return this
    }

    fun onReceiveStart(block : () -> Unit) : RequestBuilder {
        onReceiveStart = block
        return this
    }

    fun onReceiveComplete(block : () -> Unit) : RequestBuilder {
        onReceiveComplete = block
        return this
    }

    /**
     * Each call makes a new request on the same connection with the current body and callbacks.
     * Setter calls made later do not change requests that were already built.
     */
    open fun build(): Request {
        val request = RealRequest(connection)
        request.body = body
        request.onSendStart = onSendStart
        request.onSendComplete = onSendComplete
        request.onReceiveStart = onReceiveStart
        request.onReceiveComplete = onReceiveComplete
        return request
    }

    private fun convertToMilliseconds(timeout: Int, unit: TimeUnit): Int {
        return TimeUnit.MILLISECONDS.convert(timeout.toLong(), unit).toInt()
    }

    private fun ensureBodyIsAllowed() {
        // The method is read when body() is called, so the rejection depends on the connection's
        // method at that moment.
        if (connection.method == Method.GET) {
            throw IllegalArgumentException("GET request do not allow include a body")
        }
    }
}
