/*
 * Wraps a transport ConnectionEvent for one connection attempt, passing its timing, network, host
 * and outcome fields straight through. When the wrapped event carries an error, errorEvent turns
 * it once, on first read, into an ErrorEvent whose numeric code classifies the cause and whose
 * detail text is tagged CAPTURE_CONNECT. Equality and hashing come from the data class and depend
 * only on the wrapped event.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.events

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

data class CaptureConnectionEvent(
    private val connectionEvent: ConnectionEvent
) {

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

    /**
     * Exposes the wrapped event itself for callers that need fields this wrapper does not forward.
     */
    val rawEvent: ConnectionEvent
        get() = connectionEvent

    /**
     * Null when the attempt had no error; otherwise computed once by the lazy delegate and reused,
     * so repeated reads return the same ErrorEvent.
     */
    val errorEvent: ErrorEvent? by lazy {
        connectionEvent.error?.let { error ->
            createErrorEventByError(error)
        }
    }

    private fun createErrorEventByError(error: Throwable): ErrorEvent {
        // Only the SDK's ConnectException is unpacked by its cause; any other error is reported as
        // UNKNOWN_ERROR using the error's own class name and message.
        return if (error is ConnectException) {
            val cause = error.cause
            // Branches are tried in order, so subclasses must stay above their parents:
            // BindException, NoRouteToHostException, PortUnreachableException and
            // java.net.ConnectException extend SocketException, and the specific SSL exceptions
            // extend SSLException. A java.net.ConnectException cause therefore lands on the
            // SocketException branch, giving CONNECT_ERROR just like the SDK ConnectException
            // branch. A null cause matches nothing and yields UNKNOWN_CONNECT_ERROR.
            val code = when {
                (cause is SocketTimeoutException) -> ConnectivityErrorCode.CONNECT_TIMEOUT
                (cause is ConnectException) -> ConnectivityErrorCode.CONNECT_ERROR
                (cause is BindException) -> ConnectivityErrorCode.CONNECT_BIND_ERROR
                (cause is NoRouteToHostException) -> ConnectivityErrorCode.CONNECT_NO_ROUTE_ERROR
                (cause is PortUnreachableException) -> ConnectivityErrorCode.CONNECT_PORT_UNREACHABLE
                (cause is SocketException) -> ConnectivityErrorCode.CONNECT_ERROR
                (cause is ProtocolException) -> ConnectivityErrorCode.CONNECT_PROTOCOL_ERROR
                (cause is UnknownHostException) -> ConnectivityErrorCode.CONNECT_UNKNOWN_HOST_ERROR
                (cause is UnknownServiceException) -> ConnectivityErrorCode.CONNECT_UNKNOWN_SERVICE_ERROR
                (cause is MalformedURLException) -> ConnectivityErrorCode.CONNECT_MAL_FORMED_URL
                (cause is URISyntaxException) -> ConnectivityErrorCode.CONNECT_URI_SYNTAX_ERROR
                (cause is HttpRetryException) -> ConnectivityErrorCode.CONNECT_HTTP_RETRY_ERROR
                (cause is SSLHandshakeException) -> ConnectivityErrorCode.CONNECT_SSL_HANDSHAKE_ERROR
                (cause is SSLKeyException) -> ConnectivityErrorCode.CONNECT_SSL_KEY_ERROR
                (cause is SSLPeerUnverifiedException) -> ConnectivityErrorCode.CONNECT_SSL_PEER_UNVERIFIED_ERROR
                (cause is SSLProtocolException) -> ConnectivityErrorCode.CONNECT_SSL_PROTOCOL_ERROR
                (cause is SSLException) -> ConnectivityErrorCode.CONNECT_SSL_ERROR
                (cause is EOFException) -> ConnectivityErrorCode.CONNECT_INTERRUPTED_ERROR
                (cause is NoNetworkException) -> ConnectivityErrorCode.NO_NETWORK_AVAILABLE
                else -> ConnectivityErrorCode.UNKNOWN_CONNECT_ERROR
            }
            // The event is stamped with the attempt's end time; detail names the cause, e.g. a
            // SocketTimeoutException cause with message "connect timed out" gives
            // "[CAPTURE_CONNECT] [SocketTimeoutException] connect timed out".
            ErrorEvent(
                time = connectionEvent.time.end,
                code = code.code,
                detail = formattedMessage(
                    exceptionName = error.cause?.javaClass?.simpleName,
                    exceptionMessage = error.cause?.message
                )
            )
        } else {
            ErrorEvent(
                time = connectionEvent.time.end,
                code = ConnectivityErrorCode.UNKNOWN_ERROR.code,
                detail = formattedMessage(
                    exceptionName = error.javaClass.simpleName,
                    exceptionMessage = error.message
                )
            )
        }
    }

    /**
     * A null name or message becomes an empty string, so a missing cause still yields the fixed
     * "[CAPTURE_CONNECT] [] " shape.
     */
    private fun formattedMessage(
        exceptionName: String?,
        exceptionMessage: String?
    ): String = "[$IDENTIFICATION] [${exceptionName.orEmpty()}] ${exceptionMessage.orEmpty()}"

    companion object {
        private const val IDENTIFICATION = "CAPTURE_CONNECT"
    }
}
