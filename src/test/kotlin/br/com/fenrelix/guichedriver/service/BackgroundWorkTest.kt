package br.com.fenrelix.guichedriver.service

import android.Manifest
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.BatchTicketStatus
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.shared.database.BatchTicketRepository
import br.com.fenrelix.guichedriver.shared.database.LogBackRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.log.LogBackManager
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.util.ContextInitializer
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
import org.slf4j.LoggerFactory
import java.util.Base64
import java.util.zip.ZipInputStream

/** The background job's steps, each reaching the ticketing API's stand-in, and the GPS tracking while selling. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class BackgroundWorkTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = StandIns.api!!

    @Before
    fun startServers() {
        StandIns.start()
        // Each test is a new process of the app: its logger reads its configuration again, for this test's files.
        (LoggerFactory.getILoggerFactory() as LoggerContext).let { it.reset(); ContextInitializer(it).autoConfig() }
    }

    /** The text of the log file in an upload's zip. */
    private fun uploadedLog(upload: String): String = ZipInputStream(Base64.getDecoder().decode(upload).inputStream())
        .let { zip -> generateSequence { zip.nextEntry }.first { it.name == LogBackManager.NAME_FILE_TXT }; String(zip.readBytes()) }

    @Test
    fun theScheduledJobRunsEveryStepAgainstTheServer() {
        val travel = Sale.travel(Sale.Service.VIACAO) // pos01: the server asks this device for its log
        val ticket = Sale.tickets(travel, 1).single()
        TicketRepository().setAllCanSync()
        val calls = api.requests.size
        val uploads = api.logUploads.size

        BackgroundJobServiceStarter(app).start(true)
        val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        assertEquals(listOf(BackgroundJobServiceStarter.PERIODIC_JOB_ID, BackgroundJobServiceStarter.IMMEDIATE_JOB_ID),
            jobs.allPendingJobs.map { it.id }.sorted())
        StandIns.runJobs() // the periodic run and the one asked for now: two runs of every step

        val received = api.requests.drop(calls)
        // tickets, passengers of the travel, one tracking record a run, users, batch sales, inactive ones, the log
        for (call in listOf("POST /onboard/confirm-sale", "GET /onboard/passengers-list/last-update", "POST /onboard/tracking",
                "GET /onboard/user/last-update", "GET /onboard/batch-sale", "GET /onboard/batch-sale-inactive",
                "GET /onboard/log-back", "POST /onboard/log-back")) assertTrue("$call not in $received", call in received)
        assertTrue(TicketRepository().findAll(Ticket::class.java).single().transmitted)
        assertTrue(api.sales.any { it["locator"]?.asString == ticket.locator })
        assertTrue(api.tracking.any { it["typeCode"].asInt == TrackingTypeCode.STARTING.code && it["serviceTravelId"].asLong == 101L })
        // batch sales: downloaded, the inactive one marked, the expired one deleted
        val batch = BatchTicketRepository()
        assertEquals(BatchTicketStatus.ACTIVE.name, batch.findById(501)!!.status)
        assertEquals(BatchTicketStatus.INACTIVE.name, batch.findById(503)!!.status)
        assertNull(batch.findById(504))
        // the first run learnt the server wants the log, the second sent it zipped
        assertEquals(uploads + 1, api.logUploads.size)
        // what the app logged: the job's first run, before the upload
        val log = uploadedLog(api.logUploads.last())
        assertTrue(log, log.contains("BackgroundJobService - Fun.Call ->: onStartJob"))
        assertEquals(false, LogBackRepository().findStatus()!!.sendFile)
        // the one-off job is done; the periodic one stays
        assertEquals(listOf(BackgroundJobServiceStarter.PERIODIC_JOB_ID), jobs.allPendingJobs.map { it.id })
    }

    @Test
    fun theLogIsSentOnlyWhenTheServerAskedForItAndStaysAskedUntilItArrives() {
        Session.loggedIn("pos02", "senha02") // the server does not want this device's log
        val uploads = api.logUploads.size
        Session.await(LogBackManager(app).startService())
        assertEquals(false, LogBackRepository().findStatus()!!.sendFile)

        LogBackRepository().update(true) // asked by the server on an earlier run
        System.setProperty("guichedriver.api.refuse", "POST /onboard/log-back=503")
        try {
            Session.await(LogBackManager(app).startService())
        } finally {
            System.clearProperty("guichedriver.api.refuse")
        }
        assertEquals(true, LogBackRepository().findStatus()!!.sendFile) // not received: asked again next time
        assertEquals(uploads, api.logUploads.size)

        Session.await(LogBackManager(app).startService())
        assertEquals(false, LogBackRepository().findStatus()!!.sendFile)
        assertTrue(uploadedLog(api.logUploads.last()).isNotEmpty())
    }

    @Test
    fun theTrackingServiceSendsEachGpsFixOfTheTravel() {
        val travel = Sale.travel(Sale.Service.VIACAO)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        StandIns.location(-23.0, -47.0)
        val intent = Intent(app, TrackingBackgroundService::class.java).putExtra(TrackingBackgroundService.TRAVEL_PRIMARY_KEY, travel)
        val service = Robolectric.buildService(TrackingBackgroundService::class.java, intent).create().get()
        val binder = service.onBind(intent) as TrackingBackgroundService.TrackingBinder
        assertEquals(-23.0, binder.getLastKnownLocation()!!.latitude, 1e-9) // before tracking: the provider's last fix

        binder.startTracking()
        val sent = api.tracking.size
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -22.5; longitude = -46.8; time = System.currentTimeMillis(); speed = 22f; accuracy = 4f
        })

        assertTrue(idleUntil { api.tracking.size > sent })
        val record = api.tracking.drop(sent).single { it["latitude"].asDouble == -22.5 }
        assertEquals(TrackingTypeCode.POSITION.code, record["typeCode"].asInt)
        assertEquals(listOf(101L, Session.MARIA), listOf(record["serviceTravelId"].asLong, record["sellerId"].asLong))
        assertEquals(22.0, record["velocity"].asDouble, 1e-6)
        assertEquals(-22.5, binder.getLastKnownLocation()!!.latitude, 1e-9)
        assertNotNull(record["travelDate"])
    }
}
