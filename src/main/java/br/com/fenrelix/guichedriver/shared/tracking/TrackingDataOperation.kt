/*
 * Sends stored tracking points to the server one per call. transmit loads the pending records,
 * posts only the first, and marks it transmitted when the response succeeds. Callers must call
 * transmit repeatedly to empty the queue. The Boolean it emits is true when nothing is pending or
 * the send succeeded, and false otherwise.
 */
package br.com.fenrelix.guichedriver.shared.tracking

import android.util.Log

import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.TrackingDataRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.onNetworkUnavailable
import br.com.fenrelix.guichedriver.shared.network.service.TrackingService

import rx.Observable

class TrackingDataOperation(
        private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
        private val trackingService: TrackingService = RetrofitManager.createService(TrackingService::class.java),
        private val trackingRepositoryFactory: () -> TrackingDataRepository = { TrackingDataRepository() }
) {

    fun transmit(): Observable<Boolean> {
        return try {
            // The factory creates one repository here and another after the response. Failures
            // while loading records or reading the token go to the outer catch.
            val trackingDataList = trackingRepositoryFactory().findDataToTransmit()
            if (trackingDataList.isNotEmpty()) {
                val trackingData = trackingDataList.first()
                trackingService.transmitTrackingData(
                        appSettingsDataManager.getAppSettings().deviceAuthenticationAccessToken!!,
                        "ONBOARD_SALE",
                        "1.44.0",
                        trackingData
                )
                        .lift(onNetworkUnavailable { Log.d(TAG, "Network unavailable on transmitting tracking data") })
                        .map {
                            // Only a successful response marks the record, so after a failure it
                            // stays pending and the next call sends it again.
                            if (it.isSuccessful) {
                                trackingRepositoryFactory().updateTransmitStatus(trackingData.id)
                            }

                            it.isSuccessful
                        }
                        .onErrorReturn { e ->
                            false
                        }
            } else {
                // An empty queue counts as success.
                Observable.just(true)
            }
        } catch (e: Exception) {
            Observable.just(false)
        }
    }

    companion object {
        private const val TAG = "TrackingDataOperation"
    }
}
