/*
 * Exercises the boarding reader end to end: the setup opens a travel, downloads batch sales and
 * grants the camera permission, and each test opens the reader, waits for its first sync, then
 * feeds it scanned or typed codes and follows the screens it opens. The first test goes from the
 * main sell screen through the permission screen to the reader, boards by scan, typed code and QR
 * card, checks the printer output file and waits for the reader's sync to send the boardings to
 * the server. The second maps each code to the refusal or passenger screen it opens.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.batchsale.BatchTicketDataManager
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.result.BoardingDeniedActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.result.BoardingNotPossibleActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.result.BoardingPassengerDataActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.result.BoardingSuccessActivity
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.tap
import br.com.fenrelix.guichedriver.sellticket.texts
import br.com.fenrelix.guichedriver.shared.database.PassengerRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

/** Boarding by code — the reader routes a scanned or typed code to its passenger, batch ticket or refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class BoardingByCodeTest {

    /**
     * Primary key of the travel opened in openTravel, used by both tests and by the synced helper.
     */
    private lateinit var travel: String

    @Before
    fun openTravel() {
        StandIns.start()
        StandIns.api!!.boarded.clear() // the stand-in outlives a test: nobody is boarded on the server yet
        travel = Sale.travel(Sale.Service.VIACAO)
        // Session.await blocks until the batch sales download has finished, so batch ticket 501,
        // used by both tests, is stored before any reader opens.
        Session.await(BatchTicketDataManager().downloadBatchSales())
        // Without this grant the permission screen would not start the reader directly, as the
        // first test expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The reader, once its first sync has brought the service's passengers. */
    private fun ActivityController<BoardingReaderActivity>.synced() = apply {
        // idleUntil runs the looper until the stored travel holds six passengers and yields
        // whether that happened, so a sync that never completes fails here instead of in a later
        // lookup.
        assertTrue(idleUntil { TravelRepository().findByPrimaryKey(travel)!!.passengers.size == 6 })
    }

    /**
     * Hands the code and its barcode format to StandIns.scan with this reader; CODE_128 is the
     * default, so only QR scans name their format.
     */
    private fun BoardingReaderActivity.scan(code: String, format: String = "CODE_128") = StandIns.scan(this, code, format)

    @Test
    fun aScannedCodeATypedQuickEntryAndACustomerCardBoardTheirPassengers() {
        val main = Robolectric.buildActivity(MainSellActivity::class.java,
            Intent().putExtra(MainSellActivity.TRAVEL_PRIMARY_KEY, travel)).setup().get()
        main.tap(R.id.action_scanner)
        val camera = main.opened<CameraPermissionActivity>() // the permission is granted: straight on to the reader
        // The reader is built from the intent the camera screen started, so it receives exactly
        // the extras that screen passes on.
        val intent = shadowOf(camera).nextStartedActivity
        assertEquals(BoardingReaderActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(BoardingReaderActivity::class.java, intent).setup().synced()
        val reader = controller.get()

        reader.scan("784512369874")
        val ana = reader.opened<BoardingPassengerDataActivity>()
        assertEquals("Ana Pereira", ana.findViewById<TextView>(R.id.passenger_name_text_view).text.toString())
        ana.tap(R.id.authorize_button)
        ana.opened<BoardingSuccessActivity>()
        // Authorizing stores the session user as who boarded the passenger with id 1001 in the
        // local repository.
        assertEquals(Session.MARIA, PassengerRepository().passengerWithId(1001)!!.whoBoardedId)

        // the quick-entry code is ready at 8 characters and is looked up in capitals
        val code = reader.findViewById<EditText>(R.id.code_edit_text)
        code.setText("ef56gh7")
        // Seven characters: the check icon stays hidden.
        assertEquals(View.GONE, reader.findViewById<View>(R.id.check_image_view).visibility)
        code.setText("ef56gh78")
        assertEquals(View.VISIBLE, reader.findViewById<View>(R.id.check_image_view).visibility)
        // The DONE editor action submits the typed code.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val bruno = reader.opened<BoardingPassengerDataActivity>()
        assertEquals("Bruno Costa", bruno.findViewById<TextView>(R.id.passenger_name_text_view).text.toString())
        bruno.tap(R.id.authorize_button)
        bruno.opened<BoardingSuccessActivity>()

        // a QR code carries the company's prefix 9990 and the customer's card: the batch ticket is confirmed with a receipt
        val paper = File(System.getProperty("guichedriver.print.dir"), "leopardo-printer.txt")
        // The printer file only grows, so its length before the scan marks where this receipt
        // begins; zero when nothing was printed yet.
        val printedBefore = if (paper.exists()) paper.readText().length else 0
        reader.scan("999099901234", "QR_CODE")
        val eva = reader.opened<BoardingPassengerDataActivity>()
        val shown = eva.window.decorView.texts()
        // The screen's texts are joined into one string and used as the failure message, so a miss
        // shows everything that was on screen.
        assertTrue(shown, listOf("Eva Martins", "Cliente nº 99901234", "Quantidade de bilhetes: 1").all { shown.contains(it) })
        eva.tap(R.id.confirm_ticket_button)
        eva.opened<BoardingSuccessActivity>()
        val printed = paper.readText().substring(printedBefore)
        assertTrue(printed, printed.contains("Eva Martins") && printed.contains("99901234"))
        // Confirming marks batch ticket 501 as boarded in the locally stored travel, before any
        // sync.
        assertTrue(TravelRepository().findByPrimaryKey(travel)!!.batchTickets.single { it.id == 501L }.isBoarded)

        // back in front, the reader's sync sends the boarded passengers and the batch ticket
        controller.pause().resume()
        // Waits until the server's boarded list contains ids 1001, 1002 and 501, everything
        // boarded above; extra entries are allowed.
        assertTrue(idleUntil { StandIns.api!!.boarded.map { it["id"].asLong }.containsAll(listOf(1001L, 1002L, 501L)) })
        controller.pause()
    }

    @Test
    fun eachCodeOpensTheScreenOfItsTicketsStatus() {
        // Built directly with the travel key and company data key 1, skipping the main screen and
        // the permission step.
        val controller = Robolectric.buildActivity(BoardingReaderActivity::class.java, Intent()
            .putExtra(BoardingReaderActivity.TRAVEL_PRIMARY_KEY, travel)
            .putExtra(BoardingReaderActivity.COMPANY_DATA_PRIMARY_KEY, 1L)).setup().synced()
        val reader = controller.get()

        // Each case scans a code and expects the not-possible screen showing the given text; the
        // screen is closed before the next code so the reader is in front again.
        for ((code, format, expected) in listOf(
            Triple("784512369876", "CODE_128", "Bilhete cancelado"),
            Triple("784512369877", "CODE_128", "Bilhete remarcado"),
            Triple("784512369878", "CODE_128", "Impressão pendente"),
            Triple("000000000000", "CODE_128", "Bilhete não encontrado"),
            Triple("99901234", "QR_CODE", "Bilhete não encontrado") // a card number without the company's prefix
        )) {
            reader.scan(code, format)
            val refusal = reader.opened<BoardingNotPossibleActivity>()
            val shown = refusal.window.decorView.texts()
            assertTrue("$code: $shown", shown.contains(expected))
            // Only not-found refusals repeat the scanned code, as Código: followed by it.
            if (expected == "Bilhete não encontrado") assertTrue(shown, shown.contains("Código: $code"))
            refusal.tap(R.id.close_button)
            // The close button finishes the refusal screen.
            assertTrue(refusal.isFinishing)
        }

        // a batch ticket's locator printed as a bar code finds the ticket itself
        reader.scan("LOTE0501")
        val batch = reader.opened<BoardingPassengerDataActivity>()
        assertTrue(batch.window.decorView.texts().contains("Eva Martins"))

        // the driver denies a passenger whose ticket is in order
        reader.scan("784512369879")
        val flavio = reader.opened<BoardingPassengerDataActivity>()
        flavio.tap(R.id.cancel_button)
        // Cancel on the passenger screen opens the denied screen instead of boarding.
        val denied = flavio.opened<BoardingDeniedActivity>()
        assertTrue(denied.window.decorView.texts().contains("Embarque negado"))
        // Denial leaves passenger 1006 not boarded in the local repository.
        assertEquals(false, PassengerRepository().passengerWithId(1006)!!.boarded)
        controller.pause()
    }
}
