package br.com.fenrelix.guichedriver.sellticket.sellsummary

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.passenger.create.CreatePassengerActivity
import br.com.fenrelix.guichedriver.sellticket.paymentexternal.PaymentExternalActivity
import br.com.fenrelix.guichedriver.sellticket.receive
import br.com.fenrelix.guichedriver.sellticket.tap
import br.com.fenrelix.guichedriver.sellticket.ticketselection.TicketSelectionActivity
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.tapItem
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog

/**
 * The sale's totals in both price modes (the line's route prices of an older travel, or the prices copied to the
 * travel at sync), with the credit card's extra tax and the insurance, and the limit of four tickets a sale.
 * São Paulo to Campinas, full fare: 46,00; insurance 1,20; paid by credit: 48,00 of which 2,00 of taxes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class SellSummaryTotalsTest {

    @Before
    fun startServers() = StandIns.start()

    /**
     * The flag decides both how Sale.travel builds the travel and where the price is looked up.
     */
    private fun summary(travelPrices: Boolean): SellSummaryActivity {
        val travel = Sale.travel(Sale.Service.VIACAO, travelPrices)
        val app = RuntimeEnvironment.getApplication()
        val intent = if (travelPrices) {
            val price = TravelRepository().findByPrimaryKey(travel)!!.findPriceForOriginDestinationAndTicketType(1, 2, 1)!!
            SellSummaryActivity.newIntent(app, travel, price, "RG1", "Rui Lopes", true, null)
        } else {
            // In route-price mode the travel must carry no prices of its own, so the price can
            // only come from the line.
            assertTrue(TravelRepository().findByPrimaryKey(travel)!!.prices.isEmpty())
            val price = BusLineRepository().findBusLineById(11)!!.prices
                .first { it.legStopOriginId == 1L && it.legStopDestinationId == 2L && it.ticketTypeId == 1L }
            SellSummaryActivity.newIntent(app, travel, price, "RG1", "Rui Lopes", true, null)
        }
        return Robolectric.buildActivity(SellSummaryActivity::class.java, intent).setup().get()
    }

    /** Adds a passenger without insurance through the add row, as the seller does. */
    private fun SellSummaryActivity.add(name: String) {
        val list = findViewById<RecyclerView>(R.id.passengers_recycler_view)
        // The add row is the last item of the list, after the passengers.
        list.tapItem(list.adapter!!.itemCount - 1)
        val ticketType = opened<TicketSelectionActivity>() // one ticket type: the passenger's data is asked at once
        val passenger = ticketType.opened<CreatePassengerActivity>()
        passenger.findViewById<TextView>(R.id.name_input).text = name
        // The document is built from the name's length, so "Eva Prates" gets "DOC10".
        passenger.findViewById<TextView>(R.id.document_input).text = "DOC" + name.length
        passenger.findViewById<CheckBox>(R.id.insurance_checkbox).isChecked = false
        passenger.tap(R.id.next_button)
        // Results pass back in reverse order of opening: the passenger screen's result goes to the
        // ticket type screen, and that screen's result goes to the summary.
        ticketType.receive(passenger)
        receive(ticketType)
    }

    private fun sellFourAndPayByCredit(summary: SellSummaryActivity) {
        // One passenger with insurance: 46,00 + 1,20 = 47,20.
        assertEquals("R$ 47,20", summary.findViewById<TextView>(R.id.total_price_text_view).text.toString())
        summary.add("Eva Prates")
        summary.add("Ivo Brandao")
        summary.add("Lia Campos")
        assertEquals("4 passagens", summary.findViewById<TextView>(R.id.number_of_tickets_text_view).text.toString())
        // Four fares of 46,00 make 184,00. Only the first passenger has insurance, so the total is
        // 184,00 + 1,20 = 185,20.
        assertEquals("R$ 185,20", summary.findViewById<TextView>(R.id.total_price_text_view).text.toString())

        val list = summary.findViewById<RecyclerView>(R.id.passengers_recycler_view)
        // Rows 0 to 3 now hold the passengers and row 4 is the add row. Tapping it at the limit
        // shows the dialog and opens no screen.
        list.tapItem(4)
        assertEquals("Limite de passagens\nCada venda pode ter no máximo 4 passagens.\nEntendi", dialogText())
        assertNull(shadowOf(summary).peekNextStartedActivity())
        ShadowDialog.getLatestDialog().dismiss()

        summary.tap(R.id.go_to_payment_button)
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Row 2 of the payment types leads to the credit payment on the external terminal.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.payment_types_recycler_view).tapItem(2)
        val terminal = summary.opened<PaymentExternalActivity>()
        val price = terminal.intent.getParcelableExtra<PriceComposition>(PaymentExternalActivity.PRICE_COMPOSITION)!!
        assertEquals(4, price.numberOfTickets)
        // The total is the 184,00 subtotal, plus 8,00 of credit tax (2,00 for each of the four
        // tickets), plus 1,20 of insurance: 193,20.
        assertEquals(193.2, price.total, 0.001)
        assertEquals(184.0, price.subTotal, 0.001)
        assertEquals(8.0, price.taxes, 0.001)
        assertEquals(1.2, price.insurance, 0.001)
        assertEquals("R$ 193,20", terminal.findViewById<TextView>(R.id.total_price_text).text.toString())
        // The screen's taxes figure combines the credit tax and the insurance: 8,00 + 1,20 = 9,20.
        assertEquals("Subtotal R$ 184,00 + taxas R$ 9,20", terminal.findViewById<TextView>(R.id.taxes_pattern_text).text.toString())
    }

    @Test
    fun routePricesOfAnOlderTravel() = sellFourAndPayByCredit(summary(travelPrices = false))

    @Test
    fun pricesCopiedToTheTravelAtSync() = sellFourAndPayByCredit(summary(travelPrices = true))
}
