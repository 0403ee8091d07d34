/*
 * Drives MainActivity after Session.loggedIn, for an operator named Maria Souza. The tests cover
 * the welcome view, the drawer header and menu, the minimum-version gate, the list of started and
 * downloaded travels, the sheet that opens a downloaded travel, and the rules for starting another
 * travel. travels writes company 1, its bus line and service 101 with three stops into Realm, then
 * saves the given travels; travel builds one on that service with a chosen origin, opened time and
 * sync time. Tests wait on the list's item count because it fills asynchronously, with each
 * section adding a header row. The version test sets system properties and clears them in finally.
 */
package br.com.fenrelix.guichedriver.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.realmListOf
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.ServiceTravelLegStop
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.settings.SettingsActivity
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.starttravel.StartTravelOriginActivity
import br.com.fenrelix.guichedriver.tapItem
import br.com.fenrelix.guichedriver.update.UpdateAppActivity
import com.google.android.material.navigation.NavigationView
import io.realm.Realm
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The dashboard: welcome view, drawer, version gate, travels started/opened, new-travel gate, exit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class MainDashboardTest {

    @Before
    fun setUp() {
        StandIns.start()
        Session.loggedIn()
    }

    private fun dashboard(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Extension that reads a TextView's text as a String, used for the welcome line.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun welcomesTheOperatorAndLeadsToItsScreens() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        // With no travel saved yet, the welcome view shows.
        assertTrue(idleUntil { main.findViewById<View>(R.id.start_travel_view).visibility == View.VISIBLE })
        assertEquals("Olá, Maria!", main.text(R.id.start_travel_welcome_user_text))

        // Back from starting a travel, its list takes the welcome view's place.
        travels(true, travel(1L, opened = System.currentTimeMillis()))
        // Pausing and resuming makes the dashboard reload; the one travel plus its section header
        // give two items.
        screen.pause().resume()
        assertTrue(idleUntil { main.findViewById<RecyclerView>(R.id.travels_recycler_view).adapter?.itemCount == 2 })
        assertEquals(View.GONE, main.findViewById<View>(R.id.start_travel_view).visibility)
        val drawer = main.findViewById<NavigationView>(R.id.nav_view)
        // The drawer header shows the operator's first letter and full name.
        assertEquals("M", drawer.getHeaderView(0).findViewById<TextView>(R.id.operator_first_letter_text).text.toString())
        assertEquals("Maria Souza", drawer.getHeaderView(0).findViewById<TextView>(R.id.operator_name_text).text.toString())
        assertFalse(drawer.menu.findItem(R.id.nav_main_debug).isVisible)

        // The menu action and the button each start one screen; nextStartedActivity consumes each
        // intent, so the second check sees only the button's.
        drawer.menu.performIdentifierAction(R.id.nav_main_settings, 0)
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        main.findViewById<View>(R.id.add_travel_button).performClick()
        assertEquals(StartTravelOriginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // Back asks before leaving; button1 is the dialog's positive button, which confirms and
        // finishes the activity.
        main.onBackPressed()
        assertEquals(main.getString(R.string.main_exit_message), dialogText()!!.lines().first())
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        assertTrue(idleUntil { main.isFinishing })
    }

    @Test
    fun aMinimumVersionAboveThisBuildForcesTheUpdate() {
        try {
            // The property sets the minimum version the servers report; 3530 forces
            // UpdateAppActivity and finishes the dashboard.
            System.setProperty("guichedriver.api.minVersion", "3530")
            val forced = dashboard()
            assertTrue(idleUntil { shadowOf(forced).peekNextStartedActivity() != null })
            assertEquals(UpdateAppActivity::class.java.name, shadowOf(forced).nextStartedActivity.component?.className)
            assertTrue(forced.isFinishing)

            // This build itself as minimum, a later one only recommended: no update asked.
            System.setProperty("guichedriver.api.minVersion", "3529")
            System.setProperty("guichedriver.api.recommendedVersion", "9999")
            val recommended = dashboard()
            assertTrue(idleUntil { recommended.findViewById<View>(R.id.start_travel_view).visibility == View.VISIBLE })
            assertFalse(recommended.isFinishing)
        } finally {
            System.clearProperty("guichedriver.api.minVersion")
            System.clearProperty("guichedriver.api.recommendedVersion")
        }
    }

    /** Company 1's service 101 São Paulo → Ribeirão Preto, and travels on it. */
    private fun travels(multipleTravels: Boolean, vararg travels: Travel) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // enableMultipleTravels decides whether add_travel_button may start a new travel while
        // another exists.
        realm.copyToRealmOrUpdate(CompanyData(id = 1L, name = "Viação Fenrelix", enableMultipleTravels = multipleTravels))
        realm.copyToRealmOrUpdate(BusLine(11L, "São Paulo - Ribeirão Preto", 1L, "11-0001"))
        // Leg stop ids 1, 2 and 4 are São Paulo, Campinas and Ribeirão Preto; travel() uses them
        // as origins with 4 as destination, so origin 2 shows as Campinas in the sheet.
        realm.copyToRealmOrUpdate(ServiceTravel(id = 101L, name = "SPO-RAO 08:00", companyId = 1L, busLineId = 11L,
            passBy = "Campinas, Limeira", stops = realmListOf(
                ServiceTravelLegStop(1011L, 1L, "São Paulo", "SP", "08:00"),
                ServiceTravelLegStop(1012L, 2L, "Campinas", "SP", "09:30"),
                ServiceTravelLegStop(1014L, 4L, "Ribeirão Preto", "SP", "12:00"))))
        realm.commitTransaction()
        // Travels are saved through TravelRepository after the Realm transaction is committed.
        travels.forEach { TravelRepository().save(it) }
    }

    /**
     * synced defaults to one minute ago; a sync time later than the device clock makes the
     * dashboard refuse to open the travel.
     */
    private fun travel(origin: Long, opened: Long?, synced: Long = System.currentTimeMillis() - 60_000) =
        Travel(busLineId = 11L, serviceTravelId = 101L, originLegStopId = origin, destinationLegStopId = 4L,
            openedTimestamp = opened, syncTimestamp = synced).apply { dateTime = LocalDateTime.now() }

    @Test
    fun listsStartedAndOpenedTravelsAndContinuesOrOpensThem() {
        // One travel has an opened time and one has none, so they land in two sections.
        val started = travel(1L, opened = System.currentTimeMillis())
        val downloaded = travel(2L, opened = null)
        travels(true, started, downloaded)
        val main = dashboard()
        val list = main.findViewById<RecyclerView>(R.id.travels_recycler_view)
        assertTrue(idleUntil { list.adapter?.itemCount == 4 }) // two sections of one travel each

        // Position 1 is the row under the first header: the started travel, which goes straight to
        // MainSellActivity.
        list.tapItem(1)
        val continued = shadowOf(main).nextStartedActivity
        assertEquals(MainSellActivity::class.java.name, continued.component?.className)
        assertEquals(started.primaryKey, continued.getStringExtra("TRAVEL_PRIMARY_KEY"))

        // Position 3 is the downloaded travel; it first shows a sheet naming its origin.
        list.tapItem(3)
        assertTrue(idleUntil { dialogText()?.contains("Campinas") == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.start_travel_button).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(downloaded.primaryKey, opened.getStringExtra("TRAVEL_PRIMARY_KEY"))
        // Starting the travel from the sheet stores an openedTimestamp for it.
        assertNotNull(TravelRepository().findByPrimaryKey(downloaded.primaryKey)!!.openedTimestamp)

        // A company that allows several travels lets a new one start beside them.
        main.findViewById<View>(R.id.add_travel_button).performClick()
        assertEquals(StartTravelOriginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /** The system recreates the dashboard (a rotation) while a travel's sheet is open: the sheet closes. */
    @Test
    fun closesTheTravelSheetThatTheSystemRecreates() {
        // One downloaded travel: a header plus one row makes two items.
        travels(true, travel(2L, opened = null))
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.travels_recycler_view)
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        list.tapItem(1)
        assertTrue(idleUntil { dialogText()?.contains("Campinas") == true })

        // Recreates the activity while the sheet is open.
        screen.recreate()
        // The condition never holds and the result is ignored; the call only lets time pass before
        // the fragments are checked.
        idleUntil(500) { false }
        // No MainStartTravelBottomSheetDialogFragment remains in the recreated activity's fragment
        // manager.
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is MainStartTravelBottomSheetDialogFragment })
    }

    @Test
    fun refusesASecondTravelAndATravelSyncedAfterTheDeviceClock() {
        // Multiple travels are off for the company, and the travel's sync time is one hour,
        // 3_600_000 ms, ahead of the device clock.
        travels(false, travel(1L, opened = null, synced = System.currentTimeMillis() + 3_600_000))
        val main = dashboard()
        val list = main.findViewById<RecyclerView>(R.id.travels_recycler_view)
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })

        // With one travel present and multiple travels off, adding another shows the cannot-open
        // message.
        main.findViewById<View>(R.id.add_travel_button).performClick()
        assertTrue(dialogText()!!.startsWith(main.getString(R.string.main_travel_cannot_open_travels)))
        // Dismissed so the dialog shown by the next tap is the latest one.
        ShadowDialog.getLatestDialog().dismiss()

        // Opening a travel synced in the future shows the date-time error and starts no screen.
        list.tapItem(1)
        assertTrue(dialogText()!!.contains(main.getString(R.string.start_travel_summary_date_time_error)))
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
