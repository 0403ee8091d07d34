/*
 * Fetches the server's current time and compares the device clock with it. Both public methods
 * call TimeService.time with the token read at construction, parse the string body with the
 * injected converter and time out after 5 seconds. checkDateTime turns the outcome into a Response
 * verdict. getServerDateTime emits the parsed DateTime, or null when the call fails, the status is
 * not successful or parsing throws inside map.
 */
package br.com.fenrelix.guichedriver.shared.network.datetime

import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.TimeService
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.joda.time.DateTime
import rx.Observable

class NetworkDateTimeVerifier(
    appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val timeService: TimeService = RetrofitManager.createService(
        TimeService::class.java
    ),
    private val localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"),
    private val nowFactory: () -> Long = { DateTime.now().millis }
) {
    enum class Response {
        CORRECT,
        WRONG,
        NO_DATA_RECEIVED
    }

    companion object {
        /**
         * 600000 ms, ten minutes. A server time of 10:00:00 against a device time of 10:09:59
         * differs by 599000 ms and is CORRECT; against 10:10:01 it is WRONG.
         */
        private const val TOLERANCE_MS = 1000 * 60 * 10L
        private const val REQUEST_TIMEOUT_S = 5L
    }

    // The !! makes construction throw when no device access token is stored.
    private val accessToken = appSettingsDataManager.getAppSettings().deviceAuthenticationAccessToken!!

    fun checkDateTime(): Observable<Response> {
        return timeService.time(
            token = accessToken,
            clientID = "ONBOARD_SALE",
            versionName = "1.44.0"
        )
            .map { response ->
                if (response.isSuccessful && response.body() != null) {
                    if (abs(timestampFrom(response.body()!!) - nowFactory()) <= TOLERANCE_MS) {
                        Response.CORRECT
                    } else {
                        Response.WRONG
                    }

                } else {
                    // onErrorReturn also routes transport failures here. The timeout comes after
                    // it, so a reply slower than 5 seconds ends as an error, not as this value.
                    Response.NO_DATA_RECEIVED
                }
            }
            .onErrorReturn { Response.NO_DATA_RECEIVED }
            .timeout(REQUEST_TIMEOUT_S, TimeUnit.SECONDS)
    }

    // An unparseable string yields 0, so the difference is about the current epoch time and the
    // verdict is WRONG.
    private fun timestampFrom(dateTimeString: String): Long =
        localDateTimeConverter.convertToLocalDateTime(dateTimeString)?.toDateTime()?.millis ?: 0

    fun getServerDateTime(): Observable<DateTime?> {
        return timeService.time(
            token = accessToken,
            clientID = "ONBOARD_SALE",
            versionName = "1.44.0"
        )
            .map { response ->
                if (response.isSuccessful && response.body() != null) {
                    localDateTimeConverter.convertToLocalDateTime(response.body())!!.toDateTime()
                } else {
                    null
                }
            }
            .onErrorReturn { null }
            .timeout(REQUEST_TIMEOUT_S, TimeUnit.SECONDS)
    }
}
