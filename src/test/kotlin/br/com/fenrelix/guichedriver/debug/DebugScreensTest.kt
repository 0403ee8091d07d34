/*
 * Opens DebugActivity directly, checks that it shows RetrofitManager.baseUrl(), and follows its
 * print button to DebugPrinterActivity. A Bluetooth printer is registered through StandIns.printer
 * and the HostBluetooth shadows, and printed text lands in generic-printer.txt under
 * guichedriver.print.dir. The print helper prints twice, anonymous and then nominal, and returns
 * only the text each print appended.
 */
package br.com.fenrelix.guichedriver.debug

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.HostBluetooth
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.debug.ticket.DebugPrinterActivity
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The debug screen (no menu shows it: opened by its name) and its sample ticket print. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class, shadows = [HostBluetooth.Device::class, HostBluetooth.Socket::class])
class DebugScreensTest {

    @Test
    fun showsTheApiAddressAndPrintsTheSampleTicketAsTheSwitchesSay() {
        StandIns.start()
        StandIns.printer("Impressora-BT", "00:11:22:33:44:55")
        Session.printer()
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // The screen shows "API: " followed by the base URL.
        assertEquals("API: ${RetrofitManager.baseUrl()}", debug.findViewById<TextView>(R.id.retrofit_url_text).text.toString())
        debug.findViewById<View>(R.id.debug_simulate_print_ticket).performClick()
        // The simulate button starts DebugPrinterActivity, whose intent is reused below to build
        // that screen.
        val opened = shadowOf(debug).nextStartedActivity
        assertEquals(DebugPrinterActivity::class.java.name, opened.component?.className)

        val printer = Robolectric.buildActivity(DebugPrinterActivity::class.java, opened).setup().get()
        val paper = File(System.getProperty("guichedriver.print.dir"), "generic-printer.txt")
        fun print(nominal: Boolean): String {
            // The file length before printing, or 0 if the file does not exist yet, so each
            // print's text is read from where the previous one ended.
            val before = if (paper.exists()) paper.readText().length else 0
            printer.findViewById<CompoundButton>(R.id.switch_nominal_sale).isChecked = nominal
            printer.findViewById<View>(R.id.print_button).performClick()
            // Waits up to 20_000 for two things together: the file has grown and content_view is
            // visible again.
            assertTrue(idleUntil(20_000) { paper.exists() && paper.readText().length > before &&
                printer.findViewById<View>(R.id.content_view).visibility == View.VISIBLE })
            // Uppercased so the checks do not depend on the case the ticket is printed in.
            return paper.readText().substring(before).uppercase()
        }
        val anonymous = print(nominal = false)
        // Without the nominal switch the ticket has the sample header and city but no passenger
        // name.
        assertTrue(anonymous, anonymous.contains("BILHETERIA MODELO") && anonymous.contains("JACAREI"))
        assertFalse(anonymous, anonymous.contains("PASSAGEIRO EXEMPLO"))
        val nominal = print(nominal = true)
        // With the switch on, the passenger name and the document 12345678900 appear.
        assertTrue(nominal, nominal.contains("PASSAGEIRO EXEMPLO") && nominal.contains("12345678900"))
    }
}
