package stone.utils

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.shared.stone.StoneAPOSOperator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import stone.application.SdkProcess
import stone.application.StoneStart
import stone.environment.Environment

/** The app name and the environment the payment SDK works in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class StoneTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SdkProcess.reset()
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        StoneStart.init(app)
        assertTrue(idleUntil { StoneStart.SDKInitialized })
    }

    @After
    fun tearDown() {
        System.clearProperty(ACTIVATION_MODULE)
        SdkProcess.reset()
    }

    /** The app names itself and picks the environment when it binds to the terminal; the SDK reads them back. */
    @Test
    fun appNameAndEnvironmentAreReadBack() {
        StoneAPOSOperator(app, null).setNameAndEnvironment()

        assertEquals(app.getString(R.string.app_name), Stone.getAppName())
        assertEquals(Environment.PRODUCTION, Stone.getEnvironment())
    }

    /** With a module toggle on, the environment is the one the terminal keeps in the data container, and can't be set. */
    @Test
    fun moduleToggleTakesTheEnvironmentFromTheDataContainer() {
        System.setProperty(ACTIVATION_MODULE, "true")
        StandIns.paymentEnvironment("SANDBOX")

        assertEquals(Environment.SANDBOX, Stone.getEnvironment())
        assertThrows(UnsupportedOperationException::class.java) { Stone.setEnvironment(Environment.PRODUCTION) }
    }

    private companion object {
        const val ACTIVATION_MODULE = "stone.toggle.sdk-integration-with-activation-module"
    }
}
