/*
 * Takes one passenger's sale from SellSummaryActivity through payment and checks what is stored,
 * printed and opened next. Before each test, startTravel starts the servers and creates a travel,
 * and summary opens the summary for that travel with one of its stored prices. pay opens the
 * payment dialog and taps a row of its list: row 0 leads to ChangeMoneyActivity for cash, and row
 * 1 leads to PaymentExternalActivity. Stored tickets are read back through TravelRepository,
 * printed pages come from the printer's text file, and the driver's copy prompt is read from the
 * latest dialog's text.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.changemoney.ChangeMoneyActivity
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.paymentexternal.PaymentExternalActivity
import br.com.fenrelix.guichedriver.sellticket.paymentsucceeded.PaymentSucceededActivity
import br.com.fenrelix.guichedriver.sellticket.receive
import br.com.fenrelix.guichedriver.sellticket.tap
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** On a travel of a non-fiscal company that prints a driver copy: paying in cash or on an external terminal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class SellSummaryPaymentTest {

    /**
     * Primary key of the travel created for the current test, set in startTravel.
     */
    private lateinit var travel: String

    @Before
    fun startTravel() {
        // Runs before Sale.travel, which creates the travel this test uses.
        StandIns.start()
        travel = Sale.travel(Sale.Service.VIACAO)
    }

    /** The sale's summary for one passenger from São Paulo to Campinas, full fare: 46,00 + insurance 1,20. */
    private fun summary(): SellSummaryActivity {
        // Picks the price from stop 1 to stop 2 with ticket type 1 from the travel's prices. first
        // throws if no price matches.
        val price: TravelPrice = TravelRepository().findByPrimaryKey(travel)!!.prices
            .first { it.legStopOriginId == 1L && it.legStopDestinationId == 2L && it.ticketTypeId == 1L }
        return Robolectric.buildActivity(SellSummaryActivity::class.java, SellSummaryActivity.newIntent(
            RuntimeEnvironment.getApplication(), travel, price, "RG1020304", "Carlos Prado", true, null)).setup().get()
    }

    private fun SellSummaryActivity.pay(position: Int) {
        tap(R.id.go_to_payment_button)
        // The payment types dialog can appear after a delay, so the test waits for it before
        // looking up its list.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() != null })
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.payment_types_recycler_view).tapItem(position)
    }

    /**
     * Reads the printer's output from the directory named by the guichedriver.print.dir system
     * property. A missing file reads as empty text.
     */
    private fun printed() = File(System.getProperty("guichedriver.print.dir"), "leopardo-printer.txt")
        .takeIf { it.exists() }?.readText() ?: ""

    @Test
    fun cashSaleWithChangeSavesAndPrintsTheTicketThenSellingGoesOn() {
        // Only the length is kept, so the pages printed by this test can later be taken with
        // substring from that point.
        val printedBefore = printed().length
        val summary = summary()
        summary.pay(0)

        val cash = summary.opened<ChangeMoneyActivity>()
        assertEquals("R$ 47,20", cash.findViewById<TextView>(R.id.total_price_text).text.toString())
        cash.tap(R.id.plus_fifty)
        // Paying 50,00 on a total of 47,20 leaves 2,80 of change.
        assertEquals("R$ 2,80", cash.findViewById<TextView>(R.id.change_value_text).text.toString())
        cash.tap(R.id.finish_button)

        // the company asks for the driver's copy once the passenger's ticket is out
        assertTrue(idleUntil { dialogText()?.contains("via do motorista") == true })
        // single fails unless exactly one ticket was stored for the travel.
        val ticket = TravelRepository().findByPrimaryKey(travel)!!.tickets.single()
        assertEquals(1L, ticket.paymentTypeId)
        assertEquals(7L, ticket.sellerId)
        assertEquals("Carlos Prado", ticket.name)
        // The stored total includes the insurance: 46,00 plus 1,20.
        assertEquals(47.2, ticket.priceInformation!!.total!!, 0.001)
        assertTrue(ticket.printed)
        // The ticket has been printed but not yet sent to the server.
        assertFalse(ticket.transmitted)
        // button1 is the dialog's positive button, so this accepts the prompt for the driver's
        // copy.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

        val succeeded = summary.opened<PaymentSucceededActivity>()
        val pages = printed().substring(printedBefore)
        // The new pages must hold the client's copy with the passenger's name and the driver's
        // copy. If the check fails, the message shows the pages.
        assertTrue(pages, pages.contains("VIA DO CLIENTE") && pages.contains("Carlos Prado") && pages.contains("VIA DO MOTORISTA"))

        succeeded.tap(R.id.continue_selling_button)
        val sellTab = shadowOf(succeeded).nextStartedActivity
        assertEquals(MainSellActivity::class.java.name, sellTab.component?.className)
        assertTrue(sellTab.getBooleanExtra(MainSellActivity.CONTINUE_SELLING, false))
        // With FLAG_ACTIVITY_CLEAR_TOP, an already open MainSellActivity is brought back and the
        // screens above it are closed.
        assertTrue(sellTab.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun externalTerminalPaymentSellsOnlyWhenAuthorised() {
        val summary = summary()
        summary.pay(1) // Débito: on a plain Android device the card is charged on an external terminal

        val refused = summary.opened<PaymentExternalActivity>()
        assertEquals("R$ 47,20", refused.findViewById<TextView>(R.id.total_price_text).text.toString())
        refused.tap(R.id.payment_not_authorized_button)
        // The refusal is handed back to the summary as the external screen's result.
        summary.receive(refused)
        // The condition never holds, so this just lets a full second pass for pending work before
        // the ticket list is checked.
        idleUntil(1_000) { false }
        // A refused payment stores no ticket.
        assertTrue(TravelRepository().findByPrimaryKey(travel)!!.tickets.isEmpty())
        // The summary stays on show so the seller can try again.
        assertEquals(View.VISIBLE, summary.findViewById<View>(R.id.main_view).visibility)

        summary.pay(1)
        val authorised = summary.opened<PaymentExternalActivity>()
        authorised.tap(R.id.payment_authorized_button)
        summary.receive(authorised)
        assertTrue(idleUntil { dialogText()?.contains("via do motorista") == true })
        // The authorised external payment stores the ticket with payment type 2, where the cash
        // sale stored type 1.
        assertEquals(2L, TravelRepository().findByPrimaryKey(travel)!!.tickets.single().paymentTypeId)
    }
}
