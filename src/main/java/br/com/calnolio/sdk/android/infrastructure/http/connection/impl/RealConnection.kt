/*
 * Wraps a URLConnection, opened through Firebase Performance instrumentation, behind the
 * Connection interface. A Builder, either host-and-port based or full-URL based, collects
 * settings. build() then composes the URL, opens the connection and copies those settings onto it.
 * Timeouts, caching and method read and write straight through to the wrapped URLConnection.
 * connect() and disconnect() move status through CONNECTING, CONNECTED, ERROR and CLOSED.
 */
package br.com.calnolio.sdk.android.infrastructure.http.connection.impl

import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.connection.Method
import br.com.calnolio.sdk.android.infrastructure.http.connection.Status
import br.com.calnolio.sdk.android.infrastructure.http.connection.applyQueryParams
import br.com.calnolio.sdk.android.infrastructure.util.ReflectionUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import org.slf4j.LoggerFactory

internal class RealConnection private constructor(override val urlConnection: URLConnection) : Connection {

    /**
     * The two subclasses differ only in how build() forms the base URL. All other settings live in
     * this shared state.
     */
    sealed class Builder {

        class IPBased(
            val ip: String,
            val port: Int,
            val path: String,
            val protocol: String
        ) : Builder()

        class URLBased(
            val url: String
        ) : Builder()

        private var method: Method = Method.GET
        private var connectTimeout: Int = 60000
        private var readTimeout: Int = 60000
        private var useCaches: Boolean = false
        private val headers: MutableMap<String, String> = mutableMapOf()
        private val queries: MutableMap<String, String> = mutableMapOf()

        /**
         * This is appended verbatim with no separator added, so a path of /api and a segment of
         * /v1 give /api/v1.
         */
        private var pathSegment: String = ""
        private var onConnectStart: () -> Unit = {}
        private var onConnectComplete: () -> Unit = {}

        fun path(segment: String): Builder {
            this.pathSegment = segment
            return this
        }

        fun method(value: Method): Builder {
            this.method = value
            return this
        }

        fun get(): Builder {
            this.method = Method.GET
            return this
        }

        fun post(): Builder {
            this.method = Method.POST
            return this
        }

        fun put(): Builder {
            this.method = Method.PUT
            return this
        }

        fun delete(): Builder {
            this.method = Method.DELETE
            return this
        }

        fun connectTimeout(value: Int, unit: TimeUnit): Builder {
            this.connectTimeout = convertToMilliseconds(value, unit)
            return this
        }

        fun readTimeout(timeout: Int, unit: TimeUnit): Builder {
            this.readTimeout = convertToMilliseconds(timeout, unit)
            return this
        }

        fun useCaches(): Builder {
            useCaches = true
            return this
        }

        fun header(name: String, value: String): Builder {
            headers[name] = value
            return this
        }

        fun query(name: String, value: String): Builder {
            queries[name] = value
            return this
        }

        fun onConnectStart(block: () -> Unit): Builder {
            onConnectStart = block
            return this
        }

        fun onConnectComplete(block: () -> Unit): Builder {
            onConnectComplete = block
            return this
        }

        /**
         * TimeUnit.convert truncates, so 1500 microseconds becomes 1 ms, and the Long result is
         * then narrowed with toInt.
         */
        private fun convertToMilliseconds(timeout: Int, timeUnit: TimeUnit) =
            TimeUnit.MILLISECONDS.convert(timeout.toLong(), timeUnit).toInt()

        fun build(): Connection {
            // The IP-based form builds the URL from protocol, host, port and file parts. Query
            // parameters are applied after the path segment is joined.
            val url = when (this) {
                is IPBased -> URL(protocol, ip, port, path + pathSegment)
                is URLBased -> URL(url + pathSegment)
            }.applyQueryParams(queries)

            // instrument returns Object, hence the cast. openConnection does not connect yet, so
            // the settings below still take effect before connect().
            val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection

            // Method is assigned first because its setter also sets doInput and doOutput. Copying
            // useCaches overrides the false set in init. Headers are added last through header(),
            // which replaces any earlier value of the same name.
            return RealConnection(
                urlConnection = urlConnection
            ).apply {
                method = this@Builder.method
                connectTimeout = this@Builder.connectTimeout
                readTimeout = this@Builder.readTimeout
                useCaches = this@Builder.useCaches
                onConnectStart = this@Builder.onConnectStart
                onConnectComplete = this@Builder.onConnectComplete
            }.also { connection ->
                headers.forEach { connection.header(it.key, it.value) }
            }
        }
    }

    /**
     * Starts as IDLE; within this class only connect() and disconnect() change it.
     */
    override var status: Status = Status.IDLE

    override var connectTimeout: Int
        get() = urlConnection.connectTimeout
        set(value) {
            urlConnection.connectTimeout = value
        }

    override var readTimeout: Int
        get() = urlConnection.readTimeout
        set(value) {
            urlConnection.readTimeout = value
        }

    override var onConnectStart: () -> Unit = {}
    override var onConnectComplete: () -> Unit = {}

    init {
        urlConnection.useCaches = false
    }

    override fun setHostnameVerifier(hostnameOverride: String) {
        if (urlConnection is HttpsURLConnection) {
            // The previous verifier is captured first, so the wrapper delegates to it rather than
            // to itself.
            val default = urlConnection.hostnameVerifier
            urlConnection.hostnameVerifier = HostnameVerifier { hostname, session ->
                logger.debug("hostnameVerifier: hostname = $hostname, override = $hostnameOverride")
                default.verify(hostnameOverride, session)
            }
        }
    }

    override var useCaches: Boolean
        get() = urlConnection.useCaches
        set(value) {
            urlConnection.useCaches = value
        }

    override var method: Method
        get() {
            // The name is mapped to Method by exact match, so a request method with no matching
            // constant makes valueOf throw IllegalArgumentException.
            val method = ReflectionUtils.invokeMethod(urlConnection, "getRequestMethod", arrayOf()) as String
            return Method.valueOf(method)
        }
        set(value) {
            ReflectionUtils.invokeMethod(urlConnection, "setRequestMethod", arrayOf(String::class.java), value.toString())
            urlConnection.doInput = true
            // Here method is the getter reading back the value just set, so doOutput is true for
            // every method except GET. For example, POST enables a request body.
            urlConnection.doOutput = method != Method.GET
        }

    /**
     * Only the first value of each multi-valued request property is kept.
     */
    override fun headers(): Map<String, String> =
        urlConnection.requestProperties.mapValues { it.value.first() }

    override fun header(name: String): String? {
        return urlConnection.getRequestProperty(name)
    }

    override fun header(name: String, value: String) {
        urlConnection.setRequestProperty(name, value)
    }

    override fun connect() {
        status = Status.CONNECTING
        onConnectStart()

        // Any failure is wrapped in ConnectException after status becomes ERROR. onConnectComplete
        // runs on both paths, after status is final.
        try {
            urlConnection.connect()
            status = Status.CONNECTED
        } catch (throwable: Throwable) {
            status = Status.ERROR
            throw ConnectException(throwable)
        } finally {
            onConnectComplete()
        }
    }

    override fun disconnect() {
        // This guard makes repeated calls disconnect only once. Status is set to CLOSED before the
        // reflective call, so it stays CLOSED even if that call throws.
        if (status != Status.CLOSED) {
            status = Status.CLOSED
            ReflectionUtils.invokeMethod(urlConnection, "disconnect", arrayOf())
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger("RealConnection")

        fun builder(url: String): Builder = Builder.URLBased(url)
        fun builder(ip: String, port: Int, path: String, protocol: String): Builder = Builder.IPBased(ip, port, path, protocol)
    }
}
