/*
 * Sends the device's current position for one travel straight to the server, without storing it.
 * The constructor looks up the travel, the logged-in seller and the formatted travel date once,
 * and throws if any is missing. Every transmit reuses these values. Each call builds one
 * TrackingData point and emits whether the upload succeeded. It skips the upload when there is no
 * location or a ticket was sold too recently.
 */
package br.com.fenrelix.guichedriver.shared.tracking

import android.location.Location
import android.util.Log

import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.onNetworkUnavailable
import br.com.fenrelix.guichedriver.shared.network.service.TrackingService
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

import org.joda.time.DateTime

import rx.Observable

import java.util.UUID

import kotlin.math.abs

class TrackingOperation(
        travelPrimaryKey: String,
        private val trackingService: TrackingService = RetrofitManager.createService(TrackingService::class.java),
        travelRepository: TravelRepository = TravelRepository(),
        private val nowFactory: () -> Long = { DateTime.now().millis },
        private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
        private val uuidFactory: () -> String = { UUID.randomUUID().toString() },
        private val locationHelper: LocationHelper = LocationHelper()
) {

    private var travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
    private var sellerId: Long = appSettingsDataManager.getAppSettings().currentLoggedUserId!!
    // The companion converter's yyyy-MM-dd pattern keeps only the date part of the travel's
    // date-time.
    private var travelDate: String = localDateTimeConverter.convertToString(travel.dateTime!!)!!

    fun transmit(location: Location?): Observable<Boolean> {
        return if (location != null && canTransmit()) {
            // nowFactory is read again here, so deviceTimestamp can be slightly later than the
            // time checked in canTransmit.
            val dataPoint = TrackingData(
                    id = uuidFactory(),
                    sellerId = sellerId,
                    serviceTravelId = travel.serviceTravelId,
                    travelDate = travelDate,
                    latitude = location.latitude,
                    longitude = location.longitude,
                    gpsTimestamp = location.time,
                    deviceTimestamp = nowFactory(),
                    velocity = locationHelper.getVelocity(location),
                    pdop = locationHelper.getAccuracy(location)
            )

            trackingService.transmitTrackingData(
                    appSettingsDataManager.getAppSettings().deviceAuthenticationAccessToken!!,
                    "ONBOARD_SALE",
                    "1.44.0",
                    dataPoint
            )
                    .lift(onNetworkUnavailable { Log.d(TAG, "Network unavailable on transmitting tracking data") })
                    .map { it.isSuccessful }
                    .onErrorReturn { false }

        } else {
            // A skipped send emits true, the same value as a successful upload.
            Observable.just(true)
        }
    }

    // Skips transmission within a minute of the last ticket sale.
    private fun canTransmit() = abs(nowFactory() - travel.lastTicketSoldTimestamp()) >= SIXTY_SECONDS

    companion object {
        private const val TAG = "TrackingOperation"

        /**
         * The limit is compared with the absolute gap, so a sale time in the future also blocks
         * sending: now 1,000,000 and last sale 950,000 give a gap of 50,000, which is below
         * 60,000, so the point is skipped.
         */
        private const val SIXTY_SECONDS = 60000L

        private val localDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd")
    }
}
