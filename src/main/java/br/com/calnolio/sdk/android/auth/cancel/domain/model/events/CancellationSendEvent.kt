package br.com.calnolio.sdk.android.auth.cancel.domain.model.events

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
 * Classe que representa o evento da operação de envio na execução do cancelamento.
 *
 * @property connectionEventList lista de eventos de conexão para realizar envio de cancelamento.
 * @property errorEvent evento de erro gerado do processo de cancelamento.
 * @property hasAnAvailableNetworkInterface indicador da disponibilidade de interface de rede.
 * @property time tempos da operação de envio.
 * @property error evento de retorno de erro.
 * @property wasProcessed indica se o processamento do cancelamento foi feito.
 * @property isSuccessful indica se o cancelamento foi executado com sucesso.
 *
 * @see CancellationConnectionEvent
 * @see ErrorEvent como a parte de erros do evento de envio
 * @see SendEvent evento que representa a operação de envio.
 */
data class CancellationSendEvent(
    private val sendEvent: SendEvent
) {
    /**
     * Wrapped once on first read, so repeated reads return the same list and the same wrapper
     * instances.
     */
    val connectionEventList by lazy {
        sendEvent.connectionEventList.map {
            CancellationConnectionEvent(connectionEvent = it)
        }
    }

    /**
     * Computed once on first read; null when the send event has no error.
     */
    val errorEvent by lazy {
        sendEvent.error?.let {
            createErrorEventByError(it)
        }
    }

    val hasAnAvailableNetworkInterface: Boolean
        get() = this.sendEvent.hasAnAvailableNetworkInterface

    val time: Time
        get() = this.sendEvent.time

    val error: Throwable?
        get() = this.sendEvent.error

    /**
     * A begin time of zero or less means sending never started.
     */
    val wasProcessed: Boolean
        get() = this.time.begin > 0

    val isSuccessful: Boolean
        get() = this.sendEvent.isSuccessful

    fun getRawEvent() = sendEvent

    private fun createErrorEventByError(error: Throwable): ErrorEvent {
        // Only ReadException is classified by its cause. Other errors become UNKNOWN_ERROR,
        // described by their own class name and message.
        return if (error is ReadException) {
            val cause = error.cause

            // The first match wins, so subclasses stay above their parents. The java.net
            // ConnectException, BindException, NoRouteToHostException and PortUnreachableException
            // sit above SocketException, and the specific SSL exceptions sit above SSLException. A
            // null cause gives UNKNOWN_READ_ERROR.
            val errorCode = when {
                cause is SocketTimeoutException -> ConnectivityErrorCode.READ_TIMEOUT
                cause is ConnectException -> ConnectivityErrorCode.READ_ERROR
                cause is BindException -> ConnectivityErrorCode.READ_BIND_ERROR
                cause is NoRouteToHostException -> ConnectivityErrorCode.READ_NO_ROUTE_ERROR
                cause is PortUnreachableException -> ConnectivityErrorCode.READ_PORT_UNREACHABLE
                cause is SocketException -> ConnectivityErrorCode.READ_ERROR
                cause is ProtocolException -> ConnectivityErrorCode.READ_PROTOCOL_ERROR
                cause is UnknownHostException -> ConnectivityErrorCode.READ_UNKNOWN_HOST_ERROR
                cause is UnknownServiceException -> ConnectivityErrorCode.READ_UNKNOWN_SERVICE_ERROR
                cause is MalformedURLException -> ConnectivityErrorCode.READ_MAL_FORMED_URL
                cause is URISyntaxException -> ConnectivityErrorCode.READ_URI_SYNTAX_ERROR
                cause is HttpRetryException -> ConnectivityErrorCode.READ_HTTP_RETRY_ERROR
                cause is SSLHandshakeException -> ConnectivityErrorCode.READ_SSL_HANDSHAKE_ERROR
                cause is SSLKeyException -> ConnectivityErrorCode.READ_SSL_KEY_ERROR
                cause is SSLPeerUnverifiedException -> ConnectivityErrorCode.READ_SSL_PEER_UNVERIFIED_ERROR
                cause is SSLProtocolException -> ConnectivityErrorCode.READ_SSL_PROTOCOL_ERROR
                cause is SSLException -> ConnectivityErrorCode.READ_SSL_ERROR
                cause is EOFException -> ConnectivityErrorCode.READ_INTERRUPTED_ERROR
                else -> ConnectivityErrorCode.UNKNOWN_READ_ERROR
            }
            // The time is taken from the end time of the send operation.
            ErrorEvent(
                time = sendEvent.time.end,
                code = errorCode.code,
                detail = formattedMessage(
                    error.cause?.javaClass?.simpleName,
                    error.cause?.message
                )
            )
        } else {
            ErrorEvent(
                time = sendEvent.time.end,
                code = ConnectivityErrorCode.UNKNOWN_ERROR.code,
                detail = formattedMessage(
                    error.javaClass.simpleName,
                    error.message
                )
            )
        }
    }

    /**
     * Example: ("SSLHandshakeException", null) gives "[CANCELLATION_SEND] [SSLHandshakeException]
     * ", with a trailing space.
     */
    private fun formattedMessage(className: String?, message: String?): String {
        return "[$IDENTIFICATION] [${className ?: ""}] ${message ?: ""}"
    }

    companion object {
        private const val IDENTIFICATION = "CANCELLATION_SEND"
    }
}
