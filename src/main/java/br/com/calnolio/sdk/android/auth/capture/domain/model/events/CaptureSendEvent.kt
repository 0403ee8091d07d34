/*
 * Wraps a transport SendEvent describing one capture send, forwarding its timing, network
 * availability, error and success flags. The connection attempts made during the send are exposed
 * as CaptureConnectionEvent wrappers, and a send error is classified once into an ErrorEvent
 * tagged CAPTURE_SEND, mirroring the connect-side mapping but keyed on ReadException instead of
 * ConnectException.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.events

import br.com.calnolio.sdk.android.commons.analytics.transport.SendEvent
import br.com.calnolio.sdk.android.commons.analytics.transport.Time
import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import java.io.EOFException
import java.net.BindException
import java.net.ConnectException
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

data class CaptureSendEvent(
    private val sendEvent: SendEvent
) {

    /**
     * Built on first read by wrapping each underlying ConnectionEvent in order; an empty source
     * list gives an empty list, and later reads reuse the same list.
     */
    val connectionEventList: List<CaptureConnectionEvent> by lazy {
        sendEvent.connectionEventList.map {
            CaptureConnectionEvent(it)
        }
    }

    /**
     * Null when the send had no error; otherwise built once and reused on later reads.
     */
    val errorEvent: ErrorEvent? by lazy {
        sendEvent.error?.let { error ->
            createErrorEventByError(error)
        }
    }

    val hasAnAvailableNetworkInterface: Boolean
        get() = sendEvent.hasAnAvailableNetworkInterface

    val time: Time
        get() = sendEvent.time

    val error: Throwable?
        get() = sendEvent.error

    // The send was started only if it recorded a begin time
    val wasProcessed: Boolean
        get() = time.begin > 0

    val isSuccessful: Boolean
        get() = sendEvent.isSuccessful

    val rawEvent: SendEvent
        get() = sendEvent

    private fun createErrorEventByError(error: Throwable): ErrorEvent {
        // Only a ReadException is classified by its cause; any other error becomes UNKNOWN_ERROR
        // carrying the error's own class name and message.
        return if (error is ReadException) {
            val cause = error.cause
            // Order matters because the first matching branch wins: java.net.ConnectException,
            // BindException, NoRouteToHostException and PortUnreachableException all extend
            // SocketException, and the specific SSL types extend SSLException, so each sits above
            // its parent. A null cause matches none and falls to UNKNOWN_READ_ERROR; unlike the
            // connect side there is no NoNetworkException branch.
            val code = when {
                (cause is SocketTimeoutException) -> ConnectivityErrorCode.READ_TIMEOUT
                (cause is ConnectException) -> ConnectivityErrorCode.READ_ERROR
                (cause is BindException) -> ConnectivityErrorCode.READ_BIND_ERROR
                (cause is NoRouteToHostException) -> ConnectivityErrorCode.READ_NO_ROUTE_ERROR
                (cause is PortUnreachableException) -> ConnectivityErrorCode.READ_PORT_UNREACHABLE
                (cause is SocketException) -> ConnectivityErrorCode.READ_ERROR
                (cause is ProtocolException) -> ConnectivityErrorCode.READ_PROTOCOL_ERROR
                (cause is UnknownHostException) -> ConnectivityErrorCode.READ_UNKNOWN_HOST_ERROR
                (cause is UnknownServiceException) -> ConnectivityErrorCode.READ_UNKNOWN_SERVICE_ERROR
                (cause is MalformedURLException) -> ConnectivityErrorCode.READ_MAL_FORMED_URL
                (cause is URISyntaxException) -> ConnectivityErrorCode.READ_URI_SYNTAX_ERROR
                (cause is HttpRetryException) -> ConnectivityErrorCode.READ_HTTP_RETRY_ERROR
                (cause is SSLHandshakeException) -> ConnectivityErrorCode.READ_SSL_HANDSHAKE_ERROR
                (cause is SSLKeyException) -> ConnectivityErrorCode.READ_SSL_KEY_ERROR
                (cause is SSLPeerUnverifiedException) -> ConnectivityErrorCode.READ_SSL_PEER_UNVERIFIED_ERROR
                (cause is SSLProtocolException) -> ConnectivityErrorCode.READ_SSL_PROTOCOL_ERROR
                (cause is SSLException) -> ConnectivityErrorCode.READ_SSL_ERROR
                (cause is EOFException) -> ConnectivityErrorCode.READ_INTERRUPTED_ERROR
                else -> ConnectivityErrorCode.UNKNOWN_READ_ERROR
            }
            // Stamped with the send's end time; for example a ReadException caused by
            // SocketTimeoutException("Read timed out") gives code READ_TIMEOUT and detail
            // "[CAPTURE_SEND] [SocketTimeoutException] Read timed out".
            ErrorEvent(
                time = sendEvent.time.end,
                code = code.code,
                detail = formattedMessage(
                    exceptionName = error.cause?.javaClass?.simpleName,
                    exceptionMessage = error.cause?.message
                )
            )
        } else {
            ErrorEvent(
                time = sendEvent.time.end,
                code = ConnectivityErrorCode.UNKNOWN_ERROR.code,
                detail = formattedMessage(
                    exceptionName = error.javaClass.simpleName,
                    exceptionMessage = error.message
                )
            )
        }
    }

    /**
     * Empty strings replace a null name or message, so the prefix format holds even without a
     * cause.
     */
    private fun formattedMessage(
        exceptionName: String?,
        exceptionMessage: String?
    ): String = "[$IDENTIFICATION] [${exceptionName.orEmpty()}] ${exceptionMessage.orEmpty()}"

    companion object {
        private const val IDENTIFICATION = "CAPTURE_SEND"
    }
}
