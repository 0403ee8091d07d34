/*
 * Sends a request over the connection's underlying URL connection and wraps the reply in a
 * RealResponse. execute() moves status from UNINITIALIZED through SENDING to SENT, or to ERROR
 * when anything throws. onSendStart fires first, onSendComplete and onReceiveStart are handed to
 * RealResponse as its callback, and onReceiveComplete runs once building the response finishes or
 * fails. Methods other than GET stream the body, gzip-compressed when the connection's
 * Content-Encoding header asks for it.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request.impl

import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.connection.Method
import br.com.calnolio.sdk.android.infrastructure.http.request.Request
import br.com.calnolio.sdk.android.infrastructure.http.request.Status
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.infrastructure.http.response.impl.RealResponse
import org.slf4j.LoggerFactory
import java.io.IOException
import java.util.zip.GZIPOutputStream

internal class RealRequest(override val connection: Connection) : Request {

    companion object {
        private val logger = LoggerFactory.getLogger("RealRequest")
    }

    private val urlConnection
        get() = connection.urlConnection

    override var status : Status = Status.UNINITIALIZED

    override var body : RequestBody? = null

    override var onSendStart : () -> Unit = {}

    override var onSendComplete: () -> Unit = {}

    override var onReceiveStart: () -> Unit = {}

    override var onReceiveComplete: () -> Unit = {}

    /**
     * Any failure, including one thrown by a callback or by the body write, sets ERROR and is
     * rethrown wrapped in ReadException. The finally block disconnects on every path, success
     * included, after the response object has been built.
     */
    override fun execute(): Response {
        try {
            onSendStart()
            status = Status.SENDING
            val method = connection.method
            val response: Response

            when (method) {
                // GET never opens the output stream, so status goes straight to SENT.
                Method.GET -> {
                    status = Status.SENT
                    response = createResponse()
                }
                else -> {
                    val outputStream = if (shouldCompressContent()) {
                        logger.debug("compressing content")
                        // Wrapping the raw stream compresses the body bytes on the way out, and
                        // the close inside RequestBody.write finishes the gzip stream.
                        GZIPOutputStream(urlConnection.getOutputStream())
                    } else {
                        logger.debug("content is not compressed")
                        urlConnection.getOutputStream()
                    }
                    body?.write(outputStream)
                    status = Status.SENT
                    response = createResponse()
                }
            }
            return response
        } catch (throwable: Throwable) {
            status = Status.ERROR
            throw ReadException(throwable)
        } finally {
            connection.disconnect()
        }
    }

    private fun shouldCompressContent() =
        "gzip" == connection.header("Content-Encoding")

    @Throws(IOException::class)
    private fun createResponse(): RealResponse {
        try {
            return RealResponse(urlConnection) {
                onSendComplete.invoke()
                onReceiveStart.invoke()
            }
        } finally {
            // This runs whether RealResponse construction succeeds or throws, so onReceiveComplete
            // fires even when the read fails.
            onReceiveComplete.invoke()
        }
    }
}
