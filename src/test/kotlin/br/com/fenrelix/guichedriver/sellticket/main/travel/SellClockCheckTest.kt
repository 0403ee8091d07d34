/*
 * Tests the clock check made when selling starts on the main sell screen. Each test shifts
 * Joda-Time's current time by some minutes, taps start, and gets the started activity's class
 * name, or null when a dialog shows instead; After resets the clock so the offset can't leak into
 * other tests. Offsets of 11 and 9 minutes fall on either side of the ten-minute tolerance, and
 * −60 puts the clock behind the travel's start.
 */
package br.com.fenrelix.guichedriver.sellticket.main.travel

import android.content.Intent
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.busstop.destination.DestinationBusStopActivity
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.sellticket.tap
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Selling starts only with the device's clock within ten minutes of the server's and not behind the travel's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class SellClockCheckTest {

    /**
     * Opened afresh for each test by openTravel.
     */
    private lateinit var main: MainSellActivity

    @Before
    fun openTravel() {
        StandIns.start()
        val travel = Sale.travel(Sale.Service.VIACAO)
        main = Robolectric.buildActivity(MainSellActivity::class.java,
            Intent().putExtra(MainSellActivity.TRAVEL_PRIMARY_KEY, travel)).setup().get()
    }

    @After
    fun setClockBack() = DateTimeUtils.setCurrentMillisSystem()

    /** Moves the device's clock, taps "sell" and answers what was started (or null, when a dialog shows). */
    private fun startSellingWithClockOff(minutes: Int): String? {
        // The clock runs minutes × 60 000 ms off: 11 gives 660 000 ahead, −60 gives 3 600 000
        // behind.
        DateTimeUtils.setCurrentMillisOffset(minutes * 60_000L)
        main.tap(R.id.start_button)
        // Waits up to three seconds for either outcome, peeking so the started intent stays queued
        // for the next line.
        idleUntil(3_000) { dialogText() != null || shadowOf(main).peekNextStartedActivity() != null }
        // nextStartedActivity takes the started intent; null when nothing was started.
        return shadowOf(main).nextStartedActivity?.component?.className
    }

    @Test
    fun aClockMoreThanTenMinutesOffShowsTheServerTime() {
        assertNull(startSellingWithClockOff(11))
        val message = dialogText()!!
        assertTrue(message, message.startsWith("Atenção\nA data e a hora do aparelho estão incorretas."))
        // The server time appears as hours:minutes - day/month/year.
        assertTrue(message, Regex("Horário do servidor: \\d{2}:\\d{2} - \\d{2}/\\d{2}/\\d{4}").containsMatchIn(message))
    }

    @Test
    fun aClockWithinTenMinutesStartsSelling() {
        assertEquals(DestinationBusStopActivity::class.java.name, startSellingWithClockOff(9))
    }

    @Test
    fun aClockBehindTheTravelsStartIsRefusedWithoutAskingTheServer() {
        // Counts the earlier GET /app/time requests, so only calls made by this tap are compared.
        val timeCalls = StandIns.api!!.requests.count { it == "GET /app/time" }
        assertNull(startSellingWithClockOff(-60))
        val message = dialogText()!!
        assertTrue(message, message.startsWith("Atenção\nA data e a hora do aparelho estão incorretas."))
        assertFalse(message, message.contains("Horário do servidor"))
        // Equal counts show the server's time was never requested.
        assertEquals(timeCalls, StandIns.api!!.requests.count { it == "GET /app/time" })
    }
}
