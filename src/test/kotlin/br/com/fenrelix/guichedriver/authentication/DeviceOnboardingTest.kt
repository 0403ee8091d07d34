/*
 * Drives the company-code and device-login screens through Robolectric: it types into their
 * fields, taps their buttons, and waits with idleUntil for the next screen or an error dialog. It
 * then checks what AppSettingsDataManager stored. Each test builds its own activity, and the local
 * servers are started once and shared across all of them.
 */
package br.com.fenrelix.guichedriver.authentication

import android.widget.TextView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.authentication.device.DeviceAuthenticationActivity
import br.com.fenrelix.guichedriver.authentication.device.location.LocationPermissionActivity
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.settings.configuration.CompanyConfigurationActivity
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Company configuration and device login, against the ticketing API's stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class DeviceOnboardingTest {

    /**
     * Runs before every test but starts the servers only the first time, because StandIns.start
     * returns once they exist.
     */
    @Before
    fun startServers() = StandIns.start()

    @Test
    fun companyCodeStoresTheCompanyUrlAndOpensDeviceLogin() {
        val activity = Robolectric.buildActivity(CompanyConfigurationActivity::class.java).setup().get()
        // Typed in lower case, yet the stored URL below ends in "/company/VIACAO1/", so the code
        // is sent upper-cased.
        activity.findViewById<TextView>(R.id.company_code_edit_text).text = "viacao1"
        activity.findViewById<android.view.View>(R.id.next_button).performClick()

        // The peek leaves the started intent in place for the assertion that takes it on the next
        // line.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(DeviceAuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val url = AppSettingsDataManager().appSettings.urlBase!!
        assertTrue(url, url.endsWith("/company/VIACAO1/"))
        // The network layer must already use the stored URL, not only the settings.
        assertEquals(url, RetrofitManager.baseUrl())

        // The next start goes straight past the company screen.
        val again = Robolectric.buildActivity(CompanyConfigurationActivity::class.java).setup().get()
        // A second screen built after a stored URL starts device login while being set up, and
        // finishes itself.
        assertEquals(DeviceAuthenticationActivity::class.java.name, shadowOf(again).nextStartedActivity?.component?.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun unknownOrEmptyCompanyCodeIsRefused() {
        val activity = Robolectric.buildActivity(CompanyConfigurationActivity::class.java).setup().get()
        // Tapping with an empty field only sets the layout's error, with no call to the server.
        activity.findViewById<android.view.View>(R.id.next_button).performClick()
        assertEquals(activity.getString(R.string.empty_field_error_message),
            activity.findViewById<TextInputLayout>(R.id.company_code_layout).error?.toString())

        // The condition never holds, so this just lets 1.5 s pass on the app's threads.
        idleUntil(1_500) { false } // the button takes one tap a second
        activity.findViewById<TextView>(R.id.company_code_edit_text).text = "NOPE"
        activity.findViewById<android.view.View>(R.id.next_button).performClick()

        assertTrue(idleUntil { dialogText() != null })
        // The expected text is the error format with an empty argument, trimmed. Only its prefix
        // is compared, whatever the server's part adds after it.
        assertTrue(dialogText()!!, dialogText()!!.startsWith(activity.getString(R.string.company_configuration_code_error, "").trim()))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(AppSettingsDataManager().appSettings.urlBase)
    }

    /** The screen closes (rotated, or left) while its code is being checked: the answer doesn't reach it. */
    @Test
    fun anAnswerAfterTheScreenClosedIsDropped() {
        val screen = Robolectric.buildActivity(CompanyConfigurationActivity::class.java).setup()
        val activity = screen.get()
        activity.findViewById<TextView>(R.id.company_code_edit_text).text = "viacao1"
        activity.findViewById<android.view.View>(R.id.next_button).performClick()
        // Closed right after the tap, before the app's threads have run and before any answer has
        // come.
        screen.pause().stop().destroy()

        // Gives the answer time to arrive. Neither a screen change nor a stored URL may follow.
        idleUntil(2_000) { false }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(AppSettingsDataManager().appSettings.urlBase)
    }

    /**
     * Fills both fields and taps login without waiting, so each caller decides what to wait for.
     */
    private fun login(user: String, password: String): DeviceAuthenticationActivity {
        val activity = Robolectric.buildActivity(DeviceAuthenticationActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.user_edit_text).text = user
        activity.findViewById<TextView>(R.id.password_edit_text).text = password
        activity.findViewById<android.view.View>(R.id.login_button).performClick()
        return activity
    }

    @Test
    fun deviceLoginStoresTheTokenAndAsksForLocation() {
        // The credentials the server accepts. The next two tests use wrong ones.
        val activity = login("pos01", "senha01")

        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(LocationPermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNotNull(AppSettingsDataManager().appSettings.deviceAuthenticationAccessToken)
    }

    @Test
    fun deviceLoginShowsFieldAndServerErrors() {
        // Empty fields are refused on the spot, with both layouts showing the error and no wait
        // needed.
        val empty = login("", "")
        assertEquals(empty.getString(R.string.empty_field_error_message),
            empty.findViewById<TextInputLayout>(R.id.user_input_layout).error?.toString())
        assertEquals(empty.getString(R.string.empty_field_error_message),
            empty.findViewById<TextInputLayout>(R.id.password_input_layout).error?.toString())

        val wrong = login("pos01", "errada")
        assertTrue(idleUntil { dialogText() != null })
        // The dialog carries the server's refusal text, and nothing is stored or opened
        // afterwards.
        assertTrue(dialogText()!!, dialogText()!!.contains("Senha incorreta"))
        assertNull(AppSettingsDataManager().appSettings.deviceAuthenticationAccessToken)
        assertNull(shadowOf(wrong).nextStartedActivity)
    }
}
