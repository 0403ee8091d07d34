/*
 * Checks with the log backend whether this device should upload its log file, and uploads that
 * file as a base64 request. Both calls send the device access token read from
 * AppSettingsDataManager at call time, plus a fixed client id and version string. Each call
 * returns an Observable of Result whose sendFile flag tells the caller whether a file still needs
 * sending. Unsuccessful responses and stream errors are mapped to a Result, so subscribers do not
 * receive onError from the request.
 */
package br.com.fenrelix.guichedriver.shared.log

import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.LogBackService

import rx.Observable

class LogBackOperation(logBackService: LogBackService = RetrofitManager
        .createService(LogBackService::class.java), private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager()) {

    companion object {
        private const val AUTHENTICATION_CLIENT_ID = "ONBOARD_SALE"
    }

    private val logBackService: LogBackService = logBackService

    fun checkToSendFile(): Observable<Result> {
        // The double-bang throws NullPointerException right here when no token is stored, before
        // any Observable exists, so onErrorReturn cannot catch it.
        val deviceAuthenticationAccessToken = appSettingsDataManager.getAppSettings().deviceAuthenticationAccessToken!!
        return logBackService.logCheck(deviceAuthenticationAccessToken, AUTHENTICATION_CLIENT_ID, "1.44.0")
                .map { result ->
                    if (result.isSuccessful) {
                        // Only an explicit true counts: a null body, or a null or false sendFile,
                        // all give Result(false).
                        if (result.body()?.sendFile == true) {
                            Result(true)
                        } else {
                            Result(false)
                        }
                    } else {
                        Result(false)
                    }
                }
                .onErrorReturn {
                    // Network and conversion failures end the stream with Result(false), so the
                    // caller treats them as "nothing to send".
                    Result(false)
                }
    }

    fun sendFile(base64: LogBackModelRequest): Observable<Result> {
        val deviceAuthenticationAccessToken = appSettingsDataManager.getAppSettings().deviceAuthenticationAccessToken!!
        return logBackService
                .sendBase64(deviceAuthenticationAccessToken,
                        AUTHENTICATION_CLIENT_ID,
                        "1.44.0", base64)
                .map { result ->
                    // A successful upload means the file no longer needs to be sent
                    if (result.isSuccessful) {
                        Result(false)
                    } else {
                        // A rejected upload keeps the flag true, so the file is still reported as
                        // needing to be sent.
                        Result(true)
                    }
                }
                .onErrorReturn {
                    Result(false)
                }
    }
}
