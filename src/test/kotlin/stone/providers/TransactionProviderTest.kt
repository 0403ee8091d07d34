/*
 * Robolectric tests of card sales that SdkCaller runs against the Bluetooth pinpad that
 * StandIns.pinpad registers at SdkCaller.PINPAD. StandIns.card sets the card that each sale reads.
 * setUp starts the SDK, keeps the UserModel it returns, registers the pinpad and presents a chip
 * card with a PIN. Each test connects with SdkCaller.connectPinpad before selling. A sale's
 * outcome is checked three ways: its status and errors, the local record TransactionDAO finds by
 * acquirer transaction key, and what StandIns.paymentHosts and the pinpad's command and display
 * lists recorded. tearDown drops the pinpad and clears any card timeout a test set.
 */
package stone.providers

import android.database.sqlite.SQLiteDatabase
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalApi
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.HostBluetooth
import br.com.fenrelix.guichedriver.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.pinpad.PinpadStandIn
import stone.application.StoneStart
import stone.application.enums.ErrorsEnum
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.InternalTransactionDAO
import stone.database.transaction.TransactionDAO
import stone.database.transaction.TransactionObject
import stone.user.UserModel
import stone.utils.PinpadObject

/** A sale on the Bluetooth pinpad, its card, PIN and chip answers, online authorisation and final message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class, shadows = [HostBluetooth.Device::class, HostBluetooth.Socket::class])
class TransactionProviderTest {

    private lateinit var user: UserModel
    /**
     * Tests read this list through last(), whose commands and display lists hold what the latest
     * sale sent to the pinpad. refusesWhatThePinpadCannotDo replaces the list when it registers
     * the pinpad again.
     */
    private lateinit var pinpads: List<PinpadStandIn>

    @Before
    fun setUp() {
        user = SdkCaller.start()
        pinpads = StandIns.pinpad(SdkCaller.PINPAD)
        // This is the default card for every test that doesn't present another: chip entry (ICC)
        // with PIN 1234. The first sale below is authorised with it.
        StandIns.card("pan=4012001037141112 exp=3012 entry=ICC pin=1234 name=MARIA_SOUZA")
    }

    @After
    fun tearDown() {
        SdkCaller.pinpadGone()
        // refusesWhatThePinpadCannotDo sets this timeout to 1; clearing it keeps the next test's
        // sales from giving up on the card the same way.
        System.clearProperty("guichedriver.card.timeout")
    }

    @Test
    fun sellsWithTheBluetoothPinpad() {
        val pinpad = SdkCaller.connectPinpad()

        // The host records this amount as the number 1500, which is checked below together with
        // the PAN.
        val sale = SdkCaller.sale(user, pinpad, amount = "1500")

        assertEquals(sale.listOfErrors.toString(), TransactionStatusEnum.APPROVED, sale.transactionStatus)
        // The !! turns a missing local record for the sale's acquirer transaction key into a
        // NullPointerException that fails the test.
        val stored = TransactionDAO(RuntimeEnvironment.getApplication()).findTransactionWithAtk(sale.transactionObject.acquirerTransactionKey)!!
        assertEquals(TransactionStatusEnum.APPROVED, stored.transactionStatus)
        val authorised = StandIns.paymentHosts!!.transactions.getValue(sale.transactionObject.acquirerTransactionKey)
        assertEquals("4012001037141112" to 1500L, authorised.pan to authorised.amount)
        assertEquals("TRANSAC APROVADA", pinpads.last().display.last())

        // An amount written with its currency symbol is read as the number it shows.
        assertEquals(listOf(ErrorsEnum.INVALID_AMOUNT), SdkCaller.sale(user, pinpad, amount = "R$ 0,00").listOfErrors)
    }

    @Test
    fun endsAsTheHostOrTheCardDecides() {
        val pinpad = SdkCaller.connectPinpad()

        val overLimit = SdkCaller.sale(user, pinpad, amount = "600000")
        assertEquals(TransactionStatusEnum.DECLINED, overLimit.transactionStatus)
        assertEquals("TRANSAC NEGADA PELA REDE", pinpads.last().display.last())

        // The issuer doesn't answer: the card is told the host wasn't reached.
        StandIns.card("pan=4111111111111111 exp=3012 entry=ICC pin=1234")
        val issuerDown = SdkCaller.sale(user, pinpad)
        assertEquals(TransactionStatusEnum.TECHNICAL_ERROR, issuerDown.transactionStatus)
        // In the FNC layout the three-digit length comes first, then the communication status
        // digit. Here the length is 006 and the status digit is 1, not the 0 that
        // AuthorizerCommunicationStatus.OK writes.
        assertTrue(pinpads.last().commands.last { it.startsWith("FNC") }.startsWith("FNC0061"))

        // The host approves, the card refuses at the end: the authorisation is reversed.
        StandIns.card("pan=4012001037141112 exp=3012 entry=ICC pin=1234 card=decline")
        val refusedByCard = SdkCaller.sale(user, pinpad)
        assertEquals(TransactionStatusEnum.CANCELLED, refusedByCard.transactionStatus)
        // The host kept the approved authorisation under the same key and marked it reversed,
        // while the sale itself ends CANCELLED.
        assertTrue(StandIns.paymentHosts!!.transactions.getValue(refusedByCard.transactionObject.acquirerTransactionKey).reversed)
        assertEquals("TRANSAC NEGADA PELO CARTAO", pinpads.last().display.last())

        // The reversal is lost on its way: it stays required, for the later reversal of what is left unsettled.
        System.setProperty("guichedriver.payment.lose.cancellations", "99")
        val reversalLost = SdkCaller.sale(user, pinpad).transactionObject
        System.clearProperty("guichedriver.payment.lose.cancellations")
        val reversals = StoneStart.sdkKoinStarter.get().get<ReversalApi>()
        // idFromBase is the sale's local id held as text. A non-null answer means a reversal is
        // still recorded as required for that id.
        assertNotNull(reversals.getReversalRequired(reversalLost.idFromBase.toLong()))

        // A swiped card asks for its PIN on the pinpad (GPN) when its service code says so. Its
        // holder's name is read from the track as it is, for the receipt.
        StandIns.card("pan=5555666677778884 exp=3012 entry=MAG svc=106 pin=4321 name=JOAO_LIMA")
        val swiped = SdkCaller.sale(user, pinpad)
        assertEquals(TransactionStatusEnum.APPROVED, swiped.transactionStatus)
        assertTrue(pinpads.last().commands.any { it.startsWith("GPN") })
        // The card was given as JOAO_LIMA; the stored holder name has a space where the underscore
        // was.
        assertEquals("JOAO LIMA", swiped.transactionObject.cardHolderName)
    }

    @Test
    fun refusesWhatThePinpadCannotDo() {
        HostBluetooth.outOfRange(SdkCaller.PINPAD)
        // This provider targets the address after outOfRange, so running it must fail and leave
        // exactly one error.
        val away = BluetoothConnectionProvider(RuntimeEnvironment.getApplication(), PinpadObject("D210", SdkCaller.PINPAD, false))
        assertFalse(SdkCaller.run(away))
        assertEquals(listOf(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND), away.listOfErrors)
        // The same PinpadObject was never connected, so a sale on it fails with only
        // PINPAD_CLOSED_CONNECTION.
        val unconnected = SdkCaller.sale(user, PinpadObject("D210", SdkCaller.PINPAD, false))
        assertEquals(listOf(ErrorsEnum.PINPAD_CLOSED_CONNECTION), unconnected.listOfErrors)

        // The pinpad is registered again after outOfRange, and the new list is kept so that last()
        // reads this session.
        pinpads = StandIns.pinpad(SdkCaller.PINPAD)
        val pinpad = SdkCaller.connectPinpad()
        StandIns.card("pan=5555666677778884 exp=3012 entry=MAG svc=201")
        // A service code beginning with 2 marks a chip card (ISO/IEC 7813), so swiping it is
        // refused with PASS_TARGE_WITH_CHIP.
        assertEquals(listOf(ErrorsEnum.PASS_TARGE_WITH_CHIP), SdkCaller.sale(user, pinpad).listOfErrors)

        System.clearProperty("guichedriver.card")
        System.setProperty("guichedriver.card.timeout", "1")
        // With guichedriver.card cleared, no card is presented, and the wait for one stops at the
        // timeout of 1 set just above.
        val noCard = SdkCaller.sale(user, pinpad)
        assertEquals(listOf(ErrorsEnum.TIME_OUT), noCard.listOfErrors)
        // A timeout gives WITH_ERROR, unlike the DECLINED, TECHNICAL_ERROR and CANCELLED endings
        // of the previous test.
        assertEquals(TransactionStatusEnum.WITH_ERROR, noCard.transactionStatus)
    }

    /** With the data container off the SDK keeps its transactions itself: never a card's verification value or whole number. */
    @Test
    fun keepsNoWholeCardNumberNorVerificationValue() {
        val app = RuntimeEnvironment.getApplication()
        val transactions = InternalTransactionDAO(app)
        transactions.save(TransactionObject().apply { amount = "1500"; cardHolderNumber = "4012001037141112"; cvv = "987" })

        // The row is read straight from SQLite, around the DAO, so the check sees the text as it
        // lies on disk.
        val stored = SQLiteDatabase.openDatabase(app.getDatabasePath("stone_transactions.db").path, null, SQLiteDatabase.OPEN_READONLY)
            .use { db -> db.rawQuery("SELECT data FROM transactions", null).use { it.moveToFirst(); it.getString(0) } }
        // The assertion fails, with the stored text as its message, if the full PAN or a quoted
        // "cvv" key appears.
        assertFalse(stored, stored.contains("4012001037141112") || stored.contains("\"cvv\""))
        // single() fails unless exactly one transaction was stored. The number read back must
        // still end in the card's last four digits, 1112.
        assertEquals("1112", transactions.findAll().single().cardHolderNumber.takeLast(4))
    }
}
