/*
 * Runs CancellationProvider on sales made through SdkCaller with a pinpad over the HostBluetooth
 * shadows. It checks the authoriser's message, the status kept by TransactionDAO and the record in
 * StandIns.paymentHosts. Other cases cover a refused cancellation, an unknown key, the auth-module
 * toggle, and an SDK version marked as outdated in CacheHelper. The last test only builds the XML
 * with XmlBuilder, serialises it, and reads its fields by XPath through the xml helper.
 */
package stone.providers

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.HostBluetooth
import br.com.fenrelix.guichedriver.StandIns
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPathFactory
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
import stone.application.enums.CancellationReasonEnum
import stone.application.enums.ErrorsEnum
import stone.application.enums.TransactionStatusEnum
import stone.application.xml.classes.AcceptorCancellationAdvice
import stone.database.transaction.TransactionDAO
import stone.database.transaction.TransactionObject
import stone.user.UserModel
import stone.utils.CacheHelper
import stone.utils.PinpadObject
import stone.utils.XmlUtils

/** An approved sale cancelled at the authoriser and marked cancelled; the cancellation request it sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class, shadows = [HostBluetooth.Device::class, HostBluetooth.Socket::class])
class CancellationProviderTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: UserModel
    private lateinit var pinpad: PinpadObject

    @Before
    fun setUp() {
        // Must run before the pinpad connects, because start clears
        // GlobalInformations.pinpadObjectList.
        user = SdkCaller.start()
        pinpad = SdkCaller.pinpadWithCard("pan=4012001037141112 exp=3012 entry=ICC pin=1234")
    }

    @After
    fun tearDown() {
        // Puts the pinpad out of range and clears the card property, so the next test connects
        // afresh.
        SdkCaller.pinpadGone()
    }

    @Test
    fun cancelsAnApprovedSale() {
        val sale = SdkCaller.sale(user, pinpad).transactionObject
        val cancellation = CancellationProvider(app, sale)

        // run is true when onSuccess fires. A cancellation the authoriser refuses also succeeds,
        // as the next test shows.
        assertTrue(SdkCaller.run(cancellation))

        assertEquals("Cancelamento aprovado.", cancellation.messageFromAuthorize)
        // Reads the stored record, so this checks what was saved, not just the object in memory.
        assertEquals(TransactionStatusEnum.CANCELLED, TransactionDAO(app).findTransactionWithAtk(sale.acquirerTransactionKey)!!.transactionStatus)
        // getValue throws if the hosts have no record under this key.
        assertTrue(StandIns.paymentHosts!!.transactions.getValue(sale.acquirerTransactionKey).cancelled)
    }

    /** The same through the SDK's auth modules (toggle on; the environment then is the terminal's setting). */
    @Test
    fun cancelsThroughTheAuthModule() {
        // The name is shared with the capture test. finally clears the property even when the
        // reused body fails, because the property would otherwise outlive the test.
        System.setProperty(CaptureTransactionProviderTest.AUTH_MODULE, "true")
        try {
            StandIns.paymentEnvironment("PRODUCTION")
            // Reuses the whole body, assertions included, with the toggle on.
            cancelsAnApprovedSale()
        } finally {
            System.clearProperty(CaptureTransactionProviderTest.AUTH_MODULE)
        }
    }

    @Test
    fun keepsTheSaleWhenTheCancellationIsRefused() {
        // The authoriser refuses a cancellation of another amount: the sale stays approved.
        val sale = SdkCaller.sale(user, pinpad).transactionObject.apply { amount = "1000" }
        val refused = CancellationProvider(app, sale)
        // The call still ends in onSuccess; the refusal is carried only by messageFromAuthorize.
        assertTrue(SdkCaller.run(refused))
        assertEquals("Cancelamento negado - 1013", refused.messageFromAuthorize)
        // A refused cancellation leaves the stored sale unchanged.
        assertEquals(TransactionStatusEnum.APPROVED, TransactionDAO(app).findTransactionWithAtk(sale.acquirerTransactionKey)!!.transactionStatus)

        val unknown = CancellationProvider(app, TransactionObject().apply {
            // Has an approved status and an amount but a key that no sale has, so the provider
            // fails with TRANSACTION_NOT_FOUND alone.
            amount = "1500"; transactionStatus = TransactionStatusEnum.APPROVED; acquirerTransactionKey = "ATK-UNKNOWN"
        })
        assertFalse(SdkCaller.run(unknown))
        assertEquals(listOf(ErrorsEnum.TRANSACTION_NOT_FOUND), unknown.listOfErrors)
    }

    /** An outdated SDK refuses the cancellation of a sale the terminal doesn't hold, where before it crashed. */
    @Test
    fun refusesOnAnOutdatedSdkASaleItDoesNotHold() {
        // Records a version check as just done and successful, requiring 99.0.0, so the SDK counts
        // itself outdated.
        CacheHelper(app).apply {
            save(CacheHelper.KEY_TIMESTAMP, System.currentTimeMillis() / 1000)
            save(CacheHelper.KEY_REQUEST_SUCCEEDED, true)
            save(CacheHelper.KEY_REQUIRED_VERSION, "99.0.0")
            save(CacheHelper.KEY_RECOMMENDED_VERSION, "99.0.0")
        }
        // Built from an id and a user instead of a TransactionObject. The version error is the
        // only one in listOfErrors, so the outdated check ends the call before anything else
        // reports an error.
        val unknown = CancellationProvider(app, 9999, user)
        assertFalse(SdkCaller.run(unknown))
        assertEquals(listOf(ErrorsEnum.SDK_VERSION_OUTDATED), unknown.listOfErrors)
    }

    /** A customer's cancellation names the sale by the authoriser's key; a reversal by the terminal's own key. */
    @Test
    fun buildsTheCancellationRequest() {
        val sale = TransactionObject().apply {
            amount = "1500"; saleAffiliationKey = "SAK-TEST-0001"
            acquirerTransactionKey = "ATK123"; initiatorTransactionKey = "ITK456"
        }
        // With the default reason, the sale is named by acquirerTransactionKey and InitrTxId stays
        // empty.
        val cancellation = xml(XmlBuilder().createCancellationRequest(sale))
        // With SUSPECTED_MALFUNCTION the keys swap: RcptTxId is empty, InitrTxId is ITK456, and
        // Rsn changes from 4000 to 4002.
        val reversal = xml(XmlBuilder().createCancellationRequest(sale, CancellationReasonEnum.SUSPECTED_MALFUNCTION))

        // XPath's evaluate returns "" for a missing node, so "" covers both an absent element and
        // an empty one.
        assertEquals(
            listOf("CCAQ", "SAK-TEST-0001", "ATK123", "", "986", "1500", "4000"),
            listOf("Hdr/MsgFctn", "CxlReq/Envt/Mrchnt/Id/Id", "CxlReq/Tx/OrgnlTx/RcptTxId", "CxlReq/Tx/OrgnlTx/InitrTxId",
                "CxlReq/Tx/TxDtls/Ccy", "CxlReq/Tx/TxDtls/TtlAmt", "CxlReq/Tx/TxDtls/Rsn").map { cancellation(it) }
        )
        assertEquals(listOf("", "ITK456", "4002"),
            listOf("CxlReq/Tx/OrgnlTx/RcptTxId", "CxlReq/Tx/OrgnlTx/InitrTxId", "CxlReq/Tx/TxDtls/Rsn").map { reversal(it) })
    }

    private fun xml(advice: AcceptorCancellationAdvice): (String) -> String {
        val text = XmlUtils.serializeObject(arrayOf(AcceptorCancellationAdvice::class.java), advice)
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(text.toByteArray()))
        // Paths are relative to the request root. For example, Hdr/MsgFctn is read as
        // /Document/AccptrCxlReq/Hdr/MsgFctn.
        return { path -> XPathFactory.newInstance().newXPath().evaluate("/Document/AccptrCxlReq/$path", document) }
    }
}
