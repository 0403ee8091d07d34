/*
 * Sends device credentials, together with a fixed client id and version string, to the
 * authentication service and turns each HTTP response into a DeviceAuthenticatorStatus. When a
 * response is successful and has a body, its access and refresh tokens are written into the app
 * settings before mapping. isAuthenticated reads that same access token, so one successful
 * authenticate makes later isAuthenticated calls return true.
 */
package br.com.fenrelix.guichedriver.authentication.device

import br.com.fenrelix.guichedriver.model.AuthorizationData
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.AuthenticationService
import org.json.JSONObject
import retrofit2.Response
import rx.Observable

class DeviceAuthenticator(
    private val authenticationService: AuthenticationService = RetrofitManager.createService(AuthenticationService::class.java),
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val log: LogBack = LogBack(DeviceAuthenticator::class.java)
) {

    companion object {
        private const val AUTHENTICATION_CLIENT_ID = "ONBOARD_SALE"
    }

    fun authenticate(username: String, password: String): Observable<DeviceAuthenticatorStatus> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return authenticationService.authenticate(
            username,
            password,
            AUTHENTICATION_CLIENT_ID,
            "1.44.0"
        )
            .doOnNext { response: Response<AuthorizationData> ->
                if (response.isSuccessful && response.body() != null) {
                    // Reads the settings, changes the two token fields and assigns the object
                    // back, so the update goes through the property's setter.
                    appSettingsDataManager.appSettings = appSettingsDataManager.appSettings.apply {
                        deviceAuthenticationAccessToken = response.body()!!.accessToken
                        deviceAuthenticationRefreshToken = response.body()!!.refreshToken
                    }
                }
            }
            .map {
                // For example, a 401 whose body is {"code":"X"} gives status(false, 401, "X",
                // response), while any 2xx gives an empty cause.
                DeviceAuthenticatorStatus(it.isSuccessful, it.code(), if (it.isSuccessful) "" else evaluateError(it), it)
            }
    }

    /**
     * A JSON body without a code field also yields an empty string through optString's default.
     */
    private fun evaluateError(response: Response<*>) = try {
        // A missing or non-JSON error body yields an empty string. The body is peeked, not
        // consumed, so the presenter can still read the server's message from it.
        JSONObject(response.errorBody()?.source()?.peek()?.readUtf8() ?: "").optString("code", "")
    } catch (e: Exception) {
        ""
    }

    fun isAuthenticated(): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return appSettingsDataManager.appSettings.deviceAuthenticationAccessToken != null
    }
}
