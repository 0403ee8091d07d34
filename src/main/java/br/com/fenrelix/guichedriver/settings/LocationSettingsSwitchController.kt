/*
 * Keeps a settings switch in step with the stored location flag. On bind, and again whenever a
 * LocationEnabledChangedEvent arrives on the event bus, it reads appSettings.locationEnabled and
 * sets the switch's checked state from it. It registers itself on the bus as soon as it is
 * constructed, so destroy must be called to unregister it. Taps are handled by the switchTapAction
 * passed to the base class.
 */
package br.com.fenrelix.guichedriver.settings

import android.view.View

import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LocationSettingsSwitchController(switchTapAction: (SettingsSwitchController?, Boolean) -> Unit,
                                       private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                                       private val eventBus: EventBus = EventBus.getDefault())
    : SettingsSwitchController(switchTapAction) {

    init {
        // Registering in init keeps every instance subscribed from construction until destroy, so
        // each instance needs a matching destroy call.
        eventBus.register(this)
    }

    fun destroy() {
        eventBus.unregister(this)
    }

    override fun bind(switchHolderView: View) {
        super.bind(switchHolderView)
        // Runs after super.bind so that setChecked acts on the switch view that bind has just
        // attached.
        updateCheckedStatus()
    }

    private fun updateCheckedStatus() {
        val isLocationEnabled = appSettingsDataManager.appSettings.locationEnabled
        setChecked(isLocationEnabled)
    }

    /**
     * No threadMode is given, so EventBus calls this on whichever thread posts the event.
     */
    @Subscribe
    fun onReceivedLocationEnabledChangedEvent(event: LocationEnabledChangedEvent) {
        updateCheckedStatus()
    }
}
