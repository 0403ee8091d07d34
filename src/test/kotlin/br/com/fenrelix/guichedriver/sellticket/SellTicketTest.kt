/*
 * Walks one sale through the real screens on a travel from Sale.travel. The travel tab starts
 * selling, the destination and ticket-type screens open in turn, and the passenger's data is typed
 * in. receive then hands each finished screen's result back down the stack before the summary
 * opens. The summary's texts and totals and the payment-method dialog are checked.
 */
package br.com.fenrelix.guichedriver.sellticket

import android.content.Intent
import android.widget.TextView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.sellticket.busstop.destination.DestinationBusStopActivity
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.sellticket.passenger.create.CreatePassengerActivity
import br.com.fenrelix.guichedriver.sellticket.sellsummary.SellSummaryActivity
import br.com.fenrelix.guichedriver.sellticket.ticketselection.TicketSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Selling on a travel, from the travel tab up to the payment choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class SellTicketTest {

    @Before
    fun startServers() = StandIns.start()

    @Test
    fun sellingFromTheTravelTabReachesThePaymentChoiceWithTheTotals() {
        // travelPrices defaults to true, so the travel carries the synced prices the summary's
        // totals come from.
        val travel = Sale.travel(Sale.Service.VIACAO)
        val main = Robolectric.buildActivity(MainSellActivity::class.java,
            Intent().putExtra(MainSellActivity.TRAVEL_PRIMARY_KEY, travel)).setup().get()
        assertEquals("São Paulo", main.findViewById<TextView>(R.id.origin_name).text.toString())

        // start selling: the device clock is checked against the server's, then the destinations open
        main.tap(R.id.start_button)
        // opened waits until main has started a screen and fails if that screen is not
        // DestinationBusStopActivity.
        val destination = main.opened<DestinationBusStopActivity>()
        destination.findViewById<android.view.View>(R.id.last_stop_holder_destination_bus_stop).performClick()
        // a single ticket type from São Paulo: the choice is skipped and the passenger's data is asked
        val ticketType = destination.opened<TicketSelectionActivity>()
        val passenger = ticketType.opened<CreatePassengerActivity>()
        passenger.findViewById<TextView>(R.id.name_input).text = "João Araújo"
        passenger.findViewById<TextView>(R.id.document_input).text = "RG4455667"
        passenger.tap(R.id.next_button)

        // Results go back innermost first, as Android would deliver them: passenger to ticket
        // type, ticket type to destination, destination to main. receive waits for each screen to
        // be finishing before passing on its result.
        ticketType.receive(passenger)
        destination.receive(ticketType)
        main.receive(destination)
        val summary = main.opened<SellSummaryActivity>()

        // São Paulo to Ribeirão Preto, full fare 118,00 plus the insurance of 2,50
        val shown = summary.window.decorView.texts()
        // 118,00 + 2,50 = 120,50; the name is shown without accents, "João Araújo" as "Joao
        // Araujo".
        assertTrue(shown, shown.contains("Joao Araujo\nRG4455667\nPassagem Inteira\nSeguro: R$ 2,50\nR$ 120,50"))
        assertEquals("1 passagem", summary.findViewById<TextView>(R.id.number_of_tickets_text_view).text.toString())
        assertEquals("R$ 120,50", summary.findViewById<TextView>(R.id.total_price_text_view).text.toString())

        summary.tap(R.id.go_to_payment_button)
        // idleUntil lets the app run until a dialog's text can be read, before the choices are
        // compared.
        assertTrue(idleUntil { dialogText() != null })
        assertEquals("Forma de pagamento\nDinheiro\nDébito\nCrédito\nRequisição", dialogText())
    }
}
