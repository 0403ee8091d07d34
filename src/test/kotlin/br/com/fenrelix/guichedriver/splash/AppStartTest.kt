package br.com.fenrelix.guichedriver.splash

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.idleUntil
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
import stone.application.StoneStart

/** A01: the application boots whole and the splash opens the company configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class AppStartTest {

    @Test
    fun bootsAndOpensCompanyConfigurationOnFirstStart() {
        // Application.onCreate ran: database, Retrofit on the default base and the payment SDK are up.
        assertNotNull(Realm.getDefaultInstance())
        assertFalse(AppSettingsDataManager().hasCompanyUrlBase())
        assertNotNull(RetrofitManager.baseUrl())
        assertTrue(idleUntil { StoneStart.SDKInitialized })

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(CompanyConfigurationActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }
}
