/*
 * Tests the cash tab of the main sell screen and closing a travel against the StandIns server.
 * Each test creates a travel through Sale, opens MainSellActivity on it, and close taps the
 * button, accepts the confirmation and returns the text of the dialog that follows. A successful
 * close is checked in four places: the sales the server received, the travel gone from the
 * repository, a CLOSING tracking record and the printer output file; a refusal is forced through a
 * system property that the After method clears.
 */
package br.com.fenrelix.guichedriver.sellticket.main.cash

import android.content.Intent
import android.view.View
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.sellticket.tap
import br.com.fenrelix.guichedriver.sellticket.texts
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The cash tab: the travel's sales summed by payment type, and closing the travel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class CloseTravelTest {

    @Before
    fun startServers() = StandIns.start()

    @After
    fun refuseNothing() {
        // Cleared after every test, even a failing one, so a refusal set by one test never reaches
        // the next.
        System.clearProperty("guichedriver.api.refuse")
    }

    private fun mainSell(travel: String) = Robolectric.buildActivity(MainSellActivity::class.java,
        Intent().putExtra(MainSellActivity.TRAVEL_PRIMARY_KEY, travel)).setup().get()

    /** Taps "close the travel", confirms, and answers the dialog that follows. */
    private fun MainSellActivity.close(): String {
        tap(R.id.close_travel_button)
        // The first dialog's first line must be the confirmation question.
        assertEquals("Deseja encerrar a viagem?", dialogText()?.lines()?.first())
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        // Waits up to fifteen seconds for the confirmation to be replaced by a dialog not starting
        // with Deseja, the close's outcome, whose text is returned.
        assertTrue(idleUntil(15_000) { dialogText()?.startsWith("Deseja") == false })
        return dialogText()!!
    }

    /**
     * Reads every TrackingData row from the default Realm and keeps only the closing ones, so
     * other tracking types don't count.
     */
    private fun closingRecords() = Realm.getDefaultInstance().where(TrackingData::class.java).findAll()
        .filter { it.typeCode == TrackingTypeCode.CLOSING.code }

    @Test
    fun closingSendsTheSalesPrintsTheClosingReportAndRemovesTheTravel() {
        val travel = Sale.travel(Sale.Service.VIACAO)
        val tickets = Sale.tickets(travel, 2)
        val main = mainSell(travel)
        val cash = main.findViewById<View>(R.id.sell_details_linear_layout).texts()
        // Two cash sales and none by debit: the text after each payment name starts with its
        // count.
        assertTrue(cash, cash.contains("Dinheiro\n2\n"))
        assertTrue(cash, cash.contains("Débito\n0\n"))

        val paper = File(System.getProperty("guichedriver.print.dir"), "leopardo-printer.txt")
        val printedBefore = if (paper.exists()) paper.readText().length else 0
        assertEquals("Viagem encerrada.\nEntendi", main.close())

        // Counts only server sales whose locator matches one of the two tickets, so sales stored
        // there by other tests are ignored.
        assertEquals(2, StandIns.api!!.sales.count { sale -> tickets.any { it.locator == sale["locator"].asString } })
        assertNull(TravelRepository().findByPrimaryKey(travel))
        assertEquals(listOf(101L), closingRecords().map { it.serviceTravelId })
        assertTrue(idleUntil(5_000) { paper.exists() && paper.readText().length > printedBefore })
        // Idles up to one more second with a condition that is never true before the output is
        // read.
        idleUntil(1_000) { false }
        val printed = paper.readText().substring(printedBefore)
        assertTrue(printed, printed.contains("TOTAL GERAL:") && tickets.all { printed.contains(it.locator!!) })
        assertFalse(printed, printed.contains("Viagem nao encerrada"))
    }

    @Test
    fun aCloseTheServerRefusesShowsItsErrorAndKeepsTheTravel() {
        val travel = Sale.travel(Sale.Service.VIACAO)
        Sale.tickets(travel, 1)
        // Makes the server answer 500 to the confirm-sale POST for the rest of this test.
        System.setProperty("guichedriver.api.refuse", "POST /onboard/confirm-sale=500")

        val message = mainSell(travel).close()

        // With the refusal the dialog shows something other than success, the travel stays in the
        // repository and no closing record is written.
        assertFalse(message, message.startsWith("Viagem encerrada"))
        assertNotNull(TravelRepository().findByPrimaryKey(travel))
        assertTrue(closingRecords().isEmpty())
    }

    /** A ticket that is gone already can't be deleted again, and leaves the database open to the next write. */
    @Test
    fun deletingAGoneTicketLeavesTheDatabaseWritable() {
        val travel = Sale.travel(Sale.Service.VIACAO)
        // Deleting an unknown locator throws NullPointerException; the sale that follows must
        // still be able to write its ticket.
        assertThrows(NullPointerException::class.java) { TicketRepository().delete("NO-SUCH-TICKET") }

        Sale.tickets(travel, 1)
        // One stored ticket shows the database accepted the write after the failed delete.
        assertEquals(1, TravelRepository().findByPrimaryKey(travel)!!.tickets.size)
    }
}
