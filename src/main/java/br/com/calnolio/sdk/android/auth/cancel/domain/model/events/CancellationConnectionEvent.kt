/*
 * Wraps a transport connection event for the cancellation flow. Plain getters read through to the
 * wrapped event, while errorEvent turns its error, once and on demand, into an ErrorEvent.
 * createErrorEventByError picks a connectivity code from the error's cause, and formattedMessage
 * builds the detail text tagged with this class's identifier. Equality and hashing both rest on
 * the wrapped event alone.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.events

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
 * Classe que representa eventos de conexões que foram estabelecidas na operação de cancelamento.
 *
 * @see ErrorEvent como a parte de erros do evento de conexão
 * @see ConnectionEvent evento que representa a operação de conexão.
 */
data class CancellationConnectionEvent(
    private val connectionEvent: ConnectionEvent
) {
    /**
     * Each property below reads the wrapped event on every access rather than storing a value.
     */
    val time: Time get() = connectionEvent.time
    val hasAnAvailableNetworkInterface get() = connectionEvent.hasAnAvailableNetworkInterface
    val isAborted: Boolean get() = connectionEvent.isAborted
    val host: String get() = connectionEvent.host
    val networkInterfaceEnum: NetworkInterfaceEnum
        get() =
            connectionEvent.networkInterfaceEnum
    val carrier: String get() = connectionEvent.carrier
    val isSuccessful: Boolean get() = connectionEvent.isSuccessful
    val error: Throwable? get() = connectionEvent.error

    /**
     * Built on first read and then kept; null when the wrapped event has no error.
     */
    val errorEvent: ErrorEvent? by lazy {
        connectionEvent.error?.let {
            createErrorEventByError(it)
        }
    }

    /**
     * Matches the generated equals, which compares only connectionEvent, so wrappers of equal
     * events hash alike.
     */
    override fun hashCode() = connectionEvent.hashCode()

    /**
     * Hands back the wrapped instance itself, for callers that need fields this class does not
     * expose.
     */
    fun getRawEvent() = connectionEvent

    private fun createErrorEventByError(error: Throwable): ErrorEvent {
        // Only the SDK's ConnectException gets a cause-specific code; any other error type takes
        // the else branch below.
        return if (error is ConnectException) {
            val cause = error.cause

            // Branches are tried top to bottom, so subclasses must stay above their parents:
            // BindException, NoRouteToHostException and PortUnreachableException above
            // SocketException, and the four SSL subtypes above SSLException. For example, an
            // SSLHandshakeException cause yields CONNECT_SSL_HANDSHAKE_ERROR, but placed below
            // SSLException it would yield CONNECT_SSL_ERROR. A null cause fails every is test and
            // gives UNKNOWN_CONNECT_ERROR.
            val errorCode = when {
                cause is SocketTimeoutException -> ConnectivityErrorCode.CONNECT_TIMEOUT
                // This ConnectException is the SDK's type; a java.net.ConnectException cause,
                // being a SocketException, is matched further down and also gets CONNECT_ERROR.
                cause is ConnectException -> ConnectivityErrorCode.CONNECT_ERROR
                cause is BindException -> ConnectivityErrorCode.CONNECT_BIND_ERROR
                cause is NoRouteToHostException -> ConnectivityErrorCode.CONNECT_NO_ROUTE_ERROR
                cause is PortUnreachableException -> ConnectivityErrorCode.CONNECT_PORT_UNREACHABLE
                cause is SocketException -> ConnectivityErrorCode.CONNECT_ERROR
                cause is ProtocolException -> ConnectivityErrorCode.CONNECT_PROTOCOL_ERROR
                cause is UnknownHostException -> ConnectivityErrorCode.CONNECT_UNKNOWN_HOST_ERROR
                cause is UnknownServiceException -> ConnectivityErrorCode.CONNECT_UNKNOWN_SERVICE_ERROR
                cause is MalformedURLException -> ConnectivityErrorCode.CONNECT_MAL_FORMED_URL
                cause is URISyntaxException -> ConnectivityErrorCode.CONNECT_URI_SYNTAX_ERROR
                cause is HttpRetryException -> ConnectivityErrorCode.CONNECT_HTTP_RETRY_ERROR
                cause is SSLHandshakeException -> ConnectivityErrorCode.CONNECT_SSL_HANDSHAKE_ERROR
                cause is SSLKeyException -> ConnectivityErrorCode.CONNECT_SSL_KEY_ERROR
                cause is SSLPeerUnverifiedException -> ConnectivityErrorCode.CONNECT_SSL_PEER_UNVERIFIED_ERROR
                cause is SSLProtocolException -> ConnectivityErrorCode.CONNECT_SSL_PROTOCOL_ERROR
                cause is SSLException -> ConnectivityErrorCode.CONNECT_SSL_ERROR
                cause is EOFException -> ConnectivityErrorCode.CONNECT_INTERRUPTED_ERROR
                cause is NoNetworkException -> ConnectivityErrorCode.NO_NETWORK_AVAILABLE
                else -> ConnectivityErrorCode.UNKNOWN_CONNECT_ERROR
            }
            // The time is taken from the end time of the connection attempt.
            ErrorEvent(
                time = connectionEvent.time.end,
                code = errorCode.code,
                detail = formattedMessage(
                    error.cause?.javaClass?.simpleName,
                    error.cause?.message
                )
            )
        } else {
            // Uses the error's own class name and message, not those of its cause, with the
            // UNKNOWN_ERROR code.
            ErrorEvent(
                time = connectionEvent.time.end,
                code = ConnectivityErrorCode.UNKNOWN_ERROR.code,
                detail = formattedMessage(
                    error.javaClass.simpleName,
                    error.message
                )
            )
        }
    }

    /**
     * Null parts become empty text: SocketTimeoutException with message "connect timed out" gives
     * "[CANCELLATION_CONNECT] [SocketTimeoutException] connect timed out", and two nulls give
     * "[CANCELLATION_CONNECT] [] " with a trailing space.
     */
    private fun formattedMessage(className: String?, message: String?): String {
        return "[$IDENTIFICATION] [${className ?: ""}] ${message ?: ""}"
    }

    companion object {
        private const val IDENTIFICATION = "CANCELLATION_CONNECT"
    }
}
