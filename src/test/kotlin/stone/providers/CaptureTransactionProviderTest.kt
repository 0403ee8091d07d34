/*
 * Makes sales with capture = false through SdkCaller and captures them with
 * CaptureTransactionProvider. It checks the flag on the local object, in the record at
 * StandIns.paymentHosts, and in TransactionDAO. The same path also runs under the auth-module
 * toggle, whose property name AUTH_MODULE the cancellation test reuses. Three refusals are
 * checked, each by its single error.
 */
package stone.providers

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.HostBluetooth
import br.com.fenrelix.guichedriver.StandIns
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
import stone.application.enums.ErrorsEnum
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.TransactionDAO
import stone.user.UserModel
import stone.utils.PinpadObject

/** A sale authorised without capture is captured afterwards (completion advice to the authoriser). */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class, shadows = [HostBluetooth.Device::class, HostBluetooth.Socket::class])
class CaptureTransactionProviderTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: UserModel
    private lateinit var pinpad: PinpadObject

    @Before
    fun setUp() {
        user = SdkCaller.start()
        pinpad = SdkCaller.pinpadWithCard("pan=4012001037141112 exp=3012 entry=ICC pin=1234")
    }

    @After
    fun tearDown() {
        SdkCaller.pinpadGone()
    }

    @Test
    fun capturesASaleAuthorisedWithoutCapture() {
        val sale = SdkCaller.sale(user, pinpad, capture = false).transactionObject
        // The record is taken before the capture, and its captured flag is read again afterwards,
        // so the capture must update this record in place.
        val atAuthoriser = StandIns.paymentHosts!!.transactions.getValue(sale.acquirerTransactionKey)
        // Confirms that the sale starts out uncaptured at the authoriser.
        assertFalse(atAuthoriser.captured)

        assertTrue(SdkCaller.run(CaptureTransactionProvider(app, sale)))

        // The flag is set on the very object passed to the provider.
        assertTrue(sale.isCapture)
        assertTrue(atAuthoriser.captured)
        assertTrue(TransactionDAO(app).findTransactionWithAtk(sale.acquirerTransactionKey)!!.isCapture)
    }

    /** The same through the SDK's auth modules (toggle on; the environment then is the terminal's setting). */
    @Test
    fun capturesThroughTheAuthModule() {
        // The finally below clears the property, which is JVM-wide.
        System.setProperty(AUTH_MODULE, "true")
        try {
            StandIns.paymentEnvironment("PRODUCTION")
            capturesASaleAuthorisedWithoutCapture()
        } finally {
            System.clearProperty(AUTH_MODULE)
        }
    }

    @Test
    fun refusesWhatCannotBeCaptured() {
        val captured = CaptureTransactionProvider(app, SdkCaller.sale(user, pinpad, capture = true).transactionObject)
        // A sale that was already captured is refused with INVALID_TRANSACTION.
        assertFalse(SdkCaller.run(captured))
        assertEquals(listOf(ErrorsEnum.INVALID_TRANSACTION), captured.listOfErrors)

        // The amount 600000 makes the authoriser decline the sale, as the next line asserts, which
        // gives a DECLINED sale to try.
        val declined = SdkCaller.sale(user, pinpad, amount = "600000", capture = false).transactionObject
        assertEquals(TransactionStatusEnum.DECLINED, declined.transactionStatus)
        val ofDeclined = CaptureTransactionProvider(app, declined)
        assertFalse(SdkCaller.run(ofDeclined))
        // The DECLINED status is refused with INVALID_TRANSACTION_STATUS.
        assertEquals(listOf(ErrorsEnum.INVALID_TRANSACTION_STATUS), ofDeclined.listOfErrors)

        // The authoriser captures only the amount it authorised.
        val changed = SdkCaller.sale(user, pinpad, capture = false).transactionObject.apply { amount = "1600" }
        // Asks to capture 1600 when 1500 was authorised, which the acceptor rejects.
        val ofChanged = CaptureTransactionProvider(app, changed)
        assertFalse(SdkCaller.run(ofChanged))
        assertEquals(listOf(ErrorsEnum.ACCEPTOR_REJECTION), ofChanged.listOfErrors)
        // A failed capture leaves isCapture false on the object.
        assertFalse(changed.isCapture)
    }

    companion object {
        /**
         * Not private, because CancellationProviderTest reads it too.
         */
        const val AUTH_MODULE = "stone.toggle.sdk-integration-with-auth-module"
    }
}
