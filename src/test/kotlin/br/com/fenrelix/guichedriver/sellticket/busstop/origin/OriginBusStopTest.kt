package br.com.fenrelix.guichedriver.sellticket.busstop.origin

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.dialogText
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.busstop.origin.retroactivesale.RetroactiveSaleActivity
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.receive
import br.com.fenrelix.guichedriver.sellticket.tap
import br.com.fenrelix.guichedriver.sellticket.texts
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.tapItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The boarding stop, on a travel whose bus is at Limeira (São Paulo, Campinas, Limeira, Ribeirão Preto): a company
 * that allows retroactive sales lets the driver go back to an earlier stop; one that does not refuses the earlier
 * stops and has the driver confirm the new one, since there is no going back after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class OriginBusStopTest {

    private lateinit var travel: String

    @Before
    fun startTravel() {
        StandIns.start()
        // selectedStop 3 puts the bus at Limeira, so São Paulo and Campinas are the earlier stops.
        travel = Sale.travel(Sale.Service.VIACAO, selectedStop = 3)
    }

    private fun screen() = Robolectric.buildActivity(OriginBusStopActivity::class.java,
        Intent().putExtra(OriginBusStopActivity.TRAVEL_PRIMARY_KEY, travel)).setup().get()

    private fun OriginBusStopActivity.stops() = findViewById<RecyclerView>(R.id.bus_stops_recycler_view)

    /**
     * Asserts that the screen finished with RESULT_OK and returns the chosen leg stop id from its
     * result; -1 means the extra was missing.
     */
    private fun OriginBusStopActivity.chosenStop(): Long {
        assertTrue(isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent.getLongExtra(OriginBusStopActivity.SELECTED_LEG_STOP_ID, -1)
    }

    @Test
    fun anEarlierStopIsChosenAtOnceWhenTheCompanyAllowsRetroactiveSales() {
        val screen = screen()
        // Only Limeira is listed at first, since the last stop is left out.
        assertEquals(1, screen.stops().adapter!!.itemCount) // Limeira; the last stop sells to nowhere
        screen.tap(R.id.show_before_button)
        // After show_before, the list holds the earlier stops ahead of Limeira, and the shown
        // texts are filtered down to stop names. Tapping item 0, São Paulo, returns stop 1.
        assertEquals("São Paulo\nCampinas\nLimeira", screen.stops().apply { tapItem(0) }.texts().lines()
            .filter { it in listOf("São Paulo", "Campinas", "Limeira") }.joinToString("\n"))
        assertEquals(1L, screen.chosenStop())
    }

    @Test
    fun withoutRetroactiveSalesEarlierStopsAreRefusedAndANewStopIsConfirmed() {
        // Retroactive sales are turned off for company 1 before the screen is built, so the screen
        // reads the changed flag.
        CompanyDataRepository().apply { save(findById(1)!!.apply { enableRetroactiveSale = false }) }
        val screen = screen()
        screen.tap(R.id.show_before_button)
        screen.stops().tapItem(0)
        // The refusal shows a dialog and leaves the screen open; the dialog is dismissed so the
        // next tap reaches the list.
        assertEquals("A venda a partir de pontos anteriores está desativada para esta empresa.\nEntendi", dialogText())
        assertFalse(screen.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()

        // Index 2 is Limeira in the list that show_before opened (São Paulo, Campinas, Limeira);
        // picking it opens the confirmation screen instead of finishing.
        screen.stops().tapItem(2) // Limeira
        val confirmation = screen.opened<RetroactiveSaleActivity>()
        confirmation.tap(R.id.confirm_button)
        // After confirm, a dialog appears, and its android.R.id.button2 continues.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button2).performClick() // Continuar
        // The confirmation's result goes back to the stop screen, which then finishes with stop 3.
        screen.receive(confirmation)
        assertEquals(3L, screen.chosenStop())
    }
}
