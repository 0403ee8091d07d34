/*
 * Fetches the server date and time for a stone code. getDateTime sends a query with fixed model,
 * serial number and time zone values plus the stone code. onHttpComplete wraps the caller's
 * callbacks, so a failure while parsing the body into DateTimeResponse with Gson is logged and
 * passed to onError. Transport failures also go to onError, and their SendEvent is dropped.
 */
package br.com.calnolio.sdk.android.activation.data.repository.datetime

import br.com.calnolio.sdk.android.activation.domain.model.datetime.response.DateTimeResponse
import br.com.calnolio.sdk.android.commons.analytics.transport.SendEvent
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract
import com.google.gson.Gson
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class ServerDateTimeRepository(
    private val http: HttpContract,
    private val gson: Gson
) {

    fun getDateTime(
        stoneCode: String,
        onComplete: (DateTimeResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        logger.trace("getDateTime(stoneCode = {})", stoneCode)

        // For stoneCode "123" this gives Model=Mobile, SerialNumber=Mobile, Timezone=Brasilia and
        // AffiliationCode=123.
        val queries = mapOf<String, String>(
            HTTP_QUERY_KEY_MODEL to HTTP_QUERY_VALUE_MODEL,
            HTTP_QUERY_KEY_SERIAL_NUMBER to HTTP_QUERY_VALUE_SERIAL_NUMBER,
            HTTP_QUERY_KEY_TIME_ZONE to HTTP_QUERY_VALUE_TIME_ZONE,
            HTTP_QUERY_KEY_STONE_CODE to stoneCode
        )

        logger.trace("getDateTime - queries )", queries)

        logger.trace("getDateTime - onHttpComplete )", onHttpComplete(onComplete, onError))


        http.send(
            queries = queries,
            onComplete = onHttpComplete(onComplete, onError),
            onError = { error: Throwable, _: SendEvent ->
                onError(error)
            }
        )

        logger.trace("getDateTime-calling host")

    }

    /**
     * The try block also covers the caller's onComplete, so an exception thrown inside it leads to
     * onError after onComplete has already started.
     */
    private fun onHttpComplete(
        onComplete: (DateTimeResponse) -> Unit,
        onError: (Throwable) -> Unit): (Response, SendEvent) -> Unit {
        return { response, sendEvents ->

            try {

                logger.debug("sendEvents: {}", sendEvents)
                onComplete(mapToResponse(response.contentString))

            } catch (error: Throwable) {
                logger.error("Error to get http response", error)
                onError(error)
            }

        }
    }

    /**
     * Malformed JSON makes Gson throw, and the caller in onHttpComplete turns that into an onError
     * call.
     */
    private fun mapToResponse(content: String): DateTimeResponse {

        logger.trace("mapToResponse(content = {})", content)

        val response = gson.fromJson(content, DateTimeResponse::class.java)

        logger.trace("mapToResponse = {}", response)

        return response

    }

    companion object {

        private val logger: Logger = LoggerFactory.getLogger("ServerDateTimeRepository")

        /**
         * These are the query parameter names the request sends, and AffiliationCode carries the
         * stone code.
         */
        private const val HTTP_QUERY_KEY_MODEL = "Model"
        private const val HTTP_QUERY_KEY_SERIAL_NUMBER = "SerialNumber"
        private const val HTTP_QUERY_KEY_TIME_ZONE = "Timezone"
        private const val HTTP_QUERY_KEY_STONE_CODE = "AffiliationCode"

        /**
         * These values are constant, so every request reports the same model, serial number and
         * time zone.
         */
        private const val HTTP_QUERY_VALUE_MODEL = "Mobile"
        private const val HTTP_QUERY_VALUE_SERIAL_NUMBER = "Mobile"
        private const val HTTP_QUERY_VALUE_TIME_ZONE = "Brasilia"

    }


}
