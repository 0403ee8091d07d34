/*
 * Builds the concrete Printer for the model name saved in the app settings. createPrinter
 * dispatches on Model. The Bluetooth models receive the saved printerDevice value. The terminal
 * models receive the Activity, or a printer handle from the PAX DAL. findPrinterModel repeats the
 * same name lookup without constructing anything.
 */
package br.com.fenrelix.guichedriver.printing

import PRTAndroidSDK.PRTAndroidPrint
import android.app.Activity
import br.com.fenrelix.guichedriver.printing.cielo.CieloLioV2Printer
import br.com.fenrelix.guichedriver.printing.daruma.DarumaPrinter
import br.com.fenrelix.guichedriver.printing.debug.DebugPrinter
import br.com.fenrelix.guichedriver.printing.generic.GenericPrinter
import br.com.fenrelix.guichedriver.printing.gertec.GertecGPOSPrinter
import br.com.fenrelix.guichedriver.printing.leopardo.LeopardoA7Printer
import br.com.fenrelix.guichedriver.printing.pax.PaxA920Printer
import br.com.fenrelix.guichedriver.printing.stone.StoneAPOSPrinter
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import com.pax.dal.IPrinter
import com.pax.neptunelite.api.NeptuneLiteUser

/**
 * When no settings manager is passed, a new AppSettingsDataManager is created.
 */
class PrinterFactory(
    private val activity: Activity,
    appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager()
) {

    /**
     * Read once, when the factory is built. Both public methods use this same reference.
     */
    private val appSettings = appSettingsDataManager.appSettings

    /**
     * The model is unwrapped before it is checked. A missing or unknown printerModel throws;
     * a null printerDevice throws only for models that use the device.
     */
    fun createPrinter(): Printer {
        val model = Printer.Model.findByName(appSettings.printerModel)!!
        val printerDevice = appSettings.printerDevice

        // The when covers every Model constant with no else branch. Adding a constant to Model
        // therefore fails compilation until a branch is added here.
        return when (model) {
            // The Leopardo backend gets both a PRTAndroidPrint SDK object and the saved device
            // value.
            Printer.Model.LEOPARDO_A7 -> LeopardoA7Printer(createPRTAndroidPrint(model), printerDevice!!)
            Printer.Model.DARUMA_DRM_380 -> DarumaPrinter(printerDevice!!)
            Printer.Model.GENERIC -> GenericPrinter(activity, printerDevice!!)
            Printer.Model.CIELO_LIO_V2 -> CieloLioV2Printer(activity)
            // The DAL printer handle is fetched only when this branch runs.
            Printer.Model.PAX_A920 -> PaxA920Printer(createPaxPrinter())
            Printer.Model.STONE_APOS_A8 -> StoneAPOSPrinter(activity)
            Printer.Model.DEVELOPER -> DebugPrinter(activity)
            Printer.Model.GPOS_700 -> GertecGPOSPrinter(activity)
        }
    }

    fun findPrinterModel(): Printer.Model {
        // Uses the same non-null assertion as createPrinter. A missing or unknown printerModel
        // throws NullPointerException.
        return Printer.Model.findByName(appSettings.printerModel)!!
    }

    private fun createPRTAndroidPrint(printerModel: Printer.Model): PRTAndroidPrint {
        // Passes the enum constant name, for example "LEOPARDO_A7", not the label "Leopardo A7".
        return PRTAndroidPrint(activity, "Bluetooth", printerModel.name)
    }

    private fun createPaxPrinter(): IPrinter {
        return NeptuneLiteUser.getInstance().getDal(activity).printer
    }

}
