/*
 * Makes the build report a LANDI APOS A8OVS and starts StoneStart.init on the Robolectric
 * application. It waits for SDKInitialized and then checks that PAL was initialized as one of the
 * boot's steps.
 */
package stone.application

import br.com.calnolio.pay.core.PAL
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** The payment SDK boots through its steps (data container, session, PAL, key store) on the terminal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class StoneStartTest {

    @Test
    fun bootsOnThePaymentTerminal() {
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")

        StoneStart.init(RuntimeEnvironment.getApplication())

        // The boot finishes after init returns, so the flag is polled with idleUntil instead of
        // being read straight away.
        assertTrue(idleUntil { StoneStart.SDKInitialized })
        assertTrue(PAL.isInitialized())
    }
}
