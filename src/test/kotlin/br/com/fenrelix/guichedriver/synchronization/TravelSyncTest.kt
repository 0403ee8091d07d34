/*
 * Drives travel synchronization against StandIns' API in two ways: through the screens
 * (TravelSyncSelectionActivity opening SyncActivity) and by calling SyncOperation.synchronize
 * directly. Each test logs a session in, runs a sync, and then reads back what the repositories
 * and the files directory hold. StandIns is started before every test. A system property set by a
 * test makes the API refuse one path; it is cleared after each test so the refusal cannot leak
 * into the next one. Some tests swap in a SyncService that rewrites one answer, to reach the stock
 * rules.
 */
package br.com.fenrelix.guichedriver.synchronization

import android.app.Activity
import android.content.Intent
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketCertificateManager
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketTemplateManager
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.Stock
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.bus.Seat
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.receive
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.SeatRepository
import br.com.fenrelix.guichedriver.shared.database.StockRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.SyncService
import br.com.fenrelix.guichedriver.layOut
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import rx.schedulers.Schedulers
import java.io.File

/** A travel's data synced from the ticketing API (SyncActivity), and re-synced from the travel list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class TravelSyncTest {

    /**
     * Read on each use, so it is always the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Today's date in ISO form; the tests pass it as the departure date, and seats are looked up
     * by it.
     */
    private val today = LocalDate.now().toString()

    @Before
    fun startServers() = StandIns.start()

    @After
    fun refuseNothing() {
        // Clears the refusal even when a test fails before its own clear, so later tests reach
        // every path.
        System.clearProperty("guichedriver.api.refuse")
    }

    /**
     * The default is the real Retrofit service; tests pass a wrapped one when they need to change
     * a single response.
     */
    private fun operation(syncService: SyncService = RetrofitManager.createService(SyncService::class.java)) =
        SyncOperation(ElectronicTicketTemplateManager(app), ElectronicTicketCertificateManager(app), syncService = syncService)

    /** A stored travel of the service, as the wizard leaves it (or, with no sync time, as an older version did). */
    private fun storedTravel(serviceTravelId: Long, busLineId: Long, syncTimestamp: Long?): Travel = Travel(
        busLineId = busLineId, serviceTravelId = serviceTravelId, originLegStopId = 1, destinationLegStopId = 4,
        openedTimestamp = syncTimestamp, syncTimestamp = syncTimestamp
    ).apply { dateTime = LocalDate.now().toLocalDateTime(org.joda.time.LocalTime(8, 0)) }.also { TravelRepository().save(it) }

    @Test
    fun reSyncingATravelRecordsItsSyncTimeAndCopiesTheLinesPrices() {
        Session.loggedIn()
        // A travel whose first sync was never recorded, and one synced an hour ago.
        val neverSynced = storedTravel(101, 11, null)
        // One hour in milliseconds before now; both checks below need a sync time strictly later
        // than this.
        val hourAgo = System.currentTimeMillis() - 3_600_000
        storedTravel(102, 12, hourAgo)
        val selection = Robolectric.buildActivity(TravelSyncSelectionActivity::class.java).setup().get()
        val list = selection.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.travels_recycler_view)
        // Both stored travels are listed, including the one that has no sync time.
        assertEquals(2, list.adapter!!.itemCount)

        // Listed by last sync, latest first: the never-synced travel is last, and after its sync the other one is.
        for (position in listOf(1, 1)) {
            // The row is scrolled into view and laid out, so it has a bound view holder; otherwise
            // findViewHolderForAdapterPosition could return null.
            list.scrollToPosition(position)
            list.layOut()
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.card_main_travel).performClick()
            val sync = selection.opened<SyncActivity>()
            assertTrue(idleUntil { sync.isFinishing })
            // The success toast is checked only after receive has passed the finished
            // SyncActivity's result back to the selection screen.
            selection.receive(sync)
            assertEquals(selection.getString(R.string.travel_sync_selection_sync_success), ShadowToast.getTextOfLatestToast())
        }

        // Travels are keyed by service id. Matching primaryKey below shows that the re-sync
        // updated the stored record and did not add a second one.
        val travels = TravelRepository().findAll(Travel::class.java).associateBy { it.serviceTravelId }
        val lineOf101 = BusLineRepository().findBusLineById(11)!!
        assertEquals(travels.getValue(101).primaryKey, neverSynced.primaryKey)
        assertTrue(travels.getValue(101).syncTimestamp!! > hourAgo)
        assertEquals(lineOf101.prices.map { it.id to it.total }, travels.getValue(101).prices.map { it.id to it.total })
        assertEquals(5, travels.getValue(101).prices.size)
        assertTrue(travels.getValue(102).syncTimestamp!! > hourAgo)
        assertEquals(listOf("P12-1-2-1"), travels.getValue(102).prices.map { it.id })
    }

    @Test
    fun aRefusedStepShowsTheFailureDialogAndNothingIsWrittenUntilARetrySucceeds() {
        Session.loggedIn()
        // StandIns' API will refuse this path with a 400, as the expected dialog text shows.
        System.setProperty("guichedriver.api.refuse", "/onboard/bus-layout")
        val sync = Robolectric.buildActivity(SyncActivity::class.java, Intent()
            .putExtra(SyncActivity.SERVICE_TRAVEL_ID, 101L)
            .putExtra(SyncActivity.SERVICE_TRAVEL_DEPARTURE_TIME, today)).setup().get()

        // The failure dialog opens asynchronously, so the test idles until dialogText finds one.
        assertTrue(idleUntil { dialogText() != null })
        val message = dialogText()!!
        assertTrue(message, message.startsWith("Falha na sincronização\nMapa de assentos - Erro de conexão - 400\n\n" +
            "Requisição recusada pelo servidor: GET /onboard/bus-layout"))
        assertTrue(message, message.contains("Code: standin.refused"))
        // While the seat map step fails, neither bus lines nor company data are stored.
        assertTrue(BusLineRepository().findAll(BusLine::class.java).isEmpty())
        assertTrue(CompanyDataRepository().findAll(CompanyData::class.java).isEmpty())

        // The refusal is lifted before the retry is pressed, so the second attempt can succeed.
        System.clearProperty("guichedriver.api.refuse")
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() // try again

        assertTrue(idleUntil { sync.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(sync).resultCode)
        assertEquals(listOf(11L), BusLineRepository().findAll(BusLine::class.java).map { it.id })
        // Only after the retry are the line and the eight seats of travel 101 on today's date
        // stored.
        assertEquals(8, SeatRepository().findAllByServiceTravelAndDate(101, today).size)
    }

    @Test
    fun pricesAreDownloadedPageByPageUntilTheLast() {
        Session.loggedIn()
        // The count starts from a baseline, so that price requests made earlier in the same
        // StandIns run are left out.
        val pagesBefore = StandIns.api!!.requests.count { it == "GET /onboard/bus-line/price" }

        assertTrue(Session.await(operation().synchronize(101, today)).success)

        // five prices, two a page
        assertEquals(3, StandIns.api!!.requests.count { it == "GET /onboard/bus-line/price" } - pagesBefore)
        val line = BusLineRepository().findBusLineById(11)!!
        assertEquals(listOf("P11-1-2-1", "P11-1-4-1", "P11-2-4-1", "P11-2-4-2", "P11-3-4-1"), line.prices.map { it.id })
        // The line is linked back to the synced service travel 101.
        assertEquals(listOf(101L), line.serviceTravels.map { it.id })
    }

    @Test
    fun aFiscalCompanysTemplatesAndCertificateAreSaved() {
        // This login belongs to the fiscal company with id 2, which synchronizes service 201.
        Session.loggedIn("serra01", "serra01")

        assertTrue(Session.await(operation().synchronize(201, today)).success)

        val company = CompanyDataRepository().findById(2)!!
        assertEquals(true, company.fiscal)
        // Paths are relative to filesDir, so the check does not depend on where the test's files
        // directory lives.
        val files = app.filesDir.walkTopDown().filter { it.isFile }.map { it.relativeTo(app.filesDir).path }.toSet()
        // The file set is the failure message, so a failing run shows what was actually written.
        assertTrue(files.toString(), files.containsAll(listOf("template/2-SP.template", "template/2-MG.template", "certificate/2.pfx")))
        // The saved template holds the document markup, so it cannot be an empty file.
        assertTrue(File(app.filesDir, "template/2-SP.template").readText().contains("<BPe"))
    }

    @Test
    fun anUnavailableStockFailsTheSyncUnlessTheDeviceAlreadyHoldsIt() {
        Session.loggedIn()
        // The wrapper delegates every call to the real service and overrides only stocks.
        val real = RetrofitManager.createService(SyncService::class.java)
        var available = false
        // The server's stock answer, with every stock marked as not available now.
        val service = object : SyncService by real {
            override fun stocks(token: String, clientID: String, versionName: String) =
                real.stocks(token, clientID, versionName).map { response ->
                    Response.success(response.body()!!.onEach { it.isAvailable = available })
                }
        }

        val refused = Session.await(operation(service).synchronize(101, today))
        assertFalse(refused.success)
        // The sync fails with exactly one error, a stock-information error, and nothing else.
        assertEquals(setOf(SyncOperation.Error(SyncOperation.ErrorType.STOCKS, SyncOperation.ErrorSubType.STOCK_INFORMATION)),
            refused.errors)
        assertTrue(StockRepository().findAll(Stock::class.java).isEmpty())
        // Neither the stock nor the line is written when the stock step fails.
        assertNull(BusLineRepository().findBusLineById(11))

        available = true
        // With the stock available, the sync stores it.
        assertTrue(Session.await(operation(service).synchronize(101, today)).success)
        available = false
        // the device holds the stock of that state and company now, so the next sync goes through
        assertTrue(Session.await(operation(service).synchronize(101, today)).success)
        // Only the SP stock is stored, holding a current value of 1000, and the third sync did not
        // duplicate it.
        assertEquals(listOf("SP" to 1000L), StockRepository().findAll(Stock::class.java).map { it.uf to it.current })
    }

    /** A service the server has no line for fails the sync with the line step's error. */
    @Test
    fun aServiceWithoutALineFailsTheSync() {
        Session.loggedIn()
        // Service 999 has no line on the server.
        val result = Session.await(operation().synchronize(999, today))
        assertFalse(result.success)
        // The line step's error is the only one; no later step adds another error.
        assertEquals(listOf(SyncOperation.ErrorType.BUS_LINES), result.errors.map { it.type })
    }

    /** A stored price is dropped only for a synced one of the same route: 1 → 12 and 11 → 2 are two routes. */
    @Test
    fun aSyncKeepsTheStoredPriceOfAnotherRoute() {
        val repository = BusLineRepository()
        repository.save(BusLine(id = 99).apply { prices.add(RoutePrice(id = "P-1-12-1", legStopOriginId = 1, legStopDestinationId = 12, ticketTypeId = 1)) })
        repository.updateFromBusLine(BusLine(id = 99).apply { prices.add(RoutePrice(id = "P-11-2-1", legStopOriginId = 11, legStopDestinationId = 2, ticketTypeId = 1)) }, 0)
        // Compared as a set, because only membership matters here, not order.
        assertEquals(setOf("P-1-12-1", "P-11-2-1"), BusLineRepository().findBusLineById(99)!!.prices.map { it.id }.toSet())
    }

    /** A certificate that cannot be decoded leaves the company's saved one as it was. */
    @Test
    fun anUndecodableCertificateKeepsTheSavedOne() {
        // The immediate subscriber scheduler delivers the result on the calling thread, so
        // toBlocking() returns without the main looper being run.
        val certificates = ElectronicTicketCertificateManager(app, subscriberScheduler = Schedulers.immediate())
        assertTrue(certificates.saveCertificate(2, "AQID").toBlocking().single())
        // The second save reports false because its content cannot be decoded.
        assertFalse(certificates.saveCertificate(2, "abc").toBlocking().single())
        // The file still holds exactly the content of the first, successful save.
        assertArrayEquals(byteArrayOf(1, 2, 3), File(app.filesDir, "certificate/2.pfx").readBytes())
    }
}
