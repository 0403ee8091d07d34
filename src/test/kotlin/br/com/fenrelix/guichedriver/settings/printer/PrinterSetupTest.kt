/*
 * Drives the printer setup screens end to end under Robolectric by chaining the activities by
 * hand. Each test builds a first screen, reads the intent that screen started with next, builds
 * that screen with open, and later feeds each finished screen's result back to its parent with
 * returnTo. The tests cover four paths: a Bluetooth printer chosen, saved to
 * AppSettingsDataManager and printing its test page; built-in terminal printers picked by
 * ShadowBuild's manufacturer and model; an empty paired-device list that leads to Bluetooth
 * settings; and the test-print screen waiting for storage permission and showing a print error.
 * Printed output is read from the file PrintFixture.paper returns, looking only at text added
 * after the test began.
 */
package br.com.fenrelix.guichedriver.settings.printer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.HostBluetooth
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.main.printertest.PrinterTestActivity
import br.com.fenrelix.guichedriver.printing.PrintFixture
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.settings.printer.bluetoothselection.BluetoothDeviceSelectionActivity
import br.com.fenrelix.guichedriver.settings.printer.configured.PrinterConfiguredActivity
import br.com.fenrelix.guichedriver.settings.printer.hardware.HardwarePrinterDeviceActivity
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.HardwareActivationBottomSheetDialogFragment
import br.com.fenrelix.guichedriver.settings.printer.model.PrinterModelSelectionActivity
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import br.com.fenrelix.guichedriver.shared.permission.StoragePermissionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** Printer setup from the screen the app opens when no printer is set, and the printer test from settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class, shadows = [HostBluetooth.Device::class, HostBluetooth.Socket::class])
class PrinterSetupTest {

    @Before
    fun setUp() = StandIns.start()

    @After
    fun clearPrinterState() {
        // The state is a JVM-wide system property that printerTestShowsWhyThePrinterDidNotPrint
        // sets to OUT_OF_PAPER. Clearing it after every test keeps later tests in the same JVM
        // from seeing that printer state.
        System.clearProperty("guichedriver.printer.state")
    }

    /** The screen the activity started next (for a result), as Android hands it on. */
    private fun next(activity: Activity): Intent {
        // idleUntil must report true, or the test fails here. The peek leaves the queued intent in
        // place while waiting, and only the line below takes it off the queue.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /**
     * Builds whichever activity class the intent's component names and passes the intent in, so
     * its extras reach onCreate. The cast to T is unchecked, so a mismatched T fails only where
     * the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** Hands the finished screen's result back to the one that started it. */
    private fun returnTo(parent: Activity, child: Activity) {
        // The child must already be finishing. Its resultCode and resultIntent are whatever it
        // gave setResult, and receiveResult delivers them to the parent's onActivityResult as if
        // the child had been started with the child's own intent.
        assertTrue(idleUntil { child.isFinishing })
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    private fun clickItem(list: RecyclerView, position: Int) {
        // A RecyclerView binds no view holders until it is measured and laid out. Exactly 1080
        // wide and at most 4000 high gives the first rows room, so
        // findViewHolderForAdapterPosition returns a holder instead of null for the positions
        // clicked here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun tap(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun bluetoothPrinterIsChosenSavedAndPrintsItsTestPage() {
        // The name and address given here come back later: the address as the saved printerDevice
        // address, and the name in the test page's "Dispositivo:" line.
        StandIns.printer("Leopardo-A7", "00:11:22:33:44:55")
        val hardware = Robolectric.buildActivity(HardwarePrinterDeviceActivity::class.java,
            Intent().putExtra(HardwarePrinterDeviceActivity.FIRST_TIME, true)).setup().get()

        // a plain Android device has no built-in printer: the paired Bluetooth devices are listed
        val selection = open<BluetoothDeviceSelectionActivity>(next(hardware))
        val devices = selection.findViewById<RecyclerView>(R.id.bluetooth_devices_recycler_view)
        assertEquals(1, devices.adapter!!.itemCount)
        clickItem(devices, 0)

        val models = open<PrinterModelSelectionActivity>(next(selection))
        // Position 0 of the model list ends up stored as LEOPARDO_A7. Save stores the choice, and
        // the configured screen opens after it.
        clickItem(models.findViewById(R.id.printer_models_recycler_view), 0)
        tap(models, R.id.save_button)

        val configured = open<PrinterConfiguredActivity>(next(models))
        val settings = AppSettingsDataManager().appSettings
        assertEquals(Printer.Model.LEOPARDO_A7.name, settings.printerModel)
        assertEquals("00:11:22:33:44:55", settings.printerDevice!!.address)

        val paper = PrintFixture.paper("leopardo")
        // The paper file may already hold earlier prints, so only the text after its current
        // length is searched. Without this, an older page with the same device line would pass the
        // check.
        val before = if (paper.exists()) paper.length() else 0L
        tap(configured, R.id.print_test_button)
        assertTrue(idleUntil { paper.exists() && paper.readText().substring(before.toInt()).contains("Dispositivo: Leopardo-A7") })
        // After the print, dialogText must give null.
        assertNull(dialogText())

        // "finish" closes the chain with RESULT_OK up to the screen that asked for a printer
        tap(configured, R.id.finish_button)
        // Results travel back one screen at a time, from the configured screen up to the hardware
        // screen. returnTo asserts that each child is finishing, so this chain passes only if
        // every screen finishes once it receives its child's result.
        returnTo(models, configured)
        returnTo(selection, models)
        returnTo(hardware, selection)
        assertTrue(hardware.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(hardware).resultCode)
        assertTrue(AppSettingsDataManager().hasPrinterConfigured())
    }

    @Test
    fun terminalsOfferTheirBuiltInPrinterAndTheStoneOneAsksForItsActivationCode() {
        // ShadowBuild sets the values android.os.Build reports. The screen therefore sees a PAX
        // A920 and names it "Pax A920" in the hardware name text.
        ShadowBuild.setManufacturer("PAX")
        ShadowBuild.setModel("A920")
        val pax = Robolectric.buildActivity(HardwarePrinterDeviceActivity::class.java).setup().get()
        assertEquals(pax.getString(R.string.hardware_printer_device_printer_name, "Pax A920"),
            pax.findViewById<TextView>(R.id.hardware_name_text).text.toString())
        // Confirming the PAX printer opens the configured screen and saves the PAX_A920 model with
        // a HARDWARE device, with no activation code.
        tap(pax, R.id.confirm_button)
        assertEquals(PrinterConfiguredActivity::class.java.name, next(pax).component!!.className)
        val settings = AppSettingsDataManager().appSettings
        assertEquals(Printer.Model.PAX_A920.name, settings.printerModel)
        assertEquals(Printer.DeviceType.HARDWARE, settings.printerDevice!!.printerDeviceType)
        assertNull(settings.hardwareActivationCode)

        // The PAX model and device are cleared first, so the hasPrinterConfigured check at the end
        // reads false only if the LANDI path saved nothing.
        AppSettingsDataManager().appSettings = settings.apply { printerModel = null; printerDevice = null }
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        val stone = Robolectric.buildActivity(HardwarePrinterDeviceActivity::class.java).setup().get()
        tap(stone, R.id.confirm_button)
        // On the LANDI terminal, confirming shows the activation sheet as a fragment instead. No
        // screen is started and no printer counts as configured.
        assertTrue(idleUntil { (stone as FragmentActivity).supportFragmentManager.fragments.any { it is HardwareActivationBottomSheetDialogFragment } })
        assertNull(shadowOf(stone).peekNextStartedActivityForResult())
        assertFalse(AppSettingsDataManager().hasPrinterConfigured())
    }

    @Test
    fun withNoPairedPrinterTheNotFoundScreenLeadsToBluetoothSettings() {
        // No printer was registered through StandIns.printer in this test, so the list is empty
        // and the empty view shows in place of the content.
        val selection = Robolectric.buildActivity(BluetoothDeviceSelectionActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, selection.findViewById<View>(R.id.content_empty_view).visibility)
        assertEquals(View.GONE, selection.findViewById<View>(R.id.content_view).visibility)

        tap(selection, R.id.not_found_button)
        // A plain Activity type is enough here: only views are tapped, and open takes the class
        // from the intent.
        val notFound = open<Activity>(next(selection))
        tap(notFound, R.id.understood_button)
        val bluetoothSettings = next(notFound)
        // Only the intent's action is checked; the system Bluetooth settings screen itself never
        // runs.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, bluetoothSettings.action)

        // the user pairs the printer there and comes back: the list shows it
        StandIns.printer("MPT-II", "00:11:22:33:44:77")
        // The printer is registered before any result comes back. The settings result reaches the
        // not-found screen first, which must finish; its own result then reaches the selection,
        // which now shows the content view with one device.
        shadowOf(notFound).receiveResult(bluetoothSettings, Activity.RESULT_CANCELED, null)
        returnTo(selection, notFound)
        assertEquals(View.VISIBLE, selection.findViewById<View>(R.id.content_view).visibility)
        assertEquals(1, selection.findViewById<RecyclerView>(R.id.bluetooth_devices_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun darumaTestPrintFromSettingsWaitsForTheStoragePermission() {
        StandIns.printer("DR800", "00:11:22:33:44:66")
        // usePrinter makes the Daruma model and its Bluetooth device the configured printer, so
        // the test screen prints to it without going through setup.
        PrintFixture.usePrinter(Printer.Model.DARUMA_DRM_380,
            PrinterDevice("00:11:22:33:44:66", "DR800", Printer.DeviceType.BLUETOOTH.name))
        val test = Robolectric.buildActivity(PrinterTestActivity::class.java).setup().get()
        tap(test, R.id.print_button)
        // The permission screen is read from the plain started-activity queue, not through next,
        // and it must be StoragePermissionsActivity.
        val permissionIntent = shadowOf(test).nextStartedActivity
        assertEquals(StoragePermissionsActivity::class.java.name, permissionIntent.component!!.className)

        val permissions = open<StoragePermissionsActivity>(permissionIntent)
        tap(permissions, R.id.allow_button)
        val request = shadowOf(permissions).lastRequestedPermission
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        assertEquals(storage.toList(), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        // The grant is applied to the shadow application first, and then the result is delivered
        // by hand. Both entries are 0, which is PackageManager.PERMISSION_GRANTED, and the
        // permission screen must finish on it.
        permissions.onRequestPermissionsResult(request.requestCode, storage, intArrayOf(0, 0))
        assertTrue(permissions.isFinishing)

        val paper = PrintFixture.paper("daruma")
        val before = if (paper.exists()) paper.length() else 0L
        // The condition is never true, so this idles for the whole limit it is given; its result
        // is ignored on purpose.
        idleUntil(1_000) { false } // the button takes one tap in a while
        tap(test, R.id.print_button)
        // With the permission granted, the second tap prints, and the new text must name the
        // model.
        assertTrue(idleUntil { paper.exists() && paper.readText().substring(before.toInt()).contains("Modelo: Daruma DRM 380") })
    }

    @Test
    fun printerTestShowsWhyThePrinterDidNotPrint() {
        // Configures a GPOS_700 hardware printer through PrintFixture. The property then makes the
        // printer report OUT_OF_PAPER, and @After clears it.
        PrintFixture.usePrinter(Printer.Model.GPOS_700, PrintFixture.hardware(Printer.Model.GPOS_700))
        System.setProperty("guichedriver.printer.state", "OUT_OF_PAPER")
        val test = Robolectric.buildActivity(PrinterTestActivity::class.java).setup().get()
        tap(test, R.id.print_button)
        assertTrue(idleUntil { dialogText() != null })
        // Only the dialog's first line is compared with the no-paper-or-cover-open message, so any
        // detail after the reason does not matter.
        assertEquals(test.getString(R.string.printer_error_no_paper_or_cover_open), dialogText()!!.lines().first())
    }
}
