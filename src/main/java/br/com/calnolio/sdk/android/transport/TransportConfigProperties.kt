package br.com.calnolio.sdk.android.transport

import java.util.Properties

/**
 * Endpoint URLs of the transport, keyed "stone.v1.transport.<environment>.<endpoint id>". Entries
 * put here win. A key with no entry falls back to the base URL in the system property
 * [BASE_URL_PROPERTY] (for example "http://127.0.0.1:8089"), giving "<base>/<endpoint id>" for
 * every environment; without that property the given default (none) is returned.
 */
object TransportConfigProperties : Properties() {

    const val BASE_URL_PROPERTY = "guichedriver.sdk.transport.url"

    private const val KEY_PREFIX = "stone.v1.transport."

    override fun getProperty(key: String?): String? = getProperty(key, null)

    override fun getProperty(key: String?, defaultValue: String?): String? {
        key ?: return defaultValue
        return super.getProperty(key) ?: fromBaseUrl(key) ?: defaultValue
    }

    private fun fromBaseUrl(key: String): String? {
        if (!key.startsWith(KEY_PREFIX)) return null
        val base = System.getProperty(BASE_URL_PROPERTY)?.trim()?.trimEnd('/')
        if (base.isNullOrEmpty()) return null
        // "<environment>.<endpoint id>": environment ids have no dots, endpoint ids may.
        val endpointId = key.removePrefix(KEY_PREFIX).substringAfter('.', "")
        if (endpointId.isEmpty()) return null
        return "$base/$endpointId"
    }
}
