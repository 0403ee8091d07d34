/*
 * Checks that GDriverApplication's startup left Realm and Retrofit ready. With no company base URL
 * stored, SplashActivity must start CompanyConfigurationActivity and finish. The expected base URL
 * is read from the guichedriver.api.url system property.
 */
package br.com.fenrelix.guichedriver.splash

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.settings.configuration.CompanyConfigurationActivity
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The application boots whole and the splash opens the company configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class AppStartTest {

    @Test
    fun bootsAndOpensCompanyConfigurationOnFirstStart() {
        // Application.onCreate ran: the database and Retrofit on the default base are up.
        assertNotNull(Realm.getDefaultInstance())
        assertFalse(AppSettingsDataManager().hasCompanyUrlBase())
        assertEquals(System.getProperty("guichedriver.api.url"), RetrofitManager.baseUrl())

        // setup runs the splash through create, start and resume, and its choice of screen is read
        // from the started-activity queue right after, with no idling.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(CompanyConfigurationActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }
}
