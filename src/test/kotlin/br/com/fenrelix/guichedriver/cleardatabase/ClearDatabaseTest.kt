/*
 * Checks the clear-database screen against three device logins and against a local travel that
 * stops the clear before any request is sent. Each test logs in with Session.loggedIn, writes a
 * LegStop and a BatchTicket through store, taps confirm on ClearDatabaseActivity, then counts
 * Realm records and reads AppSettingsDataManager. The outcomes are: a travel-data clear that opens
 * the success screen and keeps users, printer and token; a full clear that empties everything and
 * shows the restart message; and a refusal that opens the error screen with an error type and
 * deletes nothing.
 */
package br.com.fenrelix.guichedriver.cleardatabase

import android.view.View
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.cleardatabase.error.ClearDatabaseErrorActivity
import br.com.fenrelix.guichedriver.cleardatabase.success.ClearDatabaseSuccessActivity
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The server decides the kind of clear for each device (pos01 travel data, pos02 everything, pos03 refused). */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class ClearDatabaseTest {

    @Before
    fun startServers() = StandIns.start()

    private fun realm() = Realm.getDefaultInstance()

    /** Travel data on the device: a leg stop and a downloaded batch sale. */
    private fun travelData() = store(LegStop(1L, "SPO", "São Paulo", "SP"), BatchTicket(id = 501L, locator = "LOTE0501"))

    /**
     * Writes all records in one transaction; copyToRealmOrUpdate replaces a record with the same
     * primary key, so repeat calls update rather than duplicate.
     */
    private fun store(vararg records: io.realm.RealmModel) {
        val realm = realm()
        realm.beginTransaction()
        records.forEach { realm.copyToRealmOrUpdate(it) }
        realm.commitTransaction()
    }

    /**
     * Sets up the screen and clicks confirm once; the outcome arrives asynchronously, so callers
     * wait for a started activity or a dialog.
     */
    private fun confirmClear(): ClearDatabaseActivity =
        Robolectric.buildActivity(ClearDatabaseActivity::class.java).setup().get().also {
            it.findViewById<View>(R.id.confirm_button).performClick()
        }

    /**
     * count() returns a Long, so expected values are written as 0L, 1L and 2L.
     */
    private fun count(type: Class<out io.realm.RealmModel>) = realm().where(type).count()

    @Test
    fun clearTravelKeepsSettingsPrinterAndOperators() {
        Session.loggedIn("pos01", "senha01")
        travelData()

        val clear = confirmClear()
        assertTrue(idleUntil { shadowOf(clear).peekNextStartedActivity() != null })
        assertEquals(ClearDatabaseSuccessActivity::class.java.name, shadowOf(clear).nextStartedActivity.component?.className)
        // Both leg stops and batch tickets are gone.
        assertEquals(0L, count(LegStop::class.java) + count(BatchTicket::class.java))
        // The two operators remain.
        assertEquals(2L, count(User::class.java))
        val settings = AppSettingsDataManager()
        assertTrue(settings.hasPrinterConfigured())
        // The device access token is still set.
        assertNotNull(settings.appSettings.deviceAuthenticationAccessToken)
    }

    @Test
    fun clearAllLeavesNothingAndAsksToRestart() {
        Session.loggedIn("pos02", "senha02")
        travelData()

        val clear = confirmClear()
        assertTrue(idleUntil { dialogText() != null })
        // The full clear ends in a dialog carrying the restart message, not in a new screen.
        assertTrue(dialogText()!!.contains(clear.getString(R.string.clear_all_database_show_message)))
        assertEquals(0L, count(LegStop::class.java) + count(BatchTicket::class.java) + count(User::class.java))
        // Unlike the travel-data clear, the printer setup and the device token are removed too.
        assertFalse(AppSettingsDataManager().hasPrinterConfigured())
        assertNull(AppSettingsDataManager().appSettings.deviceAuthenticationAccessToken)
    }

    @Test
    fun refusedByTheServerOrWhileATravelIsOpen() {
        Session.loggedIn("pos03", "senha03")
        travelData()

        val refused = confirmClear()
        assertTrue(idleUntil { shadowOf(refused).peekNextStartedActivity() != null })
        val error = shadowOf(refused).nextStartedActivity
        assertEquals(ClearDatabaseErrorActivity::class.java.name, error.component?.className)
        // The error type travels as the enum constant's name in the CLEAR_DATABASE_ERROR_TYPE
        // extra.
        assertEquals(ClearDatabaseOperation.ErrorType.NOT_PERMITTED.name, error.getStringExtra("CLEAR_DATABASE_ERROR_TYPE"))
        // The refused clear deleted nothing: the leg stop is still there.
        assertEquals(1L, count(LegStop::class.java))

        // With a travel on the device the server is not even asked.
        store(Travel())
        // Counts the drop-database-safely calls so far; an equal count after the second confirm
        // shows the local check ran before any request was sent.
        val asked = StandIns.api!!.requests.count { it.endsWith("/drop-database-safely") }
        val open = confirmClear()
        assertTrue(idleUntil { shadowOf(open).peekNextStartedActivity() != null })
        assertEquals(ClearDatabaseOperation.ErrorType.HAS_OPENED_TRAVELS.name,
            shadowOf(open).nextStartedActivity.getStringExtra("CLEAR_DATABASE_ERROR_TYPE"))
        assertEquals(asked, StandIns.api!!.requests.count { it.endsWith("/drop-database-safely") })
        assertEquals(1L, count(LegStop::class.java))
    }
}
