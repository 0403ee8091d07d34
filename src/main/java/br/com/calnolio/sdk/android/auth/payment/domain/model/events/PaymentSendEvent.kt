/*
 * Wraps a transport-level SendEvent for the payment send step, exposing its timing, success flag
 * and network-interface state. It also turns the event's error into an ErrorEvent with a
 * connectivity code and a tagged message. Connection events and the error event are built lazily
 * and cached. The other properties read through to the wrapped event on each access.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.events

import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectionEvent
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

/**
 * Equality and hashCode come only from sendEvent, since it is the sole constructor property; the
 * cached lazy values play no part.
 */
data class PaymentSendEvent constructor(
    private val sendEvent: SendEvent
){
    /**
     * Wraps each transport connection event once, in the same order, on first read.
     */
    val connectionEventList : List<PaymentConnectionEvent> by lazy {
        sendEvent.connectionEventList.map {
            PaymentConnectionEvent(it)
        }
    }

    /**
     * Null when the wrapped event has no error; otherwise built once and reused.
     */
    val errorEvent : ErrorEvent? by lazy {
        sendEvent.error?.let {
            createErrorEventByError(it)
        }
    }

    val hasAnAvailableNetworkInterface : Boolean
            get() {
                return sendEvent.hasAnAvailableNetworkInterface
            }

    val time : Time
        get() = sendEvent.time

    val error : Throwable?
        get() = sendEvent.error

    /**
     * A begin time of zero or below counts as never started, so a begin of 0 reports false.
     */
    val wasProcessed : Boolean get() {
        return time.begin > 0L
    }

    fun isSuccessful() : Boolean {
        return sendEvent.isSuccessful
    }

    fun getRawEvent() : SendEvent {
        return sendEvent
    }

    /**
     * Stamps the error with the send's end time. For a ReadException the code and text come from
     * its cause; a null cause falls to UNKNOWN_READ_ERROR with the message "[PAYMENT_SEND] [] ".
     */
    private fun createErrorEventByError(error : Throwable) : ErrorEvent{
        return if(error is ReadException) {
            // Branch order matters because subclasses must be tested before their parents.
            // ConnectException, BindException, NoRouteToHostException and PortUnreachableException
            // precede SocketException, and the four specific SSL exceptions precede SSLException.
            ErrorEvent(
                sendEvent.time.end,
                when (error.cause){
                    is SocketTimeoutException -> ConnectivityErrorCode.READ_TIMEOUT.code
                    is ConnectException -> ConnectivityErrorCode.READ_ERROR.code
                    is BindException -> ConnectivityErrorCode.READ_BIND_ERROR.code
                    is NoRouteToHostException -> ConnectivityErrorCode.READ_NO_ROUTE_ERROR.code
                    is PortUnreachableException -> ConnectivityErrorCode.READ_PORT_UNREACHABLE.code
                    is SocketException -> ConnectivityErrorCode.READ_ERROR.code
                    is ProtocolException -> ConnectivityErrorCode.READ_PROTOCOL_ERROR.code
                    is UnknownHostException -> ConnectivityErrorCode.READ_UNKNOWN_HOST_ERROR.code
                    is UnknownServiceException -> ConnectivityErrorCode.READ_UNKNOWN_SERVICE_ERROR.code
                    is MalformedURLException -> ConnectivityErrorCode.READ_MAL_FORMED_URL.code
                    is URISyntaxException -> ConnectivityErrorCode.READ_URI_SYNTAX_ERROR.code
                    is HttpRetryException -> ConnectivityErrorCode.READ_HTTP_RETRY_ERROR.code
                    is SSLHandshakeException -> ConnectivityErrorCode.READ_SSL_HANDSHAKE_ERROR.code
                    is SSLKeyException -> ConnectivityErrorCode.READ_SSL_KEY_ERROR.code
                    is SSLPeerUnverifiedException -> ConnectivityErrorCode.READ_SSL_PEER_UNVERIFIED_ERROR.code
                    is SSLProtocolException -> ConnectivityErrorCode.READ_SSL_PROTOCOL_ERROR.code
                    is SSLException -> ConnectivityErrorCode.READ_SSL_ERROR.code
                    is EOFException -> ConnectivityErrorCode.READ_INTERRUPTED_ERROR.code
                    else -> ConnectivityErrorCode.UNKNOWN_READ_ERROR.code
                },
                formattedMessage(error.cause?.javaClass?.simpleName, error.cause?.message)
            )
        } else {
            // Any other throwable gets the generic code with its own class name and message, not
            // its cause's.
            ErrorEvent(
                sendEvent.time.end,
                ConnectivityErrorCode.UNKNOWN_ERROR.code,
                formattedMessage(error.javaClass.simpleName, error.message)
            )
        }
    }

    /**
     * Null parts become empty text, so ("SocketTimeoutException", "timeout") gives "[PAYMENT_SEND]
     * [SocketTimeoutException] timeout".
     */
    private fun formattedMessage(exceptionName: String?, exceptionMessage: String?): String {
        return "[$IDENTIFICATION] [${exceptionName ?: ""}] ${exceptionMessage ?: ""}"
    }

    companion object {
        private const val IDENTIFICATION = "PAYMENT_SEND"
    }
}
