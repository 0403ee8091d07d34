package br.com.calnolio.sdk.android.infrastructure.http.connection

import java.net.URLConnection

interface Connection {
    var connectTimeout: Int
    var readTimeout: Int
    var method: Method
    var useCaches: Boolean

    var onConnectStart: () -> Unit
    var onConnectComplete: () -> Unit

    val urlConnection: URLConnection
    val status: Status

    fun headers(): Map<String, String>
    fun header(name: String): String?
    fun header(name: String, value: String)

    fun connect()
    fun disconnect()

    /**
     * Makes the hostname verifier check the server certificate against [hostnameOverride]
     * instead of the host actually connected to.
     */
    fun setHostnameVerifier(hostnameOverride: String = "acquirer.example")
}
