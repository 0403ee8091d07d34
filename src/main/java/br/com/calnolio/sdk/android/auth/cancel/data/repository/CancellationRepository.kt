/*
 * Carries cancellation requests over an AdvancedHttp transport. cancel marshals an
 * InternalCancellation with CancelParser, sends it, and unmarshals the reply content into a
 * Result; connect and disconnect hand straight to the transport. Each transport callback is
 * wrapped so that raw transport events become cancellation event objects before reaching the
 * caller's matching callback, and every path is logged. Results reach the caller only through
 * these callbacks, never through return values.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.repository

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.CancelParser
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationConnectionEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp
import java.io.IOException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class CancellationRepository(private val http: AdvancedHttp, private val parser: CancelParser) {

    fun connect(
        onComplete: (List<CancellationConnectionEvent>) -> Unit,
        onError: (Throwable, List<CancellationConnectionEvent>) -> Unit,
        onAbort: (List<CancellationConnectionEvent>) -> Unit
    ) {
        logger.trace("connect()")
        http.connect(
            onComplete = {events ->
                val cancellationConnectionEvents = events.map {
                    CancellationConnectionEvent(it)
                }
                logger.debug("connect onComplete(cancellationConnectionEvents = {})", cancellationConnectionEvents)
                onComplete(cancellationConnectionEvents)
            },
            onError = { t, events ->
                val cancellationConnectionEvents = events.map {
                    CancellationConnectionEvent(it)
                }
                logger.error("connect onError:", t)
                logger.debug("connect onError(cancellationConnectionEvents = {})", cancellationConnectionEvents)
                onError(t, cancellationConnectionEvents)
            },
            onAbort = { events ->
                val cancellationConnectionEvents = events.map {
                    CancellationConnectionEvent(it)
                }
                logger.debug("connect onAbort(cancellationConnectionEvents = {})", cancellationConnectionEvents)
                onAbort(cancellationConnectionEvents)
            }
        )
        logger.trace("connect")
    }

    @Throws(IOException::class)
    fun cancel(
        cancellationRequest: InternalCancellation,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAborted: (CancellationSendEvent) -> Unit
    ) {
        logger.trace("cancel(cancellationRequest = {})", cancellationRequest)
        // Marshalling runs before send and outside any callback, so an exception from marshal
        // reaches the caller directly and nothing is sent.
        val content = parser.marshal(cancellationRequest)
        http.send(
            requestBody = content,
            onComplete = { response, event ->
                val result = parser.unmarshal(response.contentString)
                val cancellationSendEvent = CancellationSendEvent(event)
                logger.debug("cancel onComplete(result = {}, cancellationSendEvent = {})", result, cancellationSendEvent)
                onComplete(result, cancellationSendEvent)
            },
            onError = { t, event ->
                val cancellationSendEvent = CancellationSendEvent(event)
                logger.error("cancel onError:", t)
                logger.debug("cancel onError(cancellationSendEvent = {})", cancellationSendEvent)
                onError(t, cancellationSendEvent)
            },
            onAbort = { event ->
                val cancellationSendEvent = CancellationSendEvent(event)
                logger.debug("cancel onAbort(cancellationSendEvent = {})", cancellationSendEvent)
                onAborted(cancellationSendEvent)
            }
        )
        logger.trace("cancel")
    }

    fun disconnect() {
        logger.trace("disconnect()")
        http.disconnect()
        logger.trace("disconnect")
    }

    companion object {
        /**
         * The logger is looked up by a fixed string name and is shared by all instances.
         */
        internal val logger: Logger = LoggerFactory.getLogger("CancellationRepository")
    }

}
