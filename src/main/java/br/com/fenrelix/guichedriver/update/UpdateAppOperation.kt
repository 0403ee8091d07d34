/*
 * Asks the version service whether the running build must or should be updated, and delivers the
 * answer as an Rx Observable. Each instance sends the request at most once. The request runs on
 * subscriberScheduler and results arrive on observerScheduler. Errors and timeouts in the stream
 * become UPDATE_NOT_NECESSARY with requestFailed set, so the returned stream emits a Result
 * instead of an error.
 */
package br.com.fenrelix.guichedriver.update

import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.VersionInformationService
import br.com.fenrelix.guichedriver.update.UpdateAppOperation.Status.*

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UpdateAppOperation(private val currentAppVersion: Int = 3529,
                         private val versionInformationService: VersionInformationService = RetrofitManager.createService(VersionInformationService::class.java),
                         private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                         private val subscriberScheduler: Scheduler = Schedulers.io(),
                         private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()) {
    data class Result(val status: Status, val requestFailed: Boolean = false)
    enum class Status { NEED_UPDATE, UPDATE_RECOMMENDED, UPDATE_NOT_NECESSARY }

    companion object {
        private const val TIMEOUT_LIMIT = 5L
    }

    private var hasVersionVerified = false

    fun updateResult(): Observable<Result> {
        // onErrorReturn and the schedulers below apply to whichever branch this if yields.
        return if (hasVersionVerified) {
            Observable.just(Result(UPDATE_NOT_NECESSARY))
        } else {
            // The flag is set before the request is built, so the second and later calls return
            // UPDATE_NOT_NECESSARY without a request, even when the first one failed.
            hasVersionVerified = true
            versionInformationService
                    .version(appSettingsDataManager.appSettings.deviceAuthenticationAccessToken!!,
                            "ONBOARD_SALE",
                            "1.44.0")
                    .timeout(TIMEOUT_LIMIT, TimeUnit.SECONDS)
                    .map {
                        // A non-successful response or a missing body counts as a failed request.
                        // With currentAppVersion 3529, minVersion 3600 gives NEED_UPDATE.
                        // minVersion 3000 with recommendedVersion 3600 gives UPDATE_RECOMMENDED,
                        // and both at or below 3529 gives UPDATE_NOT_NECESSARY.
                        if (it.isSuccessful && it.body() != null) {
                            when {
                                it.body()!!.minVersion > currentAppVersion -> Result(NEED_UPDATE)
                                it.body()!!.recommendedVersion > currentAppVersion -> Result(UPDATE_RECOMMENDED)
                                else -> Result(UPDATE_NOT_NECESSARY)
                            }
                        } else {
                            Result(UPDATE_NOT_NECESSARY, true)
                        }
                    }
        }
                .onErrorReturn { Result(UPDATE_NOT_NECESSARY, true) }
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
    }
}
