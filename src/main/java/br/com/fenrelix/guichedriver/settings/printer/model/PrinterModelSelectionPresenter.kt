/*
 * Keeps the printer model picked on the selection screen and, on save, stores it with the printer
 * device passed in at construction into the app settings. Selecting or deselecting a model shows
 * or hides the view's save button, and saving does nothing until a model is picked. Analytics
 * events are logged when the screen is shown and after a successful save.
 */
package br.com.fenrelix.guichedriver.settings.printer.model

import br.com.fenrelix.guichedriver.model.AppSettings
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice

internal class PrinterModelSelectionPresenter(
    private val view: PrinterModelSelectionContract.View,
    private val selectedPrinterDevice: PrinterDevice,
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(PrinterModelSelectionPresenter::class.java)
) : PrinterModelSelectionContract.Presenter {

    /**
     * Null means no model is picked, which turns onSavePrinterSelected into a no-op.
     */
    private var selectedPrinterModel: Printer.Model? = null

    override fun initialize() {
        // The anonymous object's enclosing method gives the name of the running function for the
        // log; the name may be null.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(
            Analytics.Group.PRINTER_CONFIGURATION,
            Analytics.Event.PRINTER_MODEL_SCREEN_SHOWN
        )
    }

    override fun onSavePrinterSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        selectedPrinterModel?.let {
            // Loads the current settings first so that fields other than device and model keep
            // their stored values when written back.
            val appSettings: AppSettings = appSettingsDataManager.getAppSettings()

            appSettings.printerDevice = selectedPrinterDevice
            // The model is stored by its name string, not as the object itself.
            appSettings.printerModel = it.name

            appSettingsDataManager.setAppSettings(appSettings)

            analytics.log(
                Analytics.Group.PRINTER_CONFIGURATION,
                Analytics.Event.PRINTER_MODEL_SELECTED
            )
            // The view is told only after the settings have been written.
            view.showConfigurationCompleted()
        }
    }

    override fun onPrinterModelSelected(
        printerModel: Printer.Model,
        selected: Boolean,
        position: Int
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Any deselection clears the pick, whichever model was deselected, so only one model is
        // held at a time.
        if (selected) {
            selectedPrinterModel = printerModel
            view.showSaveButton()
        } else {
            selectedPrinterModel = null
            view.hideSaveButton()
        }
    }
}
