/*
 * Sends the activation confirmation request and signs it with an HMAC. confirm builds a
 * Confirmation from the merchant id and the activation's pin pad info and marshals it with the
 * parser. getHmac signs that body, and the signature goes out in the Authorization header through
 * Http. The signed data are the pin pad serial number and model, POST, the activation endpoint,
 * the body, the server date-time and the stone code, keyed with the SDK salt and client id.
 * Results reach the caller only through onComplete (the unmarshalled Result) or onError.
 */
package br.com.calnolio.sdk.android.activation.data.repository.confirmation

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.ConfirmationParser
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.request.Confirmation
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.response.Result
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

internal class ConfirmationRepository(
    private val securityKeys: SecurityKeys,
    private val http: Http,
    private val transportConfigRepository: TransportConfigRepository,
    private val parser: ConfirmationParser,
    private val hmac: Hmac

) {

    /**
     * serverDateTime goes into the signature unchanged, so the caller must have it before calling.
     */
    fun confirm(
        serverDateTime: String,
        merchantId: String,
        activation: Activation,
        onComplete: (Result) -> Unit,
        onError: (Throwable) -> Unit) {

        logger.trace("confirm(serverDateTime = {}, activation = {})", serverDateTime, activation)

        val confirmation = Confirmation(
            merchantId,
            activation.pinPadInfo
        )

        // The body is marshalled only once, so the string that is signed is the same string that
        // is sent.
        val body = parser.marshal(confirmation)

        val hmac: String = getHmac(activation, body, serverDateTime)
        http.send(
            requestBody = body,
            headers = mapOf(HEADER_AUTHORIZATION_KEY to hmac),
            onComplete = { response: Response, sendEvents: SendEvent ->
                logger.debug("sendEvents: {}", sendEvents)
                onComplete(parser.unmarshal(response.contentString))
            },
            onError = { error: Throwable, _: SendEvent ->
                onError(error)
            }
        )

        logger.trace("confirm")

    }

    /**
     * The endpoint is looked up from the transport config on every call, so any config change is
     * reflected in the next signature.
     */
    private fun getHmac(
        activation: Activation,
        activationMessage: String,
        serverDateTime: String
    ): String {

        return hmac.calculate(
            serialNumber = activation.pinPadInfo.serialNumber,
            model = activation.pinPadInfo.model,
            httpMethod = HMAC_PARAM_HTTP_METHOD,
            endpoint = transportConfigRepository.get(EndpointType.ACTIVATION),
            message = activationMessage,
            serverDateTime = serverDateTime,
            stoneCode = activation.stoneCode,
            clientSalt = securityKeys.salt,
            clientKey = securityKeys.clientId
        )

    }

    companion object {

        private val logger: Logger = LoggerFactory.getLogger("ConfirmationRepository")

        private const val HEADER_AUTHORIZATION_KEY = "Authorization"

        /**
         * This method name is only fed into the signature and is not passed to http.send.
         */
        private const val HMAC_PARAM_HTTP_METHOD = "POST"

    }

}
