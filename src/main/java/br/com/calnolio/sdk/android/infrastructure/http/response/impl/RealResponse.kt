package br.com.calnolio.sdk.android.infrastructure.http.response.impl

import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.zip.GZIPInputStream

/**
 * Reads the whole response of the connection when built: onReceiveStart runs first (the request
 * body has been written), then the status and the body are read, gunzipped when the server says
 * Content-Encoding: gzip. Error statuses are read from the error stream, so their body is kept too.
 */
internal class RealResponse(
    urlConnection: URLConnection,
    onReceiveStart: () -> Unit
) : Response {

    private val statusCode: Int
    private val content: String

    init {
        onReceiveStart()
        statusCode = (urlConnection as? HttpURLConnection)?.responseCode ?: 0
        content = readBody(urlConnection)
    }

    override fun getStatus(): Int = statusCode

    override fun getContentString(): String = content

    @Throws(IOException::class)
    private fun readBody(urlConnection: URLConnection): String {
        val raw: InputStream? = if (urlConnection is HttpURLConnection && statusCode >= 400) {
            urlConnection.errorStream
        } else {
            urlConnection.getInputStream()
        }
        raw ?: return ""
        val stream = if ("gzip".equals(urlConnection.contentEncoding, ignoreCase = true)) {
            GZIPInputStream(raw)
        } else {
            raw
        }
        return stream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    override fun toString(): String = "RealResponse(status=$statusCode, content=$content)"
}
