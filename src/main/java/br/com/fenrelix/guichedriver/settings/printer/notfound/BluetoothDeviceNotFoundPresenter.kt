/*
 * Handles the not-found screen's understood button by asking the view to open the Bluetooth
 * settings, after logging the call.
 */
package br.com.fenrelix.guichedriver.settings.printer.notfound

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack

internal class BluetoothDeviceNotFoundPresenter(
    private val view: BluetoothDeviceNotFoundContract.View,
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(BluetoothDeviceNotFoundPresenter::class.java)
) : BluetoothDeviceNotFoundContract.Presenter {

    override fun onUnderstoodSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The view decides how the settings are opened and handles failure.
        view.showBluetoothSettings()
    }
}
