package br.com.fenrelix.guichedriver.shared.adapter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice

/**
 * Wrapper/adapter for bluetooth functions.
 */
class BluetoothWrapperAdapter {

    /**
     * Asks the default bluetooth adapter to enable itself.
     *
     * @return TRUE when running on an emulator or when the adapter accepted the request to enable.
     *         FALSE when the adapter could not be enabled.
     */
    fun bluetoothEnabled(): Boolean = isEmulator() || BluetoothAdapter.getDefaultAdapter().enable()

    /**
     * Gets a list with the address and name for the bonded bluetooth devices.
     */
    fun boundedDevices(): List<PrinterDevice> {
        // Listing bonded devices first asks the adapter to enable itself; if that request is
        // refused, the result is an empty list.
        return if (!isEmulator() && bluetoothEnabled()) {
            BluetoothAdapter.getDefaultAdapter().bondedDevices
                .map { PrinterDevice(it.address, it.name, Printer.DeviceType.BLUETOOTH.name) }
        } else if (isEmulator()) {
            // The emulated entry has an empty address and passes no device type.
            listOf(PrinterDevice("", "Emulated bluetooth"))
        } else {
            emptyList()
        }
    }

    private fun isEmulator(): Boolean {
        return false
    }

}
