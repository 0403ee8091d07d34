package br.com.fenrelix.guichedriver.settings.printer.bluetoothselection

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice

/**
 * Links the Bluetooth printer selection screen with the logic that drives it.
 */
interface BluetoothDeviceSelectionContract {

  interface View : BaseView<Presenter> {
    /**
     * Shows a list of existing Bluetooth devices.
     *
     * @param devices list of devices
     */
    fun showBluetoothDevices(devices: List<PrinterDevice>)

    /**
     * Shows screen saying that no Bluetooth devices were found.
     */
    fun showBluetoothDevicesNotFound()

    /**
     * Shows the Bluetooth device not found screen.
     */
    fun showBluetoothNotFoundView()


    /**
     * Shows printer model select screen.
     *
     * @param printerDevice printer selected device
     */
    fun showSelectPrinterModelView(printerDevice: PrinterDevice)
  }

  /**
   * Receives user actions and Bluetooth state changes from the View; initialize may be called more
   * than once, for example after returning from the not-found screen.
   */
  interface Presenter {
    /**
     * Initializes the device selection.
     *
     * @param firstTime flag for first time user
     */
    fun initialize(firstTime: Boolean)

    /**
     * On printer selected.
     *
     * @param printerDevice selected printer device
     * @param position position in the list
     */
    fun onDeviceSelected(printerDevice: PrinterDevice, position: Int)

    /**
     * On connect printer button selected.
     */
    fun onConnectPrinterSelected()

    /**
     * On printer not found selected.
     */
    fun onNotFoundSelected()

    /**
     * On Bluetooth turned on.
     */
    fun onBluetoothConnected()
  }
}
