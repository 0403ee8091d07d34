package br.com.fenrelix.guichedriver.payment

import android.app.Activity
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.shared.hardware.HardwareDetails
import br.com.fenrelix.guichedriver.shared.hardware.HardwareFinder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Which payment manager a payment type gets: by its kind, and for cards by the device the app runs on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class PaymentManagerFactoryTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun managerFor(type: String?, device: HardwareDetails? = null): Class<*> {
        val finder = device?.let { HardwareFinder(it.manufacturer, it.model) } ?: HardwareFinder("Google", "Pixel 7")
        return PaymentManagerFactory(activity, hardwareFinder = finder).create(PaymentType(1, "x", type, "01")).javaClass
    }

    @Test
    fun cashIsCountedOnEveryDeviceAndCardsGoWhereTheDeviceTakesThem() {
        // the LIO's order manager needs the launcher app the terminal comes with
        HardwareDetails.CIELO_LIO_V2.let { StandIns.installHostApps(it.manufacturer, it.model) }
        for (device in listOf(null) + HardwareDetails.values()) {
            assertEquals("$device", CashPaymentManager::class.java, managerFor("CASH", device))
            assertEquals("$device", ExternalPaymentManager::class.java, managerFor("REQUISITION", device))
        }
        // a plain phone or the GPOS700 has no card reader of its own: the driver charges on an external terminal
        assertEquals(ExternalPaymentManager::class.java, managerFor("DEBIT"))
        assertEquals(ExternalPaymentManager::class.java, managerFor("CREDIT", HardwareDetails.GPOS_700))
        assertEquals(CardPaymentManager::class.java, managerFor("DEBIT", HardwareDetails.STONE_APOS_A8))
        assertEquals(CieloPaymentManager::class.java, managerFor("CREDIT", HardwareDetails.CIELO_LIO_V2))
        assertEquals(PaxA290PaymentManager::class.java, managerFor("DEBIT", HardwareDetails.PAX_A920))
        // an unknown or missing kind is paid as "other": outside the app
        assertEquals(ExternalPaymentManager::class.java, managerFor("PIX", HardwareDetails.STONE_APOS_A8))
        assertEquals(ExternalPaymentManager::class.java, managerFor(null, HardwareDetails.CIELO_LIO_V2))
    }
}
