package stone.application

import br.com.calnolio.selvetix.providers.PosTransactionProvider
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import stone.application.enums.Action
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.application.interfaces.StoneActionCallback
import stone.application.interfaces.StoneCallbackInterface
import stone.database.transaction.TransactionObject
import stone.providers.ActiveApplicationProvider
import stone.user.UserModel
import stone.utils.Stone

/** The Stone POS of the payment tests: the SDK booted on the terminal with an activated merchant, and payments on it. */
object StoneTerminal {

    const val CARD = "pan=5555666677778884 exp=2712 entry=ICC pin=1234"

    /** Boots the SDK as on a new process on the Stone POS and activates the merchant's code at the stand-in. */
    fun activate(code: String = "100000001") {
        StandIns.start()
        SdkProcess.reset()
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        StoneStart.init(RuntimeEnvironment.getApplication())
        assertTrue(idleUntil { StoneStart.SDKInitialized })
        var done = false
        ActiveApplicationProvider(RuntimeEnvironment.getApplication()).apply {
            setConnectionCallback(object : StoneCallbackInterface {
                override fun onSuccess() { done = true }
                override fun onError() = throw AssertionError("activation failed: $listOfErrors")
            })
            activate(code)
        }
        assertTrue(idleUntil(20_000) { done })
        Stone.setAppName("Guichê Driver")
    }

    /** Forgets the SDK's state and what the run set for the stand-ins. */
    fun reset() {
        SdkProcess.reset()
        listOf("guichedriver.card", "guichedriver.payment.lose.answers", "guichedriver.payment.lose.cancellations",
            "stone.toggle.sdk-integration-with-auth-module").forEach { System.clearProperty(it) }
    }

    class Payment(val provider: PosTransactionProvider, val transaction: TransactionObject, val success: Boolean)

    /** A payment as the app makes it (capture, one instalment), with the card presented to the terminal. */
    fun pay(
        type: TypeOfTransactionEnum,
        cents: String,
        card: String = CARD,
        user: UserModel = Stone.sessionApplication.userModelList.first()
    ): Payment {
        StandIns.card(card)
        val transaction = TransactionObject().apply {
            capture = true
            amount = cents
            instalmentTransaction = InstalmentTransactionEnum.ONE_INSTALMENT
            typeOfTransaction = type
        }
        val provider = PosTransactionProvider(RuntimeEnvironment.getApplication(), transaction, user)
        var result: Boolean? = null
        provider.setConnectionCallback(object : StoneActionCallback {
            override fun onSuccess() { result = true }
            override fun onError() { result = false }
            override fun onStatusChanged(action: Action) = Unit
        })
        provider.execute()
        assertTrue(idleUntil(30_000) { result != null })
        return Payment(provider, transaction, result!!)
    }

    /** The bodies the hosts' stand-in received at the path (e.g. "/payment"), oldest first. */
    fun requests(path: String): List<String> =
        StandIns.paymentHosts!!.requests.filter { it.lines().first().endsWith(" $path") }.map { it.substringAfter('\n') }

    /** The stand-in's record of the transaction the terminal knows by this initiator key. */
    fun hostTransaction(initiatorKey: String) =
        StandIns.paymentHosts!!.transactions.values.last { it.initiatorKey == initiatorKey }
}
