/*
 * Drives the Bluetooth printer selection screen. On initialize it logs that the screen was shown,
 * reads the paired devices from the Bluetooth adapter, and tells the view to show either the list
 * or a not-found state. Taps on the screen come back through the other overrides. Each tap logs an
 * analytics event under the printer configuration group, then tells the view which screen to open
 * next. Each method first records its own name through log.callFunction, read from an anonymous
 * object's enclosing method.
 */
package br.com.fenrelix.guichedriver.settings.printer.bluetoothselection

import br.com.fenrelix.guichedriver.shared.adapter.BluetoothWrapperAdapter
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice

class BluetoothDeviceSelectionPresenter(
    private val view: BluetoothDeviceSelectionContract.View,
    private val bluetoothWrapperAdapter: BluetoothWrapperAdapter = BluetoothWrapperAdapter(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(BluetoothDeviceSelectionPresenter::class.java)
) : BluetoothDeviceSelectionContract.Presenter {

    override fun initialize(firstTime: Boolean) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        log(
            Analytics.Event.PRINTER_SELECTION_SCREEN_SHOWN,
            mapOf(Analytics.Property.FIRST_TIME to firstTime)
        )

        bluetoothWrapperAdapter.bluetoothEnabled()
        onBluetoothConnected()
    }

    override fun onBluetoothConnected() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        val boundedDevices = bluetoothWrapperAdapter.boundedDevices()

        // An empty list picks the not-found view, and the event below still logs a count of 0.
        if (boundedDevices.isNotEmpty()) {
            view.showBluetoothDevices(boundedDevices)
        } else {
            view.showBluetoothDevicesNotFound()
        }

        log(
            Analytics.Event.BLUETOOTH_CONNECTED,
            mapOf(Analytics.Property.COUNT to boundedDevices.size)
        )
    }

    /**
     * Does the same as onNotFoundSelected; the two differ only in the analytics event logged.
     */
    override fun onConnectPrinterSelected() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.CONNECT_PRINTER_TAPPED)

        view.showBluetoothNotFoundView()
    }

    override fun onNotFoundSelected() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.NOT_FOUND_TAPPED)

        view.showBluetoothNotFoundView()
    }

    override fun onDeviceSelected(printerDevice: PrinterDevice, position: Int) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // Position is zero-based from the list adapter but logged one-based, so tapping the first
        // row sends POSITION 1.
        log(
            Analytics.Event.SELECTED_PRINTER,
            mapOf(
                Analytics.Property.NAME to printerDevice.name,
                Analytics.Property.POSITION to (position+1)
            )
        )

        view.showSelectPrinterModelView(printerDevice)
    }

    /**
     * Calls like log(event) without properties use the empty default map. Calls with a receiver,
     * as in log.callFunction, use the LogBack field rather than this function.
     */
    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.PRINTER_CONFIGURATION, event, properties)
    }
}
