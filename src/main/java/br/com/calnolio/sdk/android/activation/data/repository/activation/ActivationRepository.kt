/*
 * Turns an Activation into the signed HTTP request of the activation step, and the reply into an
 * activation Result. activate builds the body with ActivationParser, then signs it with Hmac. The
 * signature uses the terminal serial number and model, the ACTIVATION endpoint, the server
 * date-time, the stoneCode, and the SecurityKeys salt and client id. The request then goes out
 * through Http, and every Http outcome maps to exactly one of the caller's callbacks.
 */
package br.com.calnolio.sdk.android.activation.data.repository.activation

import br.com.calnolio.sdk.android.activation.data.parser.activation.ActivationParser
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Result
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.utils.Hmac
import br.com.calnolio.sdk.android.commons.analytics.transport.SendEvent
import br.com.calnolio.sdk.android.commons.config.domain.model.SecurityKeys
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.repository.TransportConfigRepository
import br.com.calnolio.sdk.android.transport.domain.request.Http
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Posts the activation status report, signed with the HMAC Authorization header, and hands back
 * the parsed answer.
 */
internal class ActivationRepository(
    private val securityKeys: SecurityKeys,
    private val http: Http,
    private val transportConfigRepository: TransportConfigRepository,
    private val parser: ActivationParser,
    private val hmac: Hmac
) {

    /**
     * Asynchronous: exactly one of onComplete or onError is called later. A failure to build the
     * request or its signature is reported through onError and nothing is sent.
     */
    fun activate(
        serverDateTime: String,
        activation: Activation,
        onComplete: (Result) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        logger.trace("activate(serverDateTime = {}, activation = {})", serverDateTime, activation)

        // These are declared outside the try so that both are known to be assigned when send runs,
        // since the catch always returns.
        val body: String
        val authorization: String
        try {
            body = parser.marshal(activation)
            // The signature covers this exact body, so it is sent unchanged.
            authorization = hmac.calculate(
                serialNumber = activation.pinPadInfo.serialNumber,
                model = activation.pinPadInfo.model,
                httpMethod = HMAC_PARAM_HTTP_METHOD,
                endpoint = transportConfigRepository[EndpointType.ACTIVATION],
                message = body,
                serverDateTime = serverDateTime,
                stoneCode = activation.stoneCode,
                clientSalt = securityKeys.salt,
                clientKey = securityKeys.clientId
            )
        } catch (error: Throwable) {
            // Returning here means a half-built request is never sent, and no other callback
            // follows this onError.
            logger.error("activate: request not built", error)
            onError(error)
            return
        }

        // Http's three outcomes map onto the caller's two callbacks. A transport error passes its
        // Throwable through, and an abort becomes an InterruptedException, so the caller needs no
        // separate abort handler.
        http.send(
            requestBody = body,
            headers = mapOf(HEADER_AUTHORIZATION_KEY to authorization),
            onComplete = { response: Response, sendEvent: SendEvent ->
                logger.debug("sendEvent: {}", sendEvent)
                // Parsing runs here, so an unreadable answer is reported through onError.
                val result = try {
                    // A parse failure calls onError and yields null, so the let below does not
                    // call onComplete. Either way, only one callback runs.
                    parser.unmarshal(response.contentString)
                } catch (error: Throwable) {
                    // The HTTP status goes into the log because the body could not be turned into
                    // a Result.
                    logger.error("activate: answer not readable (status ${response.status})", error)
                    onError(error)
                    null
                }
                result?.let(onComplete)
            },
            onError = { error: Throwable, _: SendEvent -> onError(error) },
            onAbort = { _: SendEvent -> onError(InterruptedException("Activation request aborted")) }
        )
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("ActivationRepository")
        private const val HEADER_AUTHORIZATION_KEY = "Authorization"
        private const val HMAC_PARAM_HTTP_METHOD = "POST"
    }
}
