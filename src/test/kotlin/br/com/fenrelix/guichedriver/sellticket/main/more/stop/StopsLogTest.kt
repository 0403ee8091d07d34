/*
 * Tests recording stops for a travel and listing them in the stops log. The setup opens a travel,
 * grants fine location and places the device at a fixed position, so saved records carry those
 * coordinates. One test goes from the empty log to StopActivity, picks a driver exchange, fetches
 * the driver from DriverSelectionActivity, saves, and checks the stored TrackingData and the
 * refreshed log; the other checks when inserting is enabled and that the log keeps only this
 * travel's stop records.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more.stop

import android.Manifest
import android.content.Intent
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.layOut
import br.com.fenrelix.guichedriver.model.StopTypeCode
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.main.close.driver.DriverSelectionActivity
import br.com.fenrelix.guichedriver.sellticket.main.more.stop.display.StopsDetailActivity
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.receive
import br.com.fenrelix.guichedriver.sellticket.texts
import br.com.fenrelix.guichedriver.shared.database.TrackingDataRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.tapItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The travel's stops log — the stops recorded (reason, driver exchange, position) and listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class StopsLogTest {

    /**
     * Primary key of the travel opened in openTravel and passed to every screen.
     */
    private lateinit var travel: String

    @Before
    fun openTravel() {
        StandIns.start()
        travel = Sale.travel(Sale.Service.VIACAO)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // These coordinates are what the first test expects as the saved record's latitude and
        // longitude.
        StandIns.location(-22.9, -47.06)
    }

    /**
     * Whether the insert button is enabled, which these tests read as the screen's verdict on
     * whether the form is complete.
     */
    private fun StopActivity.insertEnabled() = findViewById<TextView>(R.id.insert_button).isEnabled

    /** The stop reasons as the spinner lists them, after its hint. */
    private fun StopActivity.choose(type: StopTypeCode) =
        findViewById<Spinner>(R.id.stop_type_spinner).setSelection(StopTypeCode.values().indexOf(type) + 1)

    @Test
    fun aDriverExchangeIsRecordedWithTheNewDriverAndListed() {
        val log = Robolectric.buildActivity(StopsDetailActivity::class.java,
            Intent().putExtra("TRAVEL_PRIMARY_KEY", travel)).setup()
        // With no stops recorded yet, the empty-log message is shown.
        assertTrue(log.get().findViewById<TextView>(R.id.stop_text_view_not_register).isShown)

        log.get().findViewById<TextView>(R.id.insert_button).performClick()
        val stop = log.get().opened<StopActivity>()
        stop.choose(StopTypeCode.DRIVER_EXCHANGE)
        // Idles up to 200 ms so the spinner's selection is handled before the button state is
        // read.
        idleUntil(200) { false }
        assertFalse(stop.insertEnabled()) // the new driver is still missing
        stop.findViewById<TextView>(R.id.stop_driver_selection_input).requestFocus() // the field opens the driver list
        val drivers = stop.opened<DriverSelectionActivity>()
        // The driver list is opened with IS_ON_STOP set to true.
        assertTrue(drivers.intent.getBooleanExtra(StopActivity.IS_ON_STOP, false))
        drivers.findViewById<RecyclerView>(R.id.drivers_recycler_view).tapItem(1) // João Lima
        // receive hands the driver list's result back to the stop screen.
        stop.receive(drivers)
        assertEquals("João Lima", stop.findViewById<TextView>(R.id.stop_driver_selection_input).text.toString())
        assertTrue(stop.insertEnabled())

        stop.findViewById<TextView>(R.id.insert_button).performClick()
        // Waits for the dialog shown after the stop is saved.
        assertTrue(idleUntil { dialogText() != null })
        // single fails unless exactly one stop record is stored for the travel.
        val record = TrackingDataRepository().findDataStop(TravelRepository().findByPrimaryKey(travel)!!).single()
        assertEquals(listOf(TrackingTypeCode.STOP.code, StopTypeCode.DRIVER_EXCHANGE.code),
            listOf(record.typeCode, record.stopType))
        // The record keeps the session seller as seller, the chosen driver as user and service
        // travel id 101.
        assertEquals(listOf(Session.MARIA, Session.JOAO, 101L), listOf(record.sellerId, record.userId, record.serviceTravelId))
        // Coordinates are compared with a tolerance of 1e-9.
        assertEquals(-22.9, record.latitude!!, 1e-9)
        assertEquals(-47.06, record.longitude!!, 1e-9)

        // The positive button closes the dialog, after which the stop screen finishes.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().let { (it as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() }
        assertTrue(idleUntil { stop.isFinishing })
        // Taking the log through stop and restart reloads its list with the new record.
        log.pause().stop().restart().resume() // back on the log
        val list = log.get().findViewById<RecyclerView>(R.id.stop_recycler_view).apply { layOut() }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(list.texts(), list.texts().startsWith("Troca de motorista\n"))
        // The row starts with the stop type's label and ends with the seller's name.
        assertTrue(list.texts(), list.texts().endsWith("\nMaria Souza"))
    }

    @Test
    fun aStopNeedsAReasonAndOnlyTheTravelsStopsAreListed() {
        val stop = Robolectric.buildActivity(StopActivity::class.java, Intent().putExtra("TRAVEL_PRIMARY_KEY", travel)).setup().get()
        assertFalse(stop.insertEnabled())
        // For a scheduled stop the reason alone enables inserting; no driver is asked for.
        stop.choose(StopTypeCode.SCHEDULED)
        idleUntil(200) { false }
        assertTrue(stop.insertEnabled())
        // back to the hint: nothing chosen, even though a reason was chosen before
        stop.findViewById<Spinner>(R.id.stop_type_spinner).setSelection(0)
        idleUntil(200) { false }
        assertFalse(stop.insertEnabled())
        stop.choose(StopTypeCode.VEHICLE_DEFECT)
        idleUntil(200) { false }
        stop.findViewById<TextView>(R.id.insert_button).performClick()
        assertTrue(idleUntil { dialogText() != null })

        // The log lists this travel's stops only: not another service's stop, nor this travel's other records.
        val today = org.joda.time.LocalDate.now().toString()
        // Two rows that must not be listed: a stop of service 102 and a POSITION record of this
        // travel's service 101.
        TrackingDataRepository().saveAll(listOf(
            TrackingData(serviceTravelId = 102, travelDate = today, originLegStopId = 1, sellerId = Session.MARIA,
                deviceTimestamp = 1L, typeCode = TrackingTypeCode.STOP.code, stopType = StopTypeCode.SCHEDULED.code),
            TrackingData(serviceTravelId = 101, travelDate = today, originLegStopId = 1, sellerId = Session.MARIA,
                deviceTimestamp = 1L, typeCode = TrackingTypeCode.POSITION.code)))
        val log = Robolectric.buildActivity(StopsDetailActivity::class.java, Intent().putExtra("TRAVEL_PRIMARY_KEY", travel)).setup().get()
        val list = log.findViewById<RecyclerView>(R.id.stop_recycler_view).apply { layOut() }
        // Only the vehicle-defect stop saved above is listed.
        assertEquals(1, list.adapter!!.itemCount)
        // Compared against the string resource rather than a literal.
        assertTrue(list.texts(), list.texts().startsWith(log.getString(R.string.stop_type_vehicle_defect) + "\n"))
    }
}
