/*
 * Drives the printer setup screen for the hardware the app is running on, sending the device type
 * and user choices to the view and to analytics. The hardware type is detected once, at
 * construction, and the activation manager is built for that type. initialize() picks the path: a
 * generic Android device goes straight to Bluetooth setup, and known hardware shows its own
 * printer. From there the flow runs through an optional activation code to configurePrinter, which
 * saves the printer in app settings. canSkip is the one piece of state shared between calls, and
 * it is set only on the generic Android path.
 */
package br.com.fenrelix.guichedriver.settings.printer.hardware

import android.app.Activity
import br.com.fenrelix.guichedriver.printing.Printer.DeviceType
import br.com.fenrelix.guichedriver.printing.Printer.Model
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.ActivationState.CONNECTION_ERROR
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.ActivationState.DEVICE_ERROR
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.ActivationState.INVALID_CODE_ERROR
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.ActivationState.SUCCESS
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.HardwareActivationFactory
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.HardwareActivationManager
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.hardware.HardwareFinder
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType.ANDROID_DEVICE
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType.CIELO_LIO_V2
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType.GPOS_700
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType.PAX_A920
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType.STONE_APOS_A8
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice

/**
 * Every collaborator except view, activity and firstTime has a default, so tests can inject
 * replacements. The `log` property (LogBack tracing) and the private `log(event)` function
 * (analytics) share a name, and Kotlin tells them apart by call shape.
 */
class HardwarePrinterDevicePresenter(private val view: HardwarePrinterDeviceContract.View,
                                     private val activity: Activity,
                                     private val firstTime: Boolean,
                                     private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                                     hardwareFinder: HardwareFinder = HardwareFinder(),
                                     activationFactory: HardwareActivationFactory = HardwareActivationFactory(activity),
                                     private val analytics: Analytics = Analytics.default,
                                     private val log: LogBack = LogBack(HardwarePrinterDevicePresenter::class.java)) : HardwarePrinterDeviceContract.Presenter {

    /**
     * This is true only after initialize() has taken the ANDROID_DEVICE branch, and
     * onFinishedNextScreen reads it to decide whether to close.
     */
    private var canSkip = false
    private val hardwareType: HardwareType = hardwareFinder.find()
    private val activationManager: HardwareActivationManager = activationFactory.create(hardwareType)

    override fun initialize() {
        // The anonymous object's class reports its enclosing method, so the trace gets the current
        // function's name without a hardcoded string.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // ANDROID_DEVICE has no built-in printer to offer, so the details screen is skipped and
        // the user goes straight to Bluetooth configuration.
        when (hardwareType) {
            ANDROID_DEVICE -> {
                log(Analytics.Event.HARDWARE_DEVICE_SCREEN_SKIPPED)
                canSkip = true
                view.showConfigureBluetoothDevice(firstTime)
            }
            else -> {
                log(Analytics.Event.HARDWARE_DEVICE_SCREEN_SHOW,
                        mapOf(Analytics.Property.FIRST_TIME to firstTime))
                view.showHardwareDeviceDetails(Model.findByHardwareType(hardwareType))
            }
        }
    }

    override fun onNewDeviceSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.SETUP_NEW_DEVICE_SELECTED)
        view.showConfigureBluetoothDevice(firstTime)
    }

    override fun onUseHardwareDeviceSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // evaluateHardwareType throws for any type outside its four mapped models, including
        // ANDROID_DEVICE, so this must only run after the details screen was shown for supported
        // hardware.
        val model = evaluateHardwareType(hardwareType)
        log(Analytics.Event.PRINTER_MODEL_SELECTED)
        // When no activation is needed, the printer is saved at once with a null code, which
        // clears any code stored earlier.
        if (activationManager.isActivationNeeded()) {
            view.showHardwareDeviceActivation(model)
        } else {
            this.configurePrinter(model, null)
        }
    }

    override fun activateHardware(printerModel: Model, activationCode: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The result is handled in the subscriber, so success or error is shown only once the
        // activation source emits.
        activationManager.activateHardware(activationCode).subscribe { result ->
            when (result.result) {
                SUCCESS ->
                    this.configurePrinter(printerModel, activationCode)
                DEVICE_ERROR -> {
                    log(Analytics.Event.HARDWARE_SETUP_FAILED)
                    view.showHardwareActivationDeviceError()
                }
                CONNECTION_ERROR -> {
                    log(Analytics.Event.HARDWARE_SETUP_FAILED)
                    view.showHardwareActivationConnectionError()
                }
                INVALID_CODE_ERROR -> {
                    log(Analytics.Event.HARDWARE_SETUP_FAILED)
                    view.showHardwareActivationInvalidCodeError()
                }
                else -> {
                    log(Analytics.Event.HARDWARE_SETUP_FAILED)
                    view.showHardwareActivationUnknownError()
                }
            }
        }
    }

    override fun onFinishedNextScreen() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // For dedicated hardware canSkip stays false, so the screen stays open after the next
        // screen finishes.
        if (canSkip) {
            view.closeScreen()
        }
    }

    override fun configurePrinter(detectedPrinterModel: Model, activationCode: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val appSettings = appSettingsDataManager.appSettings
        // The model name fills both the device name and the address, and the device type is tagged
        // HARDWARE.
        appSettings.printerDevice = PrinterDevice(detectedPrinterModel.name, detectedPrinterModel.name, DeviceType.HARDWARE.name)
        appSettings.printerModel=detectedPrinterModel.name
        appSettings.hardwareActivationCode = activationCode
        appSettingsDataManager.appSettings = appSettings
        log(Analytics.Event.DEVICE_AUTHENTICATION_SUCCESS)
        view.showPrinterConfigured()
    }

    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // All events from this presenter go into the PRINTER_CONFIGURATION group, and properties
        // defaults to an empty map.
        analytics.log(Analytics.Group.PRINTER_CONFIGURATION, event, properties)
    }

    private fun evaluateHardwareType(hardwareType: HardwareType): Model {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Each of the four supported hardware types maps to the Model constant of the same name.
        // For example, PAX_A920 gives Model.PAX_A920.
        return when (hardwareType) {
            CIELO_LIO_V2 -> Model.CIELO_LIO_V2
            PAX_A920 -> Model.PAX_A920
            STONE_APOS_A8 -> Model.STONE_APOS_A8
            GPOS_700 -> Model.GPOS_700
            else -> throw Exception("Invalid hardware type in hardware printer device presenter")
        }
    }
}
