/*
 * Turns user taps and permission results into analytics events, a stored setting and view
 * commands. Analytics logs "shown" once in initialize and "finished" when the flow ends. A grant
 * sets locationEnabled in the app settings, and every ending path closes the view. The constructor
 * defaults mean callers need to pass only the view.
 */
package br.com.fenrelix.guichedriver.authentication.device.location

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.log.LogBack

class LocationPermissionPresenter(
    private val view: LocationPermissionContract.View,
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(LocationPermissionPresenter::class.java)
) : LocationPermissionContract.Presenter {

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.DEVICE_AUTHENTICATION, Analytics.Event.LOCATION_PERMISSION_SCREEN_SHOWN)
    }

    override fun userRequestedAllowPermission() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.requestLocationPermission()
    }

    /**
     * The system is never asked. The event records false, the same as a system denial.
     */
    override fun userRequestedDenyPermission() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(
            Analytics.Group.DEVICE_AUTHENTICATION, Analytics.Event.LOCATION_PERMISSION_SCREEN_FINISHED,
            mapOf(Analytics.Property.GRANTED_PERMISSION to false)
        )
        view.closeView()
    }

    override fun receivedPermissionResult(granted: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        if (granted) {
            // Reads the settings, sets the flag, then assigns the object back through the property
            // setter. Denial leaves the stored value unchanged and does not reset it to false.
            appSettingsDataManager.appSettings = appSettingsDataManager.appSettings.apply {
                locationEnabled = true
            }
        }
        // Logged for both outcomes, for example GRANTED_PERMISSION to true after a grant.
        analytics.log(
            Analytics.Group.DEVICE_AUTHENTICATION, Analytics.Event.LOCATION_PERMISSION_SCREEN_FINISHED,
            mapOf(Analytics.Property.GRANTED_PERMISSION to granted)
        )
        view.closeView()
    }
}
