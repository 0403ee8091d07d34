/*
 * Checks the online sales report screens against the sales the server holds. The first test sells
 * and transmits tickets, taps from the day list into the day's services and then into a service's
 * detail, and compares the amounts shown with totals summed from StandIns.api's sales. It then
 * prints from the detail's menu and reads only the text the printer file gained. The second test
 * makes the server refuse the detail request through a system property, which is cleared after
 * every test. The last test checks a travel with no duration on the model alone.
 */
package br.com.fenrelix.guichedriver.onlinereport

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.layOut
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportTravel
import br.com.fenrelix.guichedriver.onlinereport.day.OnlineReportDayActivity
import br.com.fenrelix.guichedriver.onlinereport.detail.OnlineReportDetailActivity
import br.com.fenrelix.guichedriver.onlinereport.list.OnlineReportDayListActivity
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.texts
import br.com.fenrelix.guichedriver.shared.transmit.TransmitResult
import br.com.fenrelix.guichedriver.shared.transmit.TransmitTicketsOperation
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.tapItem
import org.joda.time.LocalDate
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
import java.io.File

/** The online sales report — the days, a day's services and a service's detail, computed by the server from the sales it received. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class OnlineReportTest {

    /**
     * LocalDate prints year-month-day; this string is matched as the prefix of each sale's soldAt
     * value.
     */
    private val today = LocalDate.now().toString()

    @Before
    fun startServers() = StandIns.start()

    @After
    fun refuseNothing() {
        // Cleared after every test, so a refused path set by one test does not make the next
        // test's requests fail.
        System.clearProperty("guichedriver.api.refuse")
    }

    /** Today's sales of service 101 the server holds for Maria (other tests of this run may have sold too). */
    private fun serverSales() = StandIns.api!!.sales.filter {
        // Filtering by seller, service 101 and today's date keeps sales that other tests left on
        // the same server out of the expected totals.
        it["sellerId"].asLong == Session.MARIA && it["serviceTravelId"].asLong == 101L && it["soldAt"].asString.startsWith(today)
    }

    /**
     * Formats amounts the way the screens do, so the expected strings match the shown text
     * exactly.
     */
    private fun money(value: Double) = CurrencyFormatter().convertMoneyToString(value, appendSpace = true)

    @Test
    fun theReportShowsTheDaysServicesAndTheServicesDetailAndPrintsIt() {
        val travel = Sale.travel(Sale.Service.VIACAO)
        Sale.tickets(travel, 2)
        // The sale has to reach the server before the report can list it; Session.await blocks
        // until the transmit result arrives.
        assertEquals(TransmitResult.SUCCESS, Session.await(TransmitTicketsOperation(sync = false).transmit()).transmitResult)
        val sales = serverSales()
        // The total is summed from the server's own records rather than the prices sold, so it
        // matches what the server reports.
        val total = sales.sumOf { it["price"].asJsonObject["total"].asDouble }

        val days = Robolectric.buildActivity(OnlineReportDayListActivity::class.java).setup().get()
        val dayList = days.findViewById<RecyclerView>(R.id.day_list_recycler_view)
        // The list fills asynchronously; layOut runs only after items exist, so their views have
        // text to read.
        assertTrue(idleUntil { (dayList.adapter?.itemCount ?: 0) > 0 })
        dayList.layOut()
        // The day row totals every service the seller sold today, so this sum uses no service
        // filter, unlike serverSales.
        assertTrue(dayList.texts(), dayList.texts().contains(money(StandIns.api!!.sales
            .filter { it["sellerId"].asLong == Session.MARIA && it["soldAt"].asString.startsWith(today) }
            .sumOf { it["price"].asJsonObject["total"].asDouble })))
        dayList.tapItem(0) // today, the open travel's day, comes first

        val day = days.opened<OnlineReportDayActivity>()
        val services = day.findViewById<RecyclerView>(R.id.report_day_recycler_view).apply { layOut() }
        assertTrue(services.texts(), listOf("São Paulo", "Ribeirão Preto", "08:00").all { services.texts().contains(it) })
        services.tapItem(0)

        val detail = day.opened<OnlineReportDetailActivity>()
        // The detail shows main_view once the report has loaded, and by then the loading view must
        // be hidden.
        assertTrue(idleUntil { detail.findViewById<View>(R.id.main_view).isShown })
        assertFalse(detail.findViewById<View>(R.id.loading_view).isShown)
        val shown = detail.findViewById<View>(R.id.main_view).texts()
        assertTrue(shown, shown.contains(money(total)))
        // Name, count and total appear on separate lines; for example, two tickets sold read "2
        // un." above the summed total.
        assertTrue(shown, shown.contains("Dinheiro\n${sales.size} un.\n${money(total)}"))

        val paper = File(System.getProperty("guichedriver.print.dir"), "leopardo-printer.txt")
        // The file may already hold earlier prints, so only the text past its previous length
        // counts as this print.
        val printedBefore = if (paper.exists()) paper.readText().length else 0
        shadowOf(detail).clickMenuItem(R.id.menu_action_print)
        assertTrue(idleUntil(15_000) { paper.exists() && paper.readText().length > printedBefore })
        // The condition never holds, so this idles a full second to let the printer finish writing
        // before the text is read.
        idleUntil(1_000) { false }
        val printed = paper.readText().substring(printedBefore)
        // The printout uses the Brazilian number format, so a total of 68.0 must appear as 68,00.
        assertTrue(printed, printed.contains("%,.2f".format(java.util.Locale("pt", "BR"), total)))
    }

    @Test
    fun aDetailTheServerRefusesShowsTheErrorWithoutTheLoadingView() {
        Sale.travel(Sale.Service.VIACAO)
        // Makes the server refuse the detailed report path, so the detail's request fails.
        System.setProperty("guichedriver.api.refuse", "/onboard/sales-report-detailed")
        // Started directly with the extras a tapped service would pass: service 101 and today's
        // date.
        val detail = Robolectric.buildActivity(OnlineReportDetailActivity::class.java, android.content.Intent()
            .putExtra(OnlineReportDetailActivity.SERVICE_TRAVEL_ID, 101L)
            .putExtra(OnlineReportDetailActivity.DATE, today)).setup().get()

        assertTrue(idleUntil { br.com.fenrelix.guichedriver.dialogText() != null })
        assertTrue(br.com.fenrelix.guichedriver.dialogText()!!, br.com.fenrelix.guichedriver.dialogText()!!
            .startsWith("${detail.getString(R.string.ops)}\nNão foi possível carregar o relatório."))
        // After the error, the loading view must not stay on screen.
        assertFalse(detail.findViewById<View>(R.id.loading_view).isShown)
    }

    /** A closed service the server sends without a duration shows none. */
    @Test
    fun aServiceWithoutADurationHasNone() {
        // Every field after the id is null.
        val travel = OnlineReportTravel(101L, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        assertNull(travel.getTravelDurationPeriod())
    }
}
