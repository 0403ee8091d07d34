/*
 * Runs ActiveApplicationProvider against StandIns.paymentHosts, covering activation on the default
 * path and under the activation-module toggle, deactivation, and refusal of bad codes. Each test
 * starts from an SDK reset with SdkProcess and booted as a LANDI APOS A8OVS. The helper run makes
 * a new provider, lets the test call activate or deactivate on it, and waits for a callback.
 * Results are checked in three places: the encrypted merchant_info.txt cache, the data container's
 * merchant API, and the records kept by the hosts.
 */
package stone.providers

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stone.application.enums.ErrorsEnum
import stone.application.interfaces.StoneCallbackInterface
import stone.cache.ApplicationCache

/** A merchant (Stone code) activated on the terminal against the activation/TMS server's stand-in, and deactivated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class ActiveApplicationProviderTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIns.start()
        // Drops state left by an earlier test in the same JVM, so init boots as on a new process.
        SdkProcess.reset()
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        StoneStart.init(app)
        // Activation needs a booted SDK, so setUp waits for the flag before any test runs.
        assertTrue(idleUntil { StoneStart.SDKInitialized })
    }

    @After
    fun tearDown() {
        // System properties are JVM-wide. Without clearing this one, the module path would carry
        // into later tests.
        System.clearProperty(ACTIVATION_MODULE)
        SdkProcess.reset()
    }

    /** The default (TMS) path: the merchant lands in the cache file and the data container, and leaves both. */
    @Test
    fun activatesAndDeactivatesAMerchant() {
        // Inside run's lambda the provider is the receiver, so activate is the provider's method.
        assertTrue(run { activate("100000001") })

        // decryptFileJSON may return null; orEmpty turns that into an empty list so the map below
        // still runs.
        val cached = ApplicationCache(app).decryptFileJSON("merchant_info.txt").orEmpty()
        assertEquals(listOf("100000001" to "SAK-TEST-0001"), cached.map { it.stoneCode to it.saleAffiliationKey })
        assertEquals("SAK-TEST-0001", ApiProvider().merchantApi.getMerchant("100000001").sak)

        assertTrue(run { deactivate() })
        assertTrue(ApiProvider().merchantApi.getAllMerchants().isEmpty())
        // Accepts both a deleted file (null) and an empty list.
        assertTrue(ApplicationCache(app).decryptFileJSON("merchant_info.txt").isNullOrEmpty())
    }

    /** The activation module's path: date-time, signed status report, signed confirmation, merchant saved by the module. */
    @Test
    fun activatesThroughTheActivationModule() {
        System.setProperty(ACTIVATION_MODULE, "true")
        StandIns.paymentEnvironment("PRODUCTION")

        assertTrue(run { activate("100000002") })

        val merchant = ApiProvider().merchantApi.getMerchant("100000002")
        assertEquals("SAK-TEST-0002", merchant.sak)
        assertEquals(TaxIdentificationType.CPF, merchant.taxIdentificationType)
        assertEquals(listOf("VISA", "MASTERCARD", "ELO", "SODEXO"), merchant.availableBrands.map { it.description })
        // Shows that the signed confirmation reached the hosts, not only that the merchant was
        // saved locally.
        assertTrue("SAK-TEST-0002" in StandIns.paymentHosts!!.confirmedMerchants)
    }

    /** A code must have 9 characters (nothing is sent otherwise), and one the server doesn't know is refused. */
    @Test
    fun refusesWrongCodes() {
        // Request count taken before the short code. It is compared again after the call to prove
        // that nothing was sent.
        val requests = StandIns.paymentHosts!!.requests.size
        var provider: ActiveApplicationProvider? = null
        // provider = this keeps the instance that run created, so its listOfErrors can still be
        // read after run returns.
        assertFalse(run { provider = this; activate("12345") })
        assertEquals(ErrorsEnum.INVALID_STONECODE, provider!!.listOfErrors.first())
        assertEquals(requests, StandIns.paymentHosts!!.requests.size)

        assertFalse(run { provider = this; activate("999999999") })
        // A nine-character code passes the length check, so it goes to the server. An unknown code
        // fails there with this error and leaves the cache empty.
        assertEquals(ErrorsEnum.COULD_NOT_ACTIVATE_WITH_ACCEPTOR_CONFIGURATION_UPDATE_DATA_NULL, provider!!.listOfErrors.first())
        assertTrue(ApplicationCache(app).decryptFileJSON("merchant_info.txt").isNullOrEmpty())
    }

    /** Runs one call of a new provider and waits for its callback: true on success. */
    private fun run(call: ActiveApplicationProvider.() -> Unit): Boolean {
        // null means no callback has fired yet. idleUntil polls until onSuccess or onError sets
        // the value, up to the 20_000 limit.
        var result: Boolean? = null
        val provider = ActiveApplicationProvider(app)
        provider.setConnectionCallback(object : StoneCallbackInterface {
            override fun onSuccess() { result = true }
            override fun onError() { result = false }
        })
        provider.call()
        assertTrue(idleUntil(20_000) { result != null })
        // The !! cannot fail, because the assertion above fails the test when the value is still
        // null.
        return result!!
    }

    private companion object {
        /**
         * Name of the system property the SDK reads for the activation-module toggle.
         */
        const val ACTIVATION_MODULE = "stone.toggle.sdk-integration-with-activation-module"
    }
}
