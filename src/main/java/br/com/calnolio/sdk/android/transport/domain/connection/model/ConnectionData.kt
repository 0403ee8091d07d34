/*
 * Holds per-request connection settings: timeouts in a chosen time unit, plus mutable header and
 * query maps that callers extend through addHeader and addQuery. Default headers are built once
 * per instance at construction, so the HTTP compression toggle is read at that moment, not when a
 * request is sent.
 */
package br.com.calnolio.sdk.android.transport.domain.connection.model

import br.com.calnolio.sdk.android.transport.FeatureToggleConfig
import java.util.concurrent.TimeUnit

data class ConnectionData(
    val connectTimeout: Int = DEFAULT_CONNECT_TIMEOUT,
    val readTimeout: Int = DEFAULT_READ_TIMEOUT,
    val timeUnit: TimeUnit = TimeUnit.SECONDS,
    val headers: MutableMap<String, String> = defaultHeaders(),
    val queries: MutableMap<String, String> = mutableMapOf()
) {

    /**
     * Replaces any earlier value under the same key, writing into the map given at construction.
     */
    fun addHeader(key: String, value: String) {
        headers[key] = value
    }

    fun addQuery(key: String, value: String) {
        queries[key] = value
    }

    companion object {

        private const val DEFAULT_CONNECT_TIMEOUT = 10
        private const val DEFAULT_READ_TIMEOUT = 60

        private fun defaultHeaders(): MutableMap<String, String> {
            val headers = mutableMapOf("Content-Type" to "application/xml")
            addHttpCompression(headers)
            return headers
        }

        private fun addHttpCompression(headers: MutableMap<String, String>) {
            if (FeatureToggleConfig.isFlagHTTPCompressionEnabled) {
                headers["Content-Encoding"] = "gzip"
                headers["Accept-Encoding"] = "gzip"
            } else {
                headers["Accept-Encoding"] = "identity"
            }
        }

    }

}
