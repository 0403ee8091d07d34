/*
 * Adapts an AdvancedHttp transport to card payment capture. The connect and disconnect methods
 * hand off to the transport. The capture method uses CaptureParser to marshal an ApiCaptureRequest
 * into the request body, sends it, and unmarshals the response content into a Result. For each
 * transport callback, the transport's events are wrapped in capture event types, logged, and
 * forwarded to the caller's matching callback.
 */
package br.com.calnolio.sdk.android.auth.capture.data.repository

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.CaptureParser
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureConnectionEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureSendEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp
import java.io.IOException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Define as operações para captura de pagamento com cartões.
 * O retorno de cada operação é entregue através das funções de callback.
 */
class CaptureRepository(private val http: AdvancedHttp, private val parser: CaptureParser) {

    fun connect(
        onComplete: (List<CaptureConnectionEvent>) -> Unit,
        onError: (Throwable, List<CaptureConnectionEvent>) -> Unit,
        onAbort: (List<CaptureConnectionEvent>) -> Unit
    ) {
        logger.trace("connect()")
        // In all three callbacks, the raw connection events are mapped one-to-one into
        // CaptureConnectionEvent, so an empty list is forwarded as an empty list.
        http.connect(onComplete = { connectionEvents ->
            connectionEvents.map { CaptureConnectionEvent(it) }.also {
                logger.debug("connect onComplete(captureConnectionEvents = {})", it)
                onComplete(it)
            }
        }, onError = { throwable, connectionEvents ->
            connectionEvents.map { CaptureConnectionEvent(it) }.also {
                // The throwable is logged at error level, while the event list is logged only at
                // debug level.
                logger.error("connect onError:", throwable)
                logger.debug("connect onError(captureConnectionEvents = {})", it)
                onError(throwable, it)
            }
        }, onAbort = { connectionEvents ->
            connectionEvents.map { CaptureConnectionEvent(it) }.also {
                logger.debug("connect onAbort(captureConnectionEvents = {})", it)
                onAbort(it)
            }
        })
        logger.trace("connect")
    }

    /**
     * Any exception from parser.marshal is thrown before http.send is reached, so it goes straight
     * to the caller instead of through onError.
     */
    @Throws(IOException::class)
    fun capture(
        captureRequest: ApiCaptureRequest,
        onComplete: (Result, CaptureSendEvent) -> Unit,
        onError: (Throwable, CaptureSendEvent) -> Unit,
        onAborted: (CaptureSendEvent) -> Unit
    ) {
        logger.trace("capture(captureRequest = {})", captureRequest)
        val marshal = parser.marshal(captureRequest)
        http.send(requestBody = marshal, onComplete = { response, sendEvent ->
            val result = parser.unmarshal(response.getContentString())
            CaptureSendEvent(sendEvent).also {
                logger.debug("capture onComplete(result = {}, captureSendEvent = {})", result, it)
                onComplete(result, it)
            }
        }, onError = { throwable, sendEvent ->
            CaptureSendEvent(sendEvent).also {
                logger.error("capture onError:", throwable)
                logger.debug("capture onError(captureSendEvent = {})", it)
                onError(throwable, it)
            }
        }, onAbort = { sendEvent ->
            CaptureSendEvent(sendEvent).also {
                logger.debug("capture onAbort(captureSendEvent = {})", it)
                onAborted(it)
            }
        })
        logger.trace("capture")
    }

    fun disconnect() {
        logger.trace("disconnect()")
        http.disconnect()
        logger.trace("disconnect")
    }

    companion object {
        /**
         * The logger is named with a fixed string and shared through the companion object by every
         * instance.
         */
        private val logger: Logger = LoggerFactory.getLogger("CaptureRepository")
    }

}
