package br.com.calnolio.sdk.android.transport

/**
 * Switches of the transport module. With HTTP compression on, request bodies are gzipped and
 * gzipped responses are asked for. Off by default.
 */
object FeatureToggleConfig {

    @JvmStatic
    @Volatile
    var isFlagHTTPCompressionEnabled: Boolean = false
}
