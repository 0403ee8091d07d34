/*
 * Runs the operator login flow under Robolectric, with StandIns.start() bringing the servers up
 * before each test. Session.device() and Session.printer() prepare the device first, and
 * operatorList() then waits until the list holds the two operators, João Lima and Maria Souza. The
 * tests cover an operator with a blank name, picking Maria and trying a wrong and then the right
 * password, the printer setup screen that opens when no printer exists, search filtering, and
 * UsersManager keeping the users' md5 only after a successful download. The md5 test sets the
 * guichedriver.api.refuse property and clears it in finally, so later requests get normal answers.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.layOut
import br.com.fenrelix.guichedriver.tapItem
import br.com.fenrelix.guichedriver.main.MainActivity
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.settings.printer.hardware.HardwarePrinterDeviceActivity
import br.com.fenrelix.guichedriver.shared.UsersManager
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Operator login: the printer gate, the operator list from the stand-in, the bcrypt password check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class OperatorLoginTest {

    /**
     * Runs before every test; the md5 test reads the request log in StandIns.api, so the servers
     * must already be up.
     */
    @Before
    fun startServers() = StandIns.start()

    /**
     * Sets up the operator screen and asserts the recycler reaches exactly two items, so every
     * caller starts from the full list; a different server list fails here rather than inside the
     * test body.
     */
    private fun operatorList(): OperatorAuthenticationActivity =
        Robolectric.buildActivity(OperatorAuthenticationActivity::class.java).setup().get().also { activity ->
            assertTrue(idleUntil { activity.findViewById<RecyclerView>(R.id.operators_recycler_view).adapter?.itemCount == 2 })
        }

    /** An operator the server sends with an empty name is listed with an empty initial. */
    @Test
    fun anOperatorWithAnEmptyNameIsListed() {
        // Device first, then printer: without Session.printer() the screen starts printer setup
        // instead of listing operators, as withoutPrinterTheListWaitsForPrinterSetup shows.
        Session.device()
        Session.printer()
        val list = operatorList()
        // Replaces the two listed operators with one user, id 3, whose name is empty, so adapter
        // position 0 below is that user.
        list.showUsers(listOf(User(3L, "")))
        val operators = list.findViewById<RecyclerView>(R.id.operators_recycler_view)
        // Forces a layout pass so a view holder exists for position 0;
        // findViewHolderForAdapterPosition returns null for unlaid rows, and the !! would then
        // throw.
        operators.layOut()
        val row = operators.findViewHolderForAdapterPosition(0)!!.itemView
        // The row binds without error, and the initial taken from an empty name is the empty
        // string.
        assertEquals("", row.findViewById<TextView>(R.id.initial_letter_text_view).text.toString())
    }

    @Test
    fun operatorPicksNameTypesPasswordAndReachesTheDashboard() {
        Session.device()
        Session.printer()
        val list = operatorList()
        // Tapping the second row starts the password screen; the intent read next must carry
        // Maria's id, and the -1 default would fail that check.
        list.findViewById<RecyclerView>(R.id.operators_recycler_view).tapItem(1) // João Lima, Maria Souza
        val picked = shadowOf(list).nextStartedActivity
        assertEquals(Session.MARIA, picked.getLongExtra(OperatorPasswordActivity.USER_ID, -1))

        // The started intent is passed on unchanged, so the password screen reads the same USER_ID
        // extra and greets the operator by full name.
        val password = Robolectric.buildActivity(OperatorPasswordActivity::class.java, picked).setup().get()
        assertEquals("Olá, Maria Souza! Digite sua senha.", password.findViewById<TextView>(R.id.header_text_view).text.toString())
        fun enter(text: String) {
            password.findViewById<TextView>(R.id.password_edit_text).text = text
            password.findViewById<View>(R.id.login_button).performClick()
        }
        // A password that is wrong for this operator opens the error dialog, starts no screen and
        // leaves currentLoggedUserId null.
        enter("4321") // João's password
        assertTrue(idleUntil { dialogText() != null })
        assertTrue(dialogText()!!.startsWith(password.getString(R.string.operator_password_authentication_error)))
        assertNull(shadowOf(password).nextStartedActivity)
        assertNull(AppSettingsDataManager().appSettings.currentLoggedUserId)

        // The right password opens MainActivity, returns RESULT_OK to the list and stores Maria's
        // id as the logged-in user.
        enter("1234")
        // Peeks rather than takes, so the wait does not consume the intent that the next line
        // checks with nextStartedActivity.
        assertTrue(idleUntil { shadowOf(password).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(password).nextStartedActivity.component?.className)
        assertEquals(Activity.RESULT_OK, shadowOf(password).resultCode)
        assertEquals(Session.MARIA, AppSettingsDataManager().appSettings.currentLoggedUserId)
    }

    @Test
    fun withoutPrinterTheListWaitsForPrinterSetup() {
        // Only the device is prepared; with no printer the screen starts printer setup for a
        // result, passing FIRST_TIME as true, and lists no operators.
        Session.device()
        val list = Robolectric.buildActivity(OperatorAuthenticationActivity::class.java).setup().get()

        val setup = shadowOf(list).nextStartedActivityForResult
        assertEquals(HardwarePrinterDeviceActivity::class.java.name, setup.intent.component?.className)
        assertTrue(setup.intent.getBooleanExtra("FIRST_TIME", false))
        // The ?: 0 accepts either a missing adapter or an empty one.
        assertEquals(0, list.findViewById<RecyclerView>(R.id.operators_recycler_view).adapter?.itemCount ?: 0)

        // Cancelling setup sends RESULT_CANCELED back to the list, which then shows the
        // printer-not-configured dialog.
        shadowOf(list).receiveResult(setup.intent, Activity.RESULT_CANCELED, null)
        assertTrue(dialogText()!!.contains(list.getString(R.string.operator_printer_not_configured)))
    }

    @Test
    fun searchFiltersOperatorsIgnoringCaseAndAccents() {
        Session.device()
        Session.printer()
        val list = operatorList()
        val recycler = list.findViewById<RecyclerView>(R.id.operators_recycler_view)

        // Calls the presenter directly instead of typing; uppercase, unaccented JOAO still matches
        // João Lima, so one item remains.
        list.presenter.changedSearchQuery("JOAO")
        assertEquals(1, recycler.adapter!!.itemCount)
        // A lowercase surname matches Maria Souza only.
        list.presenter.changedSearchQuery("souza")
        assertEquals(1, recycler.adapter!!.itemCount)
        // With no match, content_view is hidden and the not-found view is shown, rather than an
        // empty list.
        list.presenter.changedSearchQuery("Pedro")
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.content_not_found_view).visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.content_view).visibility)
    }

    @Test
    fun usersMd5IsKeptOnlyOnceTheUsersArrive() {
        Session.device()
        val manager = UsersManager()
        val requests = StandIns.api!!.requests

        // The property names the GET /onboard/user request and the code 503, so the first check
        // reports FAIL.
        System.setProperty("guichedriver.api.refuse", "GET /onboard/user=503")
        try {
            assertEquals(UsersManager.Status.FAIL, Session.await(manager.verifyUsersUpdate()).status)
        } finally {
            System.clearProperty("guichedriver.api.refuse")
        }
        // The failed download stores no md5; as the last block shows, a stored, unchanged md5
        // skips the download, so the users would never arrive.
        assertNull(AppSettingsDataManager().appSettings.usersLastUpdatedMd5)

        // The next check downloads them again, and then keeps the md5.
        val downloaded = Session.await(manager.verifyUsersUpdate())
        assertEquals(listOf("João Lima", "Maria Souza"), downloaded.users.map { it.name })
        val md5 = AppSettingsDataManager().appSettings.usersLastUpdatedMd5
        // 32 characters is the length of an MD5 digest written in hex.
        assertTrue(md5 != null && md5.length == 32)

        // Unchanged md5: no download.
        val before = requests.count { it == "GET /onboard/user" }
        val unchanged = Session.await(manager.verifyUsersUpdate())
        assertEquals(UsersManager.Status.SUCCESS, unchanged.status)
        // SUCCESS with an empty user list means nothing changed, not that the server has no users.
        assertTrue(unchanged.users.isEmpty())
        assertEquals(before, requests.count { it == "GET /onboard/user" })
    }
}
