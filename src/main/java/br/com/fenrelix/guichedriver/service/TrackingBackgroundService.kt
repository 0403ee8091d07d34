package br.com.fenrelix.guichedriver.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.tracking.LocationHelper
import br.com.fenrelix.guichedriver.shared.tracking.TrackingOperation
import rx.subscriptions.CompositeSubscription

/**
 * Bound by the selling screen for one travel (extra TRAVEL_PRIMARY_KEY). Once tracking is started,
 * every GPS fix is kept as the last known location and handed to TrackingOperation, which sends it
 * to the server as a position record of the travel. Tracking stops when the last client unbinds.
 */
class TrackingBackgroundService : Service() {

    companion object {
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"

        /**
         * Minimum time and distance between two fixes asked from the GPS provider.
         */
        private const val MIN_TIME_BETWEEN_UPDATES_MS = 60_000L
        private const val MIN_DISTANCE_BETWEEN_UPDATES_M = 0f
    }

    private val log = LogBack(TrackingBackgroundService::class.java)
    private val locationHelper = LocationHelper()
    private val transmissions = CompositeSubscription()

    private var travelPrimaryKey: String? = null
    private var trackingOperation: TrackingOperation? = null
    private var locationManager: LocationManager? = null
    private var lastKnownLocation: Location? = null
    private var tracking = false

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            onNewLocation(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    inner class TrackingBinder : Binder() {

        /**
         * Does nothing while already tracking or without location permission.
         */
        fun startTracking() {
            this@TrackingBackgroundService.startTracking()
        }

        /**
         * The latest fix received while tracking, or else the GPS provider's cached fix (null
         * without permission or without any fix).
         */
        fun getLastKnownLocation(): Location? =
            lastKnownLocation ?: locationHelper.requestLastLocation(this@TrackingBackgroundService, locationManager)
    }

    override fun onCreate() {
        super.onCreate()
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    }

    override fun onBind(intent: Intent): IBinder {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        travelPrimaryKey = intent.getStringExtra(TRAVEL_PRIMARY_KEY)
        return TrackingBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        stopTracking()
        return false
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        stopTracking()
        transmissions.unsubscribe()
        super.onDestroy()
    }

    private fun startTracking() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val manager = locationManager ?: return
        // checkPermission is true when no location permission is granted.
        if (tracking || locationHelper.checkPermission(this)) return

        val primaryKey = travelPrimaryKey ?: return
        try {
            // Built when tracking starts, on this (main) thread, so the travel and the logged user
            // are read from the database as they are now.
            trackingOperation = TrackingOperation(primaryKey)
            manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                MIN_TIME_BETWEEN_UPDATES_MS,
                MIN_DISTANCE_BETWEEN_UPDATES_M,
                locationListener,
                Looper.getMainLooper()
            )
            tracking = true
        } catch (e: SecurityException) {
            log.exception(e)
        } catch (e: IllegalArgumentException) {
            // No GPS provider on this device.
            log.exception(e)
        } catch (e: NullPointerException) {
            // TrackingOperation needs the stored travel and a logged user; without them nothing
            // can be tracked.
            log.exception(e)
        }
    }

    private fun stopTracking() {
        if (tracking) {
            locationManager?.removeUpdates(locationListener)
            tracking = false
        }
    }

    private fun onNewLocation(location: Location) {
        lastKnownLocation = location
        val operation = trackingOperation ?: return
        transmissions.add(
            operation.transmit(location)
                .subscribe(
                    { sent -> log.message("Tracking point handled, sent or skipped: $sent") },
                    { error -> log.exception(error) }
                )
        )
    }
}
