/*
 * Drives the settings screen: it hands the view its version, build and device id, routes menu item
 * taps to the matching view action, and toggles the stored location flag. Turning location off
 * happens at once, but turning it on goes through a permission request, and only
 * receivedGrantedLocationPermission sets the flag to true. Each flag change is written back
 * through AppSettingsDataManager, announced on the EventBus with LocationEnabledChangedEvent and
 * logged to analytics.
 */
package br.com.fenrelix.guichedriver.settings

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.DeviceIdInformation
import org.greenrobot.eventbus.EventBus

class SettingsPresenter(private val view: SettingsContract.View,
                        private val deviceIdInformation: DeviceIdInformation = DeviceIdInformation.default,
                        private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                        private val eventBus: EventBus = EventBus.getDefault(),
                        private val analytics: Analytics = Analytics.default,
                        private val log: LogBack = LogBack(SettingsPresenter::class.java)) : SettingsContract.Presenter {
    override fun initialize() {
        // The anonymous object's enclosing method is the function running this line, so reflection
        // yields its name for the log.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Version and build are fixed literals here, not read from the package info.
        val versionInfo = "1.44.0"
        val buildInfo = 3529.toString()
        val deviceId = deviceIdInformation.deviceId
        view.showSettingsMenu(versionInfo, buildInfo, deviceId)
        analytics.log(Analytics.Group.SETTINGS, Analytics.Event.SETTINGS_SCREEN_SHOWN)
    }

    override fun evaluateItem(sectionItem: SettingsActivity.SectionSettingsItem) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Any other item falls into the empty else branch and is ignored.
        when (sectionItem) {
            SettingsActivity.SectionSettingsItem.CONFIGURE_PRINTER -> view.showConfigurePrinter()
            SettingsActivity.SectionSettingsItem.TEST_PRINT -> view.showTestPrint()
            SettingsActivity.SectionSettingsItem.USE_TERMS -> view.showUseTerms()
            SettingsActivity.SectionSettingsItem.PRIVACY_POLICY -> view.showPrivacyPolicy()
            else -> { }
        }
    }

    override fun tappedInLocationSwitch() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        if (appSettingsDataManager.appSettings.locationEnabled) {
            // The settings object is changed in place with apply and then assigned back through
            // the appSettings property, so the manager's setter receives the new value.
            appSettingsDataManager.appSettings = appSettingsDataManager.appSettings.apply {
                locationEnabled = false
            }
            eventBus.post(LocationEnabledChangedEvent())
            analytics.log(Analytics.Group.SETTINGS, Analytics.Event.CHANGED_LOCATION_PERMISSION, mapOf(Analytics.Property.GRANTED_PERMISSION to false))
        } else {
            // Location is not enabled here; the flag stays false until
            // receivedGrantedLocationPermission runs.
            view.requestLocationPermissionToEnableLocation()
        }
    }

    override fun receivedGrantedLocationPermission() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        appSettingsDataManager.appSettings = appSettingsDataManager.appSettings.apply {
            locationEnabled = true
        }
        eventBus.post(LocationEnabledChangedEvent())
        analytics.log(Analytics.Group.SETTINGS, Analytics.Event.CHANGED_LOCATION_PERMISSION, mapOf(Analytics.Property.GRANTED_PERMISSION to true))
    }

    override fun tappedInDeviceId() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.copyToClipboard(deviceIdInformation.deviceId)
    }
}
