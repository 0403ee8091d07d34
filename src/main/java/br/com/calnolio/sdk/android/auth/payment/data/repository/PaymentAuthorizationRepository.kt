/*
 * Bridges the payment SDK to a generic transport. `connect` and `disconnect` pass straight through
 * to the `AdvancedHttp` instance, while `authorize` turns an `ApiRequest` into a payload with
 * `PaymentParser`, sends it, and parses the response text back into a `Result`. Each transport
 * callback is wrapped, so `ConnectionEvent` and `SendEvent` values reach the caller as
 * `PaymentConnectionEvent` and `PaymentSendEvent`, and every outcome is logged. The repository
 * keeps no state beyond its two injected collaborators and the shared logger.
 */
package br.com.calnolio.sdk.android.auth.payment.data.repository

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.PaymentParser
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentConnectionEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentSendEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectionEvent
import br.com.calnolio.sdk.android.commons.analytics.transport.SendEvent
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp
import java.io.IOException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PaymentAuthorizationRepository(private val http: AdvancedHttp, private val parser: PaymentParser) {

    fun connect(
        onComplete: (List<PaymentConnectionEvent>) -> Unit,
        onError: (Throwable, List<PaymentConnectionEvent>) -> Unit,
        onAbort: (List<PaymentConnectionEvent>) -> Unit
    ) {
        logger.trace("connect()")

        // All three outcomes are forwarded the same way: each `ConnectionEvent` is wrapped
        // one-to-one, keeping order and size, so an empty list arrives as an empty list.
        http.connect(
            onComplete = { connectionEvents: List<ConnectionEvent> ->
                val paymentConnectionEvents = connectionEvents.map { connectionEvent ->
                    PaymentConnectionEvent(connectionEvent)
                }
                logger.debug("connect onComplete(paymentConnectionEvents = {})", paymentConnectionEvents)
                onComplete(paymentConnectionEvents)
            },
            onError = { t: Throwable, connectionEvents: List<ConnectionEvent> ->
                val paymentConnectionEvents = connectionEvents.map { connectionEvent ->
                    PaymentConnectionEvent(connectionEvent)
                }
                logger.error("connect onError:", t)
                logger.debug("connect onError(paymentConnectionEvents = {})", paymentConnectionEvents)
                onError(t, paymentConnectionEvents)
            },
            onAbort = { connectionEvents: List<ConnectionEvent> ->
                val paymentConnectionEvents = connectionEvents.map { connectionEvent ->
                    PaymentConnectionEvent(connectionEvent)
                }
                logger.debug("connect onAbort(paymentConnectionEvents = {})", paymentConnectionEvents)
                onAbort(paymentConnectionEvents)
            })

        logger.trace("connect")
    }

    @Throws(IOException::class)
    fun authorize(
        apiRequest: ApiRequest,
        onComplete: (result: Result, paymentSendEvent: PaymentSendEvent) -> Unit,
        onError: (error: Throwable, paymentSendEvent: PaymentSendEvent) -> Unit,
        onAborted: (paymentSendEvent: PaymentSendEvent) -> Unit
    ) {
        logger.trace("authorize(apiRequest = {})", apiRequest)

        // Marshalling runs before `http.send`, so an exception from `parser.marshal` leaves this
        // method before any callback is invoked and nothing is sent.
        val payload: String = parser.marshal(apiRequest)
        http.send(
            requestBody = payload,
            onComplete = { response: Response, sendEvent: SendEvent ->
                val result: Result = parser.unmarshal(response.contentString)
                val paymentSendEvent = PaymentSendEvent(sendEvent)
                logger.debug("authorize onComplete(result = {}, paymentSendEvent = {})", result, paymentSendEvent)
                onComplete(result, paymentSendEvent)
            },
            onError = { error: Throwable, sendEvent: SendEvent ->
                val paymentSendEvent = PaymentSendEvent(sendEvent)
                logger.error("authorize onError:", error)
                logger.debug("authorize onError(paymentSendEvent = {})", paymentSendEvent)
                onError(error, paymentSendEvent)
            },
            onAbort = { sendEvent: SendEvent ->
                val paymentSendEvent = PaymentSendEvent(sendEvent)
                logger.debug("authorize onAbort(paymentSendEvent = {})", paymentSendEvent)
                onAborted(PaymentSendEvent(sendEvent))
            }
        );

        // This is written once `http.send` returns, which by itself says nothing about whether a
        // callback has run yet.
        logger.trace("authorize")
    }

    fun disconnect() {
        logger.trace("disconnect()")
        // Only the transport is closed; the parser is not touched.
        http.disconnect()
        logger.trace("disconnect")
    }

    companion object {
        /**
         * The logger is named by a fixed string rather than by the class, and it is internal so
         * other code in the module can log under the same name.
         */
        internal val logger: Logger = LoggerFactory.getLogger("PaymentAuthorizationRepository")
    }
}
