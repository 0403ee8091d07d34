package stone.providers

import br.com.fenrelix.guichedriver.HostBluetooth
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import stone.application.SdkProcess
import stone.application.StoneStart
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.application.interfaces.StoneCallbackInterface
import stone.database.transaction.TransactionObject
import stone.environment.Environment
import stone.user.UserModel
import stone.utils.GlobalInformations
import stone.utils.PinpadObject
import stone.utils.RequestAsyncTaskAbstract
import stone.utils.Stone
import stone.utils.keys.StoneKeyType

/**
 * What an app does around the SDK's providers, for the tests of the pinpad, capture, cancellation and e-mail
 * jobs: the SDK started (with the app's mail key), the app name and environment set, the stand-ins' merchant
 * activated, a provider run until its callback, a pinpad connected and a sale made on it.
 */
internal object SdkCaller {

    const val PINPAD = "00:07:80:4A:5B:6C"
    const val MERCHANT = "100000001"

    private val app get() = RuntimeEnvironment.getApplication()

    fun start(): UserModel {
        StandIns.start()
        SdkProcess.reset()
        GlobalInformations.pinpadObjectList.clear()
        val users = StoneStart.init(app, mapOf(StoneKeyType.OWL_EMAIL_KEY to "YOUR_MAIL_API_KEY"))
        // A phone has no terminal hardware: the boot ends at its PAL step, which a pinpad sale doesn't need.
        var booted = false
        StoneStart.setSDKStartupListener(object : StoneStart.OnInitializeListener {
            override fun onSuccess() { booted = true }
            override fun onError() { booted = true }
        })
        assertTrue(idleUntil { booted })
        Stone.setAppName("Guiche Driver")
        Stone.setEnvironment(Environment.PRODUCTION)
        return users?.firstOrNull() ?: activate()
    }

    private fun activate(): UserModel {
        val provider = ActiveApplicationProvider(app)
        assertTrue("activation: ${provider.listOfErrors}", run(provider) { provider.activate(MERCHANT) })
        return Stone.sessionApplication.userModelList!!.first()
    }

    /** Runs the task (execute() unless told otherwise) and waits for its callback: true on success. */
    fun run(task: RequestAsyncTaskAbstract, start: () -> Unit = { task.execute() }): Boolean {
        var result: Boolean? = null
        task.setConnectionCallback(object : StoneCallbackInterface {
            override fun onSuccess() { result = true }
            override fun onError() { result = false }
        })
        start()
        assertTrue("no callback", idleUntil(90_000) { result != null })
        return result!!
    }

    /** Puts the pinpad's stand-in in range with [card] to read, and connects it. */
    fun pinpadWithCard(card: String): PinpadObject {
        StandIns.pinpad(PINPAD)
        StandIns.card(card)
        return connectPinpad()
    }

    /** Takes the pinpad out of range and its card away. */
    fun pinpadGone() {
        HostBluetooth.outOfRange(PINPAD)
        System.clearProperty("guichedriver.card")
    }

    /** Connects the pinpad the run put in range (StandIns.pinpad). */
    fun connectPinpad(): PinpadObject {
        val pinpad = PinpadObject("D210", PINPAD, false)
        val connection = BluetoothConnectionProvider(app, pinpad)
        assertTrue("pinpad: ${connection.listOfErrors}", run(connection))
        return pinpad
    }

    fun sale(
        user: UserModel,
        pinpad: PinpadObject,
        amount: String = "1500",
        capture: Boolean = true,
        instalments: InstalmentTransactionEnum = InstalmentTransactionEnum.ONE_INSTALMENT
    ): TransactionProvider {
        val transaction = TransactionObject().apply {
            this.amount = amount
            typeOfTransaction = TypeOfTransactionEnum.CREDIT
            instalmentTransaction = instalments
            this.capture = capture
        }
        return TransactionProvider(app, transaction, user, pinpad).also { run(it) }
    }
}
