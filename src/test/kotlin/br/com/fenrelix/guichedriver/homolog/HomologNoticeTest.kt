/*
 * Checks that MainSellActivity starts HomologInformationActivity when the travel's origin state
 * has a subsidiary in the test environment, and starts nothing otherwise. travelFromSaoPaulo
 * writes a Campinas SP leg stop, company 2 with MG and SP subsidiaries, and service 201, then
 * saves a Travel opened now; only the SP subsidiary's environment varies. The notice screen is
 * then checked on its own: continue finishes it, and exit sends the user to the home screen.
 */
package br.com.fenrelix.guichedriver.homolog

import android.content.Intent
import android.view.View
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.realmListOf
import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.Subsidiary
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import io.realm.Realm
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

/** A travel leaving from a state where the company's subsidiary is in the test environment shows the notice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class HomologNoticeTest {

    @Before
    fun startServers() = StandIns.start() // the host binds the app's services for real

    /** A travel of company 2 leaving Campinas (SP); its SP subsidiary is in the given environment. */
    private fun travelFromSaoPaulo(environmentType: Long): Travel {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(LegStop(2L, "CPQ", "Campinas", "SP"))
        // MG is in the test environment in every call, so the production case shows the origin's
        // state is the one compared, not just any subsidiary.
        realm.copyToRealmOrUpdate(CompanyData(id = 2L, name = "Expresso Serra", subsidiaries = realmListOf(
            Subsidiary(uf = "MG", environmentType = Subsidiary.TEST_ENVIRONMENT), Subsidiary(uf = "SP", environmentType = environmentType))))
        realm.copyToRealmOrUpdate(ServiceTravel(id = 201L, name = "CPQ-PMG 07:15", companyId = 2L, busLineId = 21L))
        realm.commitTransaction()
        // Origin 2 is the Campinas SP leg stop written above, and service 201 ties the travel to
        // company 2.
        return Travel(busLineId = 21L, serviceTravelId = 201L, originLegStopId = 2L, destinationLegStopId = 5L,
            openedTimestamp = System.currentTimeMillis()).also { TravelRepository().save(it) }
    }

    /**
     * Only create() runs, and the notice is already started by the time it returns.
     */
    private fun openSelling(travel: Travel): MainSellActivity = Robolectric.buildActivity(MainSellActivity::class.java,
        Intent().putExtra(MainSellActivity.TRAVEL_PRIMARY_KEY, travel.primaryKey)).create().get()

    @Test
    fun sellingInATestEnvironmentShowsTheNotice() {
        val selling = openSelling(travelFromSaoPaulo(Subsidiary.TEST_ENVIRONMENT))
        assertEquals(HomologInformationActivity::class.java.name, shadowOf(selling).nextStartedActivity.component?.className)

        // Built without an intent, apart from the selling screen.
        val notice = Robolectric.buildActivity(HomologInformationActivity::class.java).setup().get()
        notice.findViewById<View>(R.id.continue_button).performClick()
        // Continue finishes the notice.
        assertTrue(notice.isFinishing)

        val again = Robolectric.buildActivity(HomologInformationActivity::class.java).setup().get()
        // Exit sends ACTION_MAIN with CATEGORY_HOME, which is the home screen, and does not finish
        // this activity.
        again.findViewById<View>(R.id.exit_button).performClick()
        val home = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(again.isFinishing)
    }

    @Test
    fun sellingInProductionShowsNoNotice() {
        // 1L is the value this test uses for the production case; anything other than
        // TEST_ENVIRONMENT is expected to show no notice.
        val selling = openSelling(travelFromSaoPaulo(1L))
        assertNull(shadowOf(selling).nextStartedActivity)
    }
}
