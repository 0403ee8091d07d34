/*
 * Leaves two credit payments in WITH_ERROR by having StandIns drop their answers and every
 * cancellation. It then runs StoneAPOSOperator.reverseTransactionWithError and expects both stored
 * as CANCELLED and marked reversed at the hosts. StoneTerminal.activate boots the SDK and
 * activates the merchant before each test, and StoneTerminal.reset clears the SDK state and these
 * properties afterwards.
 */
package stone.providers

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.shared.stone.StoneAPOSOperator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stone.application.StoneStart
import stone.application.StoneTerminal
import stone.application.enums.TransactionStatusEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.repository.transaction.TransactionRepository

/** Payments left with an error (answer and reversal both lost) are reversed later, as the app's background job does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class ReversalProviderTest {

    @Before
    fun setUp() = StoneTerminal.activate()

    @After
    fun tearDown() = StoneTerminal.reset()

    @Test
    fun reversesTransactionsLeftWithError() = leaveTwoWithErrorAndReverse()

    /** On the auth module's path each reversal of the loop is waited for before the next. */
    @Test
    fun authModulePathWaitsForEachReversal() {
        // StoneTerminal.reset clears this property in tearDown.
        System.setProperty("stone.toggle.sdk-integration-with-auth-module", "true")
        StandIns.paymentEnvironment("PRODUCTION")
        leaveTwoWithErrorAndReverse()
    }

    private fun leaveTwoWithErrorAndReverse() {
        // Two lost answers, one for each payment below.
        System.setProperty("guichedriver.payment.lose.answers", "2")
        // Keeps cancellations from getting through while the payments run. It is cleared right
        // after, so the later reversal can reach the hosts.
        System.setProperty("guichedriver.payment.lose.cancellations", "99")
        // Amounts are in cents, 4000 and 4100. The initiator keys find each payment at the hosts
        // afterwards.
        val keys = listOf("4000", "4100").map { StoneTerminal.pay(TypeOfTransactionEnum.CREDIT, it).transaction.initiatorTransactionKey }
        System.clearProperty("guichedriver.payment.lose.cancellations")
        // The repository comes from the container that StoneStart started.
        val repository = StoneStart.sdkKoinStarter.get().get<TransactionRepository>()
        assertEquals(listOf(TransactionStatusEnum.WITH_ERROR, TransactionStatusEnum.WITH_ERROR),
            repository.getAllTransactions().map { it.transactionStatus })

        var reversed: Boolean? = null
        // subscribe stores the single result, and idleUntil waits until it arrives.
        StoneAPOSOperator(RuntimeEnvironment.getApplication(), null).reverseTransactionWithError().subscribe { reversed = it }
        assertTrue(idleUntil(30_000) { reversed != null })

        assertEquals(true, reversed)
        assertEquals(listOf(TransactionStatusEnum.CANCELLED, TransactionStatusEnum.CANCELLED),
            repository.getAllTransactions().map { it.transactionStatus })
        // hostTransaction reads the last record with each key, and both must be reversed.
        assertTrue(keys.all { StoneTerminal.hostTransaction(it).reversed })
    }
}
