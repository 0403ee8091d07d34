/*
 * Walks the start-travel wizard under Robolectric: origin, destination and service lists, then the
 * summary, whose start button opens SyncActivity. syncAndReturn waits for that sync to finish with
 * RESULT_OK and hands its result back to the summary, which then finishes and leaves one Travel
 * stored. Screens are chained with the opened, receive, tap and tapItem helpers, and list waits
 * until a RecyclerView shows the expected count before anything is tapped. The logged-in company
 * decides the path: one goes straight from service to summary, while one with vehicle info adds
 * driver and vehicle selection. Two tests build the summary from the API's service 101 to check
 * the clock rule and that a service is not started twice.
 */
package br.com.fenrelix.guichedriver.starttravel

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketCertificateManager
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketTemplateManager
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.sellticket.main.close.driver.DriverSelectionActivity
import br.com.fenrelix.guichedriver.sellticket.main.close.vehicle.VehicleSelectionActivity
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.receive
import br.com.fenrelix.guichedriver.sellticket.tap
import br.com.fenrelix.guichedriver.service.BackgroundJobServiceStarter
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.TrackingDataRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.SyncService
import br.com.fenrelix.guichedriver.synchronization.SyncActivity
import br.com.fenrelix.guichedriver.synchronization.SyncOperation
import br.com.fenrelix.guichedriver.tapItem
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** The start-travel wizard, from the origin list to the travel stored after its data is synced. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class StartTravelTest {

    @Before
    fun startServers() = StandIns.start()

    /**
     * The clock offset set in theDeviceClockMustBeWithinTenMinutesOfTheServers is process-wide in
     * Joda-Time, so it is reset after every test.
     */
    @After
    fun setClockBack() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * Waits until the adapter reports exactly items entries and fails with the message otherwise.
     * It returns the list so the caller can tap in it.
     */
    private fun Activity.list(id: Int, items: Int): RecyclerView = findViewById<RecyclerView>(id).also { list ->
        assertTrue("the list did not show $items items", idleUntil { list.adapter?.itemCount == items })
    }

    /** The sync screen the summary opened runs against the stand-in; its result goes back to the summary. */
    private fun syncAndReturn(summary: StartTravelSummaryActivity) {
        val sync = summary.opened<SyncActivity>()
        assertTrue(idleUntil { sync.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(sync).resultCode)
        summary.receive(sync)
    }

    /**
     * single fails unless exactly one STARTING record is waiting to be transmitted.
     */
    private fun startingRecord(): TrackingData = TrackingDataRepository().findDataToTransmit()
        .single { it.typeCode == TrackingTypeCode.STARTING.code }

    @Test
    fun startingATravelSyncsItsDataAndStoresTheTravel() {
        Session.loggedIn()
        val origin = Robolectric.buildActivity(StartTravelOriginActivity::class.java).setup().get()
        // mid-route: Campinas, the second stop of SPO-RAO 08:00 (São Paulo 08:00, Campinas 09:30, …, Ribeirão Preto)
        origin.list(R.id.start_travel_origin_recycler_view, 5).tapItem(0) // the lists are sorted by name
        val destination = origin.opened<StartTravelDestinationActivity>()
        destination.list(R.id.start_travel_destination_recycler_view, 3).tapItem(2) // Ribeirão Preto
        val service = destination.opened<StartTravelServiceActivity>()
        val services = service.list(R.id.start_travel_service_recycler_view, 1).apply { tapItem(0) }
        // The service row shows 09:30, its time at Campinas, not the 08:00 departure from São
        // Paulo.
        assertEquals("09:30", services.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.service_description).text.toString())
        val summary = service.opened<StartTravelSummaryActivity>() // VIACAO1 keeps no vehicle info

        summary.tap(R.id.start_travel_button)
        syncAndReturn(summary)

        assertTrue(summary.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(summary).resultCode)
        val travel = TravelRepository().findAll(Travel::class.java).single()
        // 101 is the service, and 2 is Campinas, the origin tapped above.
        assertEquals(listOf(101L, 2L, 4L), listOf(travel.serviceTravelId, travel.originLegStopId, travel.destinationLegStopId))
        // the departure at the travel's origin, and the service's own at its first stop
        assertEquals(LocalDate.now().toLocalDateTime(LocalTime(9, 30)), travel.dateTime)
        assertEquals(LocalDate.now().toLocalDateTime(LocalTime(8, 0)), travel.departureDateTime)
        // This company's travel is not fiscal; the vehicle-info company's travel in the next test
        // is.
        assertEquals(false, travel.fiscal)
        // synced, not opened yet: the dashboard opens it
        assertNull(travel.openedTimestamp)
        assertNotNull(travel.syncTimestamp)
        // No driver is chosen on this path, so driverId stays null.
        assertNull(travel.driverId)
        // the line's five prices, downloaded over three pages, are copied to the travel
        assertEquals(5, travel.prices.size)
        assertEquals(BusLineRepository().findBusLineById(11)!!.prices.map { listOf(it.id, it.total, it.insurance) },
            travel.prices.map { listOf(it.id, it.total, it.insurance) })
        // The starting record carries service 101 and no user, as the travel has no driver.
        assertEquals(listOf(101L, null), startingRecord().let { listOf(it.serviceTravelId, it.userId) })
        // the starting record and whatever is pending are sent at once
        val jobs = RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Only the pending job's presence under IMMEDIATE_JOB_ID is checked; the job is not run.
        assertNotNull(jobs.getPendingJob(BackgroundJobServiceStarter.IMMEDIATE_JOB_ID))
    }

    @Test
    fun aCompanyWithVehicleInfoAsksForTheDriverAndTheVehicle() {
        Session.loggedIn("serra01", "serra01")
        val app = RuntimeEnvironment.getApplication()
        // The company's settings (vehicle info, mandatory location) come with a travel's sync, as an earlier travel left them.
        assertTrue(Session.await(SyncOperation(ElectronicTicketTemplateManager(app), ElectronicTicketCertificateManager(app))
            .synchronize(201, LocalDate.now().toString())).success)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Location permission and a position are set up so the starting record can carry a
        // latitude, checked at the end.
        StandIns.location(-22.9, -47.06)

        val legStops = LegStopRepository()
        // Starts directly at the service screen with leg stops 2 and 5 read from
        // LegStopRepository, skipping the origin and destination lists.
        val service = Robolectric.buildActivity(StartTravelServiceActivity::class.java, Intent()
            .putExtra(StartTravelServiceActivity.ORIGIN_LEG_STOP, legStops.findLegStopById(2)) // Campinas
            .putExtra(StartTravelServiceActivity.DESTINATION_LEG_STOP, legStops.findLegStopById(5))) // Poços de Caldas
            .setup().get()
        service.list(R.id.start_travel_service_recycler_view, 1).tapItem(0)
        val drivers = service.opened<DriverSelectionActivity>()
        drivers.list(R.id.drivers_recycler_view, 2).tapItem(1) // João Lima
        val vehicles = drivers.opened<VehicleSelectionActivity>()
        vehicles.list(R.id.vehicle_recycler_view, 2).tapItem(0) // ABC1D23
        val summary = vehicles.opened<StartTravelSummaryActivity>()

        summary.tap(R.id.start_travel_button)
        syncAndReturn(summary)

        val travel = TravelRepository().findAll(Travel::class.java).single()
        // The travel carries service 201, the chosen driver and vehicle 1.
        assertEquals(listOf(201L, Session.JOAO, 1L), listOf(travel.serviceTravelId, travel.driverId, travel.vehicleId))
        assertEquals(true, travel.fiscal)
        val starting = startingRecord()
        // The starting record carries the driver as its user and Session.MARIA as its seller.
        assertEquals(listOf(Session.JOAO, 1L, Session.MARIA), listOf(starting.userId, starting.vehicleId, starting.sellerId))
        assertEquals(-22.9, starting.latitude!!, 1e-9)
    }

    private fun summaryOfService101(): StartTravelSummaryActivity {
        // Reads service 101 and the leg stops straight from the API with the stored device token,
        // so a summary for origin 1 and destination 4 can be built without the wizard. Each call
        // builds a new summary for the same service.
        val token = AppSettingsDataManager().appSettings.deviceAuthenticationAccessToken!!
        val serviceTravel = Session.await(RetrofitManager.createService(SyncService::class.java)
            .serviceTravelsForOriginAndDestination(1, 4, token, "ONBOARD_SALE", "1.44.0")).body()!!.first { it.id == 101L }
        val legStops = Session.await(RetrofitManager.createService(SyncService::class.java)
            .legStops(token, "ONBOARD_SALE", "1.44.0")).body()!!
        return Robolectric.buildActivity(StartTravelSummaryActivity::class.java, Intent()
            .putExtra(StartTravelSummaryActivity.ORIGIN_LEG_STOP, legStops.first { it.id == 1L })
            .putExtra(StartTravelSummaryActivity.DESTINATION_LEG_STOP, legStops.first { it.id == 4L })
            .putExtra(StartTravelSummaryActivity.SERVICE, serviceTravel)).setup().get()
    }

    @Test
    fun theDeviceClockMustBeWithinTenMinutesOfTheServers() {
        Session.loggedIn()
        val summary = summaryOfService101()

        // The Joda clock moves 11 minutes ahead, past the limit. The start is refused with a
        // dialog showing the server's time in HH:mm - dd/MM/yyyy form, and no screen opens.
        DateTimeUtils.setCurrentMillisOffset(11 * 60_000L)
        summary.tap(R.id.start_travel_button)
        assertTrue(idleUntil { dialogText() != null })
        val message = dialogText()!!
        assertTrue(message, Regex("Horário do servidor: \\d{2}:\\d{2} - \\d{2}/\\d{2}/\\d{4}").containsMatchIn(message))
        assertNull(shadowOf(summary).nextStartedActivity)

        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        // Nine minutes behind is within the limit, so the same summary now opens SyncActivity.
        DateTimeUtils.setCurrentMillisOffset(-9 * 60_000L)
        summary.tap(R.id.start_travel_button)
        summary.opened<SyncActivity>()
    }

    @Test
    fun aServiceAlreadyStartedForItsDateIsNotStartedAgain() {
        Session.loggedIn()
        val first = summaryOfService101()
        // The first summary starts service 101 and syncs it, which stores its travel.
        first.tap(R.id.start_travel_button)
        syncAndReturn(first)

        val second = summaryOfService101()
        // A second summary for the same service and date is refused with the travel-opened error.
        // No screen opens, and only one travel stays stored.
        second.tap(R.id.start_travel_button)
        assertTrue(idleUntil { dialogText() != null })
        assertTrue(dialogText()!!, dialogText()!!.contains(second.getString(R.string.start_travel_summary_travel_opened_error)))
        assertNull(shadowOf(second).nextStartedActivity)
        assertEquals(1, TravelRepository().findAll(Travel::class.java).size)
    }
}
