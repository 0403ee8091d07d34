/*
 * Runs the Stone terminal's printer activation against the Stone SDK under Robolectric. setUp
 * makes the device a LANDI APOS A8OVS, resets SdkProcess, starts StoneStart and waits for
 * SDKInitialized; tearDown resets SdkProcess again. Each test builds
 * HardwarePrinterDeviceActivity, goes through activate, and waits up to 20_000 for either an error
 * dialog or the configured screen. It then checks what AppSettingsDataManager kept.
 */
package br.com.fenrelix.guichedriver.settings.printer.hardware

import android.app.Activity
import android.view.View
import android.widget.EditText
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.settings.printer.configured.PrinterConfiguredActivity
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import stone.application.SdkProcess
import stone.application.StoneStart
import stone.cache.ApplicationCache

/** The printer setup on the Stone POS: the merchant's activation code, then the built-in printer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class HardwarePrinterStoneActivationTest {

    @Before
    fun setUp() {
        StandIns.start()
        // SdkProcess is reset here before init and again in tearDown, so each test's
        // StoneStart.init starts from the same place.
        SdkProcess.reset()
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        StoneStart.init(RuntimeEnvironment.getApplication())
        // setUp fails unless idleUntil sees StoneStart.SDKInitialized become true, so no test
        // starts before the SDK reports ready.
        assertTrue(idleUntil { StoneStart.SDKInitialized })
    }

    @After
    fun tearDown() = SdkProcess.reset()

    @Test
    fun activatesTheCodeAndConfiguresThePrinter() {
        val refused = Robolectric.buildActivity(HardwarePrinterDeviceActivity::class.java).setup().get()
        // The refused code must end in a dialog starting with the activation-code error and leave
        // hardwareActivationCode null. A new screen is then built for the accepted code, so
        // nothing from the refusal carries over.
        activate(refused, "12345")
        val message = refused.getString(R.string.hardware_printer_device_activation_code_error)
        assertTrue(idleUntil(20_000) { dialogText()?.startsWith(message) == true })
        assertEquals(null, AppSettingsDataManager().appSettings.hardwareActivationCode)

        val screen = Robolectric.buildActivity(HardwarePrinterDeviceActivity::class.java).setup().get()
        activate(screen, "100000001")
        assertTrue(idleUntil(20_000) { shadowOf(screen).peekNextStartedActivity() != null })
        assertEquals(PrinterConfiguredActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        val settings = AppSettingsDataManager().appSettings
        // After success, the code and the model name STONE_APOS_A8 are both stored. The SDK's
        // merchant cache, decrypted through ApplicationCache, holds exactly one merchant with that
        // stone code.
        assertEquals(listOf("100000001", "STONE_APOS_A8"), listOf(settings.hardwareActivationCode, settings.printerModel))
        assertEquals(listOf("100000001"),
            ApplicationCache(screen).decryptFileJSON("merchant_info.txt").orEmpty().map { it.stoneCode })
    }

    /** Under the SDK's auth module the SDK keeps the environment and refuses the app's: the activation fails. */
    @Test
    fun anSdkThatRefusesTheEnvironmentFailsTheActivation() {
        // The toggle is a JVM-wide system property, so finally clears it even when an assertion
        // fails, before the next test runs.
        System.setProperty("stone.toggle.sdk-integration-with-auth-module", "true")
        try {
            val screen = Robolectric.buildActivity(HardwarePrinterDeviceActivity::class.java).setup().get()
            activate(screen, "100000001")
            val message = screen.getString(R.string.hardware_printer_device_unknown_error)
            assertTrue(idleUntil(20_000) { dialogText()?.startsWith(message) == true })
            assertEquals(null, AppSettingsDataManager().appSettings.hardwareActivationCode)
        } finally {
            System.clearProperty("stone.toggle.sdk-integration-with-auth-module")
        }
    }

    /** Taps the built-in printer and types the code in the activation sheet, as the user does. */
    private fun activate(activity: Activity, code: String) {
        activity.findViewById<View>(R.id.confirm_button).performClick()
        // The sheet lives in a dialog, not in the activity's view tree, so it is looked up through
        // ShadowDialog's latest dialog once that dialog holds the code field.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.activation_code_edit_text) != null })
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.activation_code_edit_text).setText(code)
        sheet.findViewById<View>(R.id.activate_button).performClick()
    }
}
