/*
 * Checks that tapping the transmitted counter on the sell screen sends a travel's unsent tickets
 * and then the travel's starting tracking record. A travel with two sold tickets is created and
 * MainSellActivity is opened for it. Both counters are read before and after the tap. What reached
 * the server is read back from StandIns.api, whose sales and tracking lists grow as calls arrive,
 * so the test polls them with idleUntil. StandIns.start runs before each test.
 */
package br.com.fenrelix.guichedriver.sellticket.main.travel

import android.content.Intent
import android.widget.TextView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.sellticket.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The travel tab's transmitted counter sends the sales and the travel's tracking records to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class TransmitSalesTest {

    @Before
    fun startServers() = StandIns.start()

    @Test
    fun tappingTheTransmittedCounterSendsTheSales() {
        val travel = Sale.travel(Sale.Service.VIACAO)
        val tickets = Sale.tickets(travel, 2)
        // This count is taken before the screen opens, so only records sent during this test are
        // counted. The check at the end expects exactly one more.
        val tracking = StandIns.api!!.tracking.size
        val main = Robolectric.buildActivity(MainSellActivity::class.java,
            Intent().putExtra(MainSellActivity.TRAVEL_PRIMARY_KEY, travel)).setup().get()
        // Each counter is an included layout, so its text is read from the content_text view
        // inside the view with the given id.
        fun counter(id: Int) = main.findViewById<android.view.View>(id).findViewById<TextView>(R.id.content_text).text.toString()
        assertEquals("2 passagens vendidas", counter(R.id.sell_number_view))
        assertEquals("0 passagens transmitidas", counter(R.id.transmitted_number_view))

        main.tap(R.id.transmitted_number_view)

        assertTrue(idleUntil { counter(R.id.transmitted_number_view) == "2 passagens transmitidas" })
        // Only the sales whose locator matches one of this test's two tickets are kept, because
        // the list may already hold other sales.
        val sales = StandIns.api!!.sales.filter { sale -> tickets.any { it.locator == sale["locator"].asString } }
        assertEquals(listOf("Passageiro 1", "Passageiro 2"), sales.map { it["passengerName"].asString })
        // Both tickets were sold on the same travel, so both carry the same service travel id.
        assertEquals(listOf(101L, 101L), sales.map { it["serviceTravelId"].asLong })
        // the travel's starting record follows, one record a call
        assertTrue(idleUntil { StandIns.api!!.tracking.size == tracking + 1 })
        assertEquals(TrackingTypeCode.STARTING.code, StandIns.api!!.tracking.last()["typeCode"].asInt)
    }
}
