/*
 * Defines the contract between the hardware printer screen and its presenter. The view exposes
 * display callbacks for details, activation, next screens and error dialogs. The presenter
 * receives user actions and the results of the follow-up screens.
 */
package br.com.fenrelix.guichedriver.settings.printer.hardware

import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface HardwarePrinterDeviceContract {

    interface View : BaseView<Presenter> {
        fun showHardwareDeviceDetails(printerModel: Printer.Model)
        fun showHardwareDeviceActivation(printerModel: Printer.Model)
        fun showConfigureBluetoothDevice(firstTime: Boolean)
        fun showPrinterConfigured()
        fun showHardwareActivationConnectionError()
        fun showHardwareActivationDeviceError()
        fun showHardwareActivationInvalidCodeError()
        fun showHardwareActivationUnknownError()
        fun closeScreen()
    }

    interface Presenter {
        fun initialize()
        fun onUseHardwareDeviceSelected()
        fun onNewDeviceSelected()
        fun activateHardware(printerModel: Printer.Model, activationCode: String)
        /**
         * Unlike in activateHardware, the activation code here is nullable.
         */
        fun configurePrinter(detectedPrinterModel: Printer.Model, activationCode: String?)
        fun onFinishedNextScreen()
    }
}
