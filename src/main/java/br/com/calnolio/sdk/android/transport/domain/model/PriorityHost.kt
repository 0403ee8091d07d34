/*
 * Describes where a request goes: either a plain configured URL, or an IP and port kept together
 * with the domain name, path and protocol (https unless given).
 */
package br.com.calnolio.sdk.android.transport.domain.model

sealed class PriorityHost {

    data class URL(val url: String) : PriorityHost()

    data class IP(
        val domainName: String,
        val ip: String,
        val port: Int,
        val path: String = "",
        val protocol: String = HTTPS_PROTOCOL
    ) : PriorityHost() {

        companion object {
            const val HTTPS_PROTOCOL = "https"
            const val HTTP_PROTOCOL = "http"
        }

    }

}
