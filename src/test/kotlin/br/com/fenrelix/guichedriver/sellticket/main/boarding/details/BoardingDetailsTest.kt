package br.com.fenrelix.guichedriver.sellticket.main.boarding.details

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.layOut
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.batchsale.BatchTicketDataManager
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger.BoardedPassengersActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger.PassengerDetailsActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.stops.BoardingStopSelectionActivity
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.receive
import br.com.fenrelix.guichedriver.sellticket.tap
import br.com.fenrelix.guichedriver.sellticket.texts
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.boarding.SyncPassengersOperation
import br.com.fenrelix.guichedriver.shared.database.PassengerRepository
import br.com.fenrelix.guichedriver.tapItem
import org.joda.time.LocalDateTime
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
import java.io.File

/**
 * Boarding details — per stop, who boards, alights and is on board, the seat map, the printed travel map and
 * the passengers' lists. Service 101's passengers: Ana (seat 1, São Paulo–Ribeirão Preto, boarded here), Bruno (seat 2
 * marked, from Campinas), Carla (cancelled), Davi (changed), Elisa (seat 5, from Campinas), Flávio (standing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class BoardingDetailsTest {

    private lateinit var travel: String

    @Before
    fun boardAna() {
        StandIns.start()
        StandIns.api!!.boarded.clear() // the stand-in outlives a test: nobody is boarded on the server yet
        travel = Sale.travel(Sale.Service.VIACAO)
        assertTrue(Session.await(SyncPassengersOperation().synchronize(travel)))
        PassengerRepository().setBoarded(1001, Session.MARIA, LocalDateTime.now().toDateTime().toString())
    }

    @Test
    fun theBoardingTabCountsAStopsPassengersPrintsTheMapAndListsWhoIsOnBoard() {
        val main = Robolectric.buildActivity(MainSellActivity::class.java,
            Intent().putExtra(MainSellActivity.TRAVEL_PRIMARY_KEY, travel)).setup().get()
        main.tap(R.id.action_boarding_details)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<BoardingDetailsFragment>().single().requireView()
        fun counts() = listOf(R.id.leg_stop_button, R.id.number_of_boarding_text, R.id.number_of_alighting_text,
            R.id.number_of_boarded_text).map { tab.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("São Paulo", "2", "0", "1 de 2"), counts()) // Ana and Flávio board; Ana is on board

        val paper = File(System.getProperty("guichedriver.print.dir"), "leopardo-printer.txt")
        val printedBefore = if (paper.exists()) paper.readText().length else 0
        shadowOf(main).clickMenuItem(R.id.menu_action_print)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil(15_000) { paper.exists() && paper.readText().length > printedBefore })
        idleUntil(1_000) { false }
        val printed = paper.readText().substring(printedBefore)
        assertTrue(printed, printed.contains("MAPA DE VIAGEM") && printed.contains("PASSAGEIROS: 1"))

        // the stops with their boarding, alighting and on-board counts; Campinas is chosen
        tab.findViewById<View>(R.id.leg_stop_button).performClick()
        val stopsScreen = main.opened<BoardingStopSelectionActivity>()
        val stops = stopsScreen.findViewById<RecyclerView>(R.id.sales_stop_recycler_view).apply { layOut() }
        assertEquals("São Paulo\n2\n0\n2\nCampinas\n1\n0\n3\nLimeira\n0\n0\n3\nRibeirão Preto\n0\n3\n0", stops.texts())
        stops.tapItem(1)
        main.receive(stopsScreen)
        assertEquals(listOf("Campinas", "1", "0", "1 de 3"), counts())

        tab.findViewById<View>(R.id.boarded_content_view).performClick()
        val onBoard = main.opened<BoardedPassengersActivity>()
        val seated = onBoard.findViewById<RecyclerView>(R.id.passengers_recycler_view)
        assertTrue(idleUntil { (seated.adapter?.itemCount ?: 0) > 0 })
        seated.layOut()
        assertEquals("1\nAna Pereira\n123456789\nEmbarcado\n5\nElisa Faria\n654987321\nPendente", seated.texts())
        seated.tapItem(0)
        val ana = onBoard.opened<PassengerDetailsActivity>()
        assertEquals(listOf("Ana Pereira", "123456789", "1"), listOf(R.id.passenger_name, R.id.passenger_document,
            R.id.passenger_seatNumber).map { ana.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun theSeatMapCountsAFloorsSeatsByWhoHoldsThemAtTheChosenStop() {
        Session.await(BatchTicketDataManager().downloadBatchSales())
        BatchTicketDataManager().boardBatchTicket(501, travel) // Eva, São Paulo–Ribeirão Preto, on board without a seat
        val map = BusLayoutOperation(travel, LegStopGraphOperation(travel)).apply { initialize() }
        assertEquals(listOf(1, 2), map.findFloors())
        fun counts(floor: Int, stop: Long) = map.findBusLayout(floor, stop)!!
            .run { listOf(busSeats.size, numberOfSeats, freeSeats, filledSeats, markedSeats, standingPassengers) }

        // a 2 x 5 grid; at São Paulo only Ana's seat is taken: cancelled and changed tickets free theirs, Bruno's
        // marked seat is his from Campinas; Flávio and Eva stand
        assertEquals(listOf(10, 6, 5, 1, 0, 2), counts(1, 1))
        assertEquals(listOf(10, 6, 3, 2, 1, 2), counts(1, 2)) // Campinas: Elisa's seat taken, Bruno's marked
        assertEquals(listOf(10, 2, 2, 0, 0, 2), counts(2, 2)) // the upper floor's two seats
        assertEquals(listOf(10, 6, 6, 0, 0, 0), counts(1, 4)) // Ribeirão Preto: everyone has got off
    }
}
