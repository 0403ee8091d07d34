/*
 * Checks that DALProxyClient refuses to hand out a DAL until the device reports PAX A920. After
 * that it returns a DAL with a printer, and the same instance on a repeated call.
 */
package com.pax.neptunelite.api

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.StandIns
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The DAL proxy serves the terminal's DAL only where the NeptuneLite service is installed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class DALProxyClientTest {

    @Test
    fun givesTheDalOfThePaxTerminal() {
        val context = RuntimeEnvironment.getApplication()
        // runCatching keeps the refusal, and its message is the assertion's failure text, so an
        // unexpected error shows what was thrown.
        val refused = runCatching { DALProxyClient.getInstance().getDal(context) }.exceptionOrNull()
        assertTrue(refused?.message, refused?.message?.contains("not installed") == true)

        // After this, the same getDal call that failed above succeeds.
        StandIns.device("PAX", "A920")
        val dal = DALProxyClient.getInstance().getDal(context)

        assertNotNull(dal.printer)
        // assertSame requires repeated calls with the same context to return one cached DAL.
        assertSame(dal, DALProxyClient.getInstance().getDal(context))
    }
}
