/*
 * Wraps a transport ConnectionEvent for a payment connection attempt and forwards its timing,
 * network, host, carrier, outcome and error through read-only getters. When the wrapped event
 * carries an error, errorEvent classifies it into a ConnectivityErrorCode. It pairs that code with
 * a tagged detail string and the attempt's end time. The classification runs once, on the first
 * read of errorEvent, and the result is cached for this wrapper.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.events

import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectionEvent
import br.com.calnolio.sdk.android.commons.analytics.transport.NetworkInterfaceEnum
import br.com.calnolio.sdk.android.commons.analytics.transport.Time
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.commons.exceptions.http.NoNetworkException
import java.io.EOFException
import java.net.BindException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException

/**
 * As a data class, its equality and hashCode come from connectionEvent alone; the cached
 * errorEvent takes no part.
 */
data class PaymentConnectionEvent(
    private val connectionEvent: ConnectionEvent
) {

    companion object {

        /**
         * Prefix tag placed at the start of every detail string built by formattedMessage.
         */
        private const val IDENTIFICATION = "PAYMENT_CONNECT"
    }

    /**
     * Null when the wrapped event has no error; otherwise it is built on first access and reused
     * on every later read.
     */
    val errorEvent: ErrorEvent? by lazy {
        connectionEvent.error?.let { createErrorEventByError(it) }
    }

    val time: Time
        get() = connectionEvent.time

    val hasAnAvailableNetworkInterface: Boolean
        get() = connectionEvent.hasAnAvailableNetworkInterface

    val isAborted: Boolean
        get() = connectionEvent.isAborted

    val host: String
        get() = connectionEvent.host

    val networkInterfaceEnum: NetworkInterfaceEnum
        get() = connectionEvent.networkInterfaceEnum

    val carrier: String
        get() = connectionEvent.carrier

    val isSuccessful: Boolean
        get() = connectionEvent.isSuccessful

    val error: Throwable?
        get() = connectionEvent.error

    val rawEvent: ConnectionEvent
        get() = connectionEvent

    /**
     * Only the SDK ConnectException gets a specific code, taken from its cause. Any other error
     * type yields UNKNOWN_ERROR, with the error's own class name and message.
     */
    private fun createErrorEventByError(error: Throwable): ErrorEvent =
        when (error) {
            is ConnectException -> {
                val cause = error.cause
                // Branches are tried top to bottom, so subclasses must stay above their
                // superclasses. BindException, NoRouteToHostException and PortUnreachableException
                // extend SocketException, and the four specific SSL types extend SSLException. A
                // null cause matches nothing and ends in UNKNOWN_CONNECT_ERROR.
                val code = when {
                    cause is SocketTimeoutException -> {
                        ConnectivityErrorCode.CONNECT_TIMEOUT
                    }

                    // This ConnectException is the imported SDK type, the same one as in the outer
                    // check. A java.net.ConnectException cause is a SocketException and still
                    // reaches CONNECT_ERROR through the SocketException branch.
                    cause is ConnectException -> {
                        ConnectivityErrorCode.CONNECT_ERROR
                    }

                    cause is BindException -> {
                        ConnectivityErrorCode.CONNECT_BIND_ERROR
                    }

                    cause is NoRouteToHostException -> {
                        ConnectivityErrorCode.CONNECT_NO_ROUTE_ERROR
                    }

                    cause is PortUnreachableException -> {
                        ConnectivityErrorCode.CONNECT_PORT_UNREACHABLE
                    }

                    cause is SocketException -> {
                        ConnectivityErrorCode.CONNECT_ERROR
                    }

                    cause is ProtocolException -> {
                        ConnectivityErrorCode.CONNECT_PROTOCOL_ERROR
                    }

                    cause is UnknownHostException -> {
                        ConnectivityErrorCode.CONNECT_UNKNOWN_HOST_ERROR
                    }

                    cause is UnknownServiceException -> {
                        ConnectivityErrorCode.CONNECT_UNKNOWN_SERVICE_ERROR
                    }

                    cause is MalformedURLException -> {
                        ConnectivityErrorCode.CONNECT_MAL_FORMED_URL
                    }

                    cause is URISyntaxException -> {
                        ConnectivityErrorCode.CONNECT_URI_SYNTAX_ERROR
                    }

                    cause is HttpRetryException -> {
                        ConnectivityErrorCode.CONNECT_HTTP_RETRY_ERROR
                    }

                    cause is SSLHandshakeException -> {
                        ConnectivityErrorCode.CONNECT_SSL_HANDSHAKE_ERROR
                    }

                    cause is SSLKeyException -> {
                        ConnectivityErrorCode.CONNECT_SSL_KEY_ERROR
                    }

                    cause is SSLPeerUnverifiedException -> {
                        ConnectivityErrorCode.CONNECT_SSL_PEER_UNVERIFIED_ERROR
                    }

                    cause is SSLProtocolException -> {
                        ConnectivityErrorCode.CONNECT_SSL_PROTOCOL_ERROR
                    }

                    cause is SSLException -> {
                        ConnectivityErrorCode.CONNECT_SSL_ERROR
                    }

                    cause is EOFException -> {
                        ConnectivityErrorCode.CONNECT_INTERRUPTED_ERROR
                    }

                    // Checked after every java.net and SSL type, so it applies only when none of
                    // those matched.
                    cause is NoNetworkException -> {
                        ConnectivityErrorCode.NO_NETWORK_AVAILABLE
                    }

                    else -> {
                        ConnectivityErrorCode.UNKNOWN_CONNECT_ERROR
                    }
                }

                // Example: a cause of SocketTimeoutException("connect timed out") gives code
                // "5005" and detail "[PAYMENT_CONNECT] [SocketTimeoutException] connect timed
                // out". A null cause gives "5040" and "[PAYMENT_CONNECT] [] ".
                ErrorEvent(
                    time = connectionEvent.time.end,
                    code = code.code,
                    detail = formattedMessage(
                        error.cause?.javaClass?.simpleName,
                        error.cause?.message
                    )
                )
            }

            else -> {
                // Example: IllegalStateException("closed") gives code "5029" and detail
                // "[PAYMENT_CONNECT] [IllegalStateException] closed".
                ErrorEvent(
                    time = connectionEvent.time.end,
                    code = ConnectivityErrorCode.UNKNOWN_ERROR.code,
                    detail = formattedMessage(error.javaClass.simpleName, error.message)
                )
            }
        }

    /**
     * A null name or message becomes an empty string, so the tag and both brackets are always
     * present. The message follows after a space even when it is empty.
     */
    private fun formattedMessage(exceptionName: String?, exceptionMessage: String?): String {
        return "[$IDENTIFICATION] [${exceptionName ?: ""}] ${exceptionMessage ?: ""}"
    }
}
