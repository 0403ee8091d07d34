/*
 * Checks card payments made through StoneTerminal.pay against what the authoriser received and
 * what the host recorded. pay returns a result that carries a success flag, the transaction and
 * its provider. requests(path) returns the message bodies the authoriser received on that path,
 * and hostTransaction(initiator key) returns the host's record of the same payment. Each test
 * picks its outcome through the amount, the card string, the merchant user or system properties,
 * and then reads the resulting status, codes and errors. setUp and tearDown bracket every test
 * with activate and reset.
 */
package br.com.calnolio.selvetix.providers

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stone.application.StoneTerminal
import stone.application.StoneTerminal.pay
import stone.application.StoneTerminal.requests
import stone.application.enums.ErrorsEnum
import stone.application.enums.TransactionStatusEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.user.UserModel

/** Card payments on the Stone POS (card-terminal stand-in) authorised online by the authoriser's stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class PosTransactionProviderTest {

    /**
     * Runs before every test, so each payment below is made on a terminal that
     * StoneTerminal.activate has prepared.
     */
    @Before
    fun setUp() = StoneTerminal.activate()

    /**
     * Runs after every test, whether it passed or failed, so StoneTerminal is reset before the
     * next test starts.
     */
    @After
    fun tearDown() = StoneTerminal.reset()

    @Test
    fun paysByDebit() {
        // The amount is passed as a string, and the same "2550" must appear unchanged in the
        // request's TtlAmt below.
        val payment = pay(TypeOfTransactionEnum.DEBIT, "2550")

        assertTrue(payment.success)
        val transaction = payment.transaction
        assertEquals(TransactionStatusEnum.APPROVED, transaction.transactionStatus)
        // Only the length of the authorisation code is checked (six characters), because the test
        // does not fix its value.
        assertEquals(6, transaction.authorizationCode.length)
        // The acquirer key stored on the device must equal the one the host recorded under the
        // same initiator key, which ties the two records to one payment.
        assertEquals(StoneTerminal.hostTransaction(transaction.initiatorTransactionKey).acquirerKey, transaction.acquirerTransactionKey)
        // The request as the authoriser got it: merchant, card (expiry as ISO year-month), amount, debit account.
        val request = requests("/payment").last()
        // Each fragment is also the assertion message, so a failure names the missing element. The
        // InitrTxId fragment holds this transaction's own key, which proves the last /payment
        // request is this payment's.
        listOf("<Id>SAK-TEST-0001</Id>", "<Pan>5555666677778884</Pan>", "<XpryDt>2027-12</XpryDt>", "<TtlAmt>2550</TtlAmt>",
            "<AcctTp>CHCK</AcctTp>", "<CardDataNtryMd>CICC</CardDataNtryMd>", "<InitrTxId>${transaction.initiatorTransactionKey}</InitrTxId>"
        ).forEach { assertTrue(it, request.contains(it)) }
    }

    /** Each kind of answer is read into the transaction: declined, technical error, rejection. */
    @Test
    fun readsTheAnswerPerResult() {
        // The amount alone makes this one a decline, and the authoriser's message text is read
        // into provider.messageFromAuthorize.
        val declined = pay(TypeOfTransactionEnum.CREDIT, "600000")
        assertEquals(TransactionStatusEnum.DECLINED, declined.transaction.transactionStatus)
        assertEquals("SALDO INSUFICIENTE", declined.provider.messageFromAuthorize)

        // A different card string with the same amount the rejection case uses makes the answer a
        // technical error, whose action code ends up in transaction.actionCode.
        val technical = pay(TypeOfTransactionEnum.CREDIT, "700", card = "pan=4111111111111111 exp=2712 entry=ICC pin=1234")
        assertEquals(TransactionStatusEnum.TECHNICAL_ERROR, technical.transaction.transactionStatus)
        assertEquals("9111", technical.transaction.actionCode)

        // This merchant's sale affiliation key is unknown to the authoriser. The rejection shows
        // up both as REJECTED and as exactly one ACCEPTOR_REJECTION in listOfErrors.
        val unknownMerchant = UserModel().apply { stoneCode = "100000009"; saleAffiliationKey = "SAK-UNKNOWN" }
        val rejected = pay(TypeOfTransactionEnum.CREDIT, "700", user = unknownMerchant)
        assertEquals(TransactionStatusEnum.REJECTED, rejected.transaction.transactionStatus)
        assertEquals(listOf(ErrorsEnum.ACCEPTOR_REJECTION), rejected.provider.listOfErrors)
    }

    /**
     * A lost answer, a technical error and a card refusing what the host approved are reversed (cancellation for
     * a suspected malfunction, naming the initiator key); a plain decline is not.
     */
    @Test
    fun reversesWhatTheCodeNames() {
        // With this property set before pay, the payment's answer never arrives. The device then
        // reports CANCELLED with a connectivity error and sends a cancellation.
        System.setProperty("guichedriver.payment.lose.answers", "1")
        val lost = pay(TypeOfTransactionEnum.CREDIT, "4000")
        assertEquals(TransactionStatusEnum.CANCELLED, lost.transaction.transactionStatus)
        assertEquals(listOf(ErrorsEnum.CONNECTIVITY_ERROR), lost.provider.listOfErrors)
        // The reversal is the last /cancellation request; it must carry reason 4002 and the lost
        // payment's initiator key, both in the same message.
        val reversal = requests("/cancellation").last()
        assertTrue(reversal, reversal.contains("<Rsn>4002</Rsn>") &&
            reversal.contains("<InitrTxId>${lost.transaction.initiatorTransactionKey}</InitrTxId>"))

        val technical = pay(TypeOfTransactionEnum.CREDIT, "700", card = "pan=4111111111111111 exp=2712 entry=ICC pin=1234")
        // Appending " card=decline" to StoneTerminal.CARD keeps the default card but makes the
        // card refuse after the host approves.
        val refusedByCard = pay(TypeOfTransactionEnum.CREDIT, "900", card = StoneTerminal.CARD + " card=decline")
        val declined = pay(TypeOfTransactionEnum.CREDIT, "600000")
        // The host's reversed flag is read per initiator key, in the order lost, technical,
        // card-refused, declined; only the plain decline stays unreversed.
        assertEquals(
            listOf(true, true, true, false),
            listOf(lost, technical, refusedByCard, declined).map { StoneTerminal.hostTransaction(it.transaction.initiatorTransactionKey).reversed }
        )
    }

    /** The auth module's path (toggle on) also approves, and waits for the reversal's answer of a lost one. */
    @Test
    fun authModulePath() {
        // Switches pay onto the auth module's path through a system property, before any payment
        // in this test.
        System.setProperty("stone.toggle.sdk-integration-with-auth-module", "true")
        // The payment environment is set to PRODUCTION for this path, and both settings apply to
        // every payment that follows in this test.
        StandIns.paymentEnvironment("PRODUCTION")

        assertEquals(TransactionStatusEnum.APPROVED, pay(TypeOfTransactionEnum.DEBIT, "2550").transaction.transactionStatus)
        // The lost-answer case again: on this path the test also expects CANCELLED and a reversal
        // the host recorded.
        System.setProperty("guichedriver.payment.lose.answers", "1")
        val lost = pay(TypeOfTransactionEnum.CREDIT, "4000")
        assertEquals(TransactionStatusEnum.CANCELLED, lost.transaction.transactionStatus)
        assertTrue(StoneTerminal.hostTransaction(lost.transaction.initiatorTransactionKey).reversed)
    }
}
