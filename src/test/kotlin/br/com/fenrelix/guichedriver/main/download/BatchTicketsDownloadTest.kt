/*
 * Drives the dashboard's batch-sale download through the real activity and dialog under
 * Robolectric. setUp starts the StandIns servers and logs a session in before each test, and
 * openDownload opens the dialog from the menu and waits for its text. The first test downloads,
 * checks the stored BatchTicket rows and how their fields are filled, then reopens the dialog to
 * confirm nothing is left to fetch. The second test points RetrofitManager at a closed port to
 * check that the count falls back to zero, then checks it again at the restored address.
 */
package br.com.fenrelix.guichedriver.main.download

import android.view.View
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.main.MainActivity
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.BatchTicketStatus
import br.com.fenrelix.guichedriver.sellticket.batchsale.BatchTicketDataManager
import br.com.fenrelix.guichedriver.shared.database.BatchTicketRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The dashboard's download menu brings the stand-in's batch sales into the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class BatchTicketsDownloadTest {

    @Before
    fun setUp() {
        // Runs before every test, so each test starts with the servers up and a logged-in session.
        StandIns.start()
        Session.loggedIn()
    }

    private fun openDownload(main: MainActivity) {
        shadowOf(main).clickMenuItem(R.id.menu_action_download)
        // Fails the test if no dialog text appears before idleUntil gives up; callers then check
        // that text.
        assertTrue(idleUntil { dialogText() != null })
    }

    @Test
    fun downloadsEveryBatchSaleWithItsFields() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openDownload(main)
        // The dialog's text begins with its title, so startsWith tells which dialog is showing;
        // the full text is passed as the failure message.
        assertTrue(dialogText()!!, dialogText()!!.startsWith(main.getString(R.string.download_batch_sales_title)))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.download_button).performClick()

        // pages are asked every 8 seconds until the count the server gave is reached
        assertTrue(idleUntil(30_000) { dialogText()?.startsWith(main.getString(R.string.download_batch_sales_finished_title)) == true })
        // Sorted by id so the comparison does not depend on the order the repository returns rows
        // in.
        val tickets = BatchTicketRepository().findAll(BatchTicket::class.java).sortedBy { it.id }
        assertEquals(listOf(501L, 502L, 503L, 504L), tickets.map { it.id })
        // Only the first ticket, id 501, is checked field by field, as a sample of how each server
        // field maps to a BatchTicket property.
        with(tickets.first()) {
            assertEquals(listOf(11L, 1L, 4L), listOf(busLineId, originLegStopId, destinationLegStopId))
            assertEquals("LOTE0501", locator)
            assertEquals("2099-12-31 23:59", expirationDateTimeString)
            assertEquals("99901234", customerCardNumber)
            assertEquals(listOf("Eva Martins", "RG", "112233445"), listOf(customerName, customerDocumentType, customerDocument))
            assertEquals(BatchTicketStatus.ACTIVE.name, status)
        }

        // Everything is on the device now: the next download has nothing to bring.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.back_button).performClick()
        // The same dialog now opens with the not-available message, since all four sales are
        // already stored.
        openDownload(main)
        assertTrue(dialogText()!!, dialogText()!!.contains(main.getString(R.string.download_batch_sales_not_available)))
    }

    @Test
    fun withoutAnAnswerTheCountToDownloadIsZero() {
        // Saved first so the finally block can restore it even if the assertion fails, leaving
        // later calls with the working address.
        val api = RetrofitManager.baseUrl()!!
        RetrofitManager.changeBaseURL("http://127.0.0.1:1/") // nothing listens there
        try {
            assertEquals(0L, Session.await(BatchTicketDataManager().getAmountOfSalesToDownload()))
        } finally {
            RetrofitManager.changeBaseURL(api)
        }
        // With the address restored, the same call returns the four sales, which shows the zero
        // came from the failed request.
        assertEquals(4L, Session.await(BatchTicketDataManager().getAmountOfSalesToDownload()))
    }
}
