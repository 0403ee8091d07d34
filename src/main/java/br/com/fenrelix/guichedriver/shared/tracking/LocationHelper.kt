/*
 * Turns Android Location objects into plain numbers and checks location permissions. Every getter
 * returns zero on a null location or any exception, so a zero value looks the same as a missing
 * one. checkPermission controls both requestGeolocation and checkRequirementsForSend.
 * requestLastLocation uses its own check, which needs fine permission.
 */
package br.com.fenrelix.guichedriver.shared.tracking

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager

import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat

import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository

class LocationHelper {

    /**
     * Returns 0.0 when the fix has no speed, unlike getSpeed, which reads the field without
     * checking hasSpeed.
     */
    fun getVelocity(location: Location) = try {
        if (location.hasSpeed()) location.speed.toDouble() else 0.0
    } catch (e: Exception) {
        0.0
    }

    fun getAccuracy(location: Location) = try {
        if (location.hasAccuracy()) location.accuracy.toDouble() else 0.0
    } catch (e: Exception) {
        0.0
    }

    fun getLatitude(location: Location?): Double = try {
        if (location?.latitude != null) location.latitude else 0.0
    } catch (e: Exception) {
        0.0
    }

    fun getLongitude(location: Location?): Double = try {
        if (location?.longitude != null) location.longitude else 0.0
    } catch (e: Exception) {
        0.0
    }

    fun getGpsTimestamp(location: Location?) = try {
        if (location?.time != null) location.time else 0L
    } catch (e: Exception) {
        0L
    }

    fun getSpeed(location: Location?) = try {
        if (location?.speed != null) location.speed.toDouble() else 0.0
    } catch (e: Exception) {
        0.0
    }

    fun getPrecision(location: Location?) = try {
        if (location?.accuracy != null) location.accuracy.toDouble() else 0.0
    } catch (e: Exception) {
        0.0
    }

    // True when neither fine nor coarse location permission is granted.
    fun checkPermission(context: Context) =
        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED

    /**
     * Builds a new repository on each call and returns null when no company record exists, so
     * callers must handle null apart from false.
     */
    fun isMandatoryGeolocation() = CompanyDataRepository().findFirstRegister()?.mandatoryGeolocation

    /**
     * True only when at least one location permission is granted and location services are on.
     */
    fun checkRequirementsForSend(context: Context, location: LocationManager) =
        !checkPermission(context) && LocationManagerCompat.isLocationEnabled(location)

    fun requestGeolocation(context: Context, location: LocationManager?, listener: LocationListener) {
        // Requests one update only if fine or coarse permission is held; with a null manager
        // nothing is requested and the listener is not registered.
        if (!checkPermission(context)) {
            location?.requestSingleUpdate(CriteriaLocationObject.criteria, listener, null)
        }
    }

    /**
     * Null without fine location permission. Otherwise it reads the GPS provider's cached fix only,
     * which may itself be null or stale.
     */
    fun requestLastLocation(context: Context, location: LocationManager?) = if (
        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    ) {
        // Reached only with fine permission, and a null manager throws here; coarse permission
        // alone takes the null branch.
        location!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
    } else null

}
