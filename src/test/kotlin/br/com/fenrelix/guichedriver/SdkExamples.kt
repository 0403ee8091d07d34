/*
 * Runs the payment SDK's calls one after another from the command line, each against the local
 * servers and devices that StandIns sets up, and prints what each call returns. run() starts the
 * servers, then host() makes the merchant user and the paired pinpad that every example uses, then
 * runs each named example. Each example follows the same order: build a provider, give it a
 * callback from callback(), execute it, and wait in finish(). The shared done flag links those
 * steps, so only one provider may be in flight at a time.
 */
package br.com.fenrelix.guichedriver

import android.content.Context
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType
import br.com.calnolio.selvetix.providers.PosMifareProvider
import com.pax.neptunelite.api.DALProxyClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import stone.application.StoneStart
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.ReceiptType
import stone.application.enums.TypeOfTransactionEnum
import stone.application.interfaces.StoneCallbackInterface
import stone.database.transaction.TransactionObject
import stone.environment.Environment
import stone.providers.ActiveApplicationProvider
import stone.providers.BluetoothConnectionProvider
import stone.providers.CancellationProvider
import stone.providers.CaptureTransactionProvider
import stone.providers.SendEmailTransactionProvider
import stone.providers.TransactionProvider
import stone.repository.remote.email.pombo.email.Contact
import stone.user.UserModel
import stone.utils.PinpadObject
import stone.utils.RequestAsyncTaskAbstract
import stone.utils.Stone
import stone.utils.keys.StoneKeyType

/**
 * The payment SDK's calls that no app screen makes, each as the few lines a caller writes, run against the
 * stand-ins (pinpad, authoriser, mail API, card terminal) and printing their result:
 *
 *     mvn -q test -Dtest=SdkExamples -Dexample=pinpad|capture|cancel|email|mifare|dal|deactivate|all
 *
 * The host's part (stand-ins started, the pinpad in range, the cards presented, the merchant activated once)
 * comes first; the card can be changed with -Dguichedriver.card=..., the Mifare card with -Dguichedriver.mifare=...
 * Not a test: surefire's default includes don't pick it up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class, shadows = [HostBluetooth.Device::class, HostBluetooth.Socket::class])
class SdkExamples {

    /**
     * A getter, so every use reads the application Robolectric holds at that moment.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Set by host() before any example runs. Reading it earlier throws, because it is lateinit.
     */
    private lateinit var user: UserModel
    /**
     * The list that StandIns.pinpad fills as each Bluetooth connection to the pinpad opens a
     * session, so its last entry belongs to the latest connection.
     */
    private lateinit var pinpadSessions: List<standin.pinpad.PinpadStandIn>

    @Test
    fun run() {
        // A comma list, trimmed, where "all" becomes the seven names in order. For example
        // "pinpad, all" runs pinpad twice, because names are not de-duplicated.
        val names = System.getProperty("example", "all").split(',').map { it.trim() }
            .flatMap { if (it == "all") listOf("pinpad", "capture", "cancel", "email", "mifare", "dal", "deactivate") else listOf(it) }
        // StandIns.start returns at once if the servers already run in this JVM.
        StandIns.start()
        try {
            // Inside the try, so a failed activation still reaches StandIns.stop.
            host()
            for (name in names) {
                println("== example $name")
                when (name) {
                    "pinpad" -> pinpadPayment(capture = true)
                    "capture" -> capture()
                    "cancel" -> cancel()
                    "email" -> email()
                    "mifare" -> mifare()
                    "dal" -> dal()
                    "deactivate" -> deactivate()
                    else -> println("! unknown example: $name")
                }
            }
        } finally {
            StandIns.stop()
        }
    }

    /** The host's part: the pinpad in range, the cards, the SDK started and the merchant activated. */
    private fun host() {
        // Must come before any pinpad connection, because sessions only exist for connections made
        // after this registration.
        pinpadSessions = StandIns.pinpad(PINPAD_ADDRESS)
        // The default card applies only when no -Dguichedriver.card was given. StandIns.card
        // writes that same property.
        if (System.getProperty("guichedriver.card") == null) StandIns.card("pan=4012001037141112 exp=3012 entry=ICC pin=1234 name=MARIA_SOUZA")
        if (System.getProperty("guichedriver.mifare") == null) System.setProperty("guichedriver.mifare", "uid=04A1B2C3D4E5F6")
        println("card: ${System.getProperty("guichedriver.card")}; mifare card: ${System.getProperty("guichedriver.mifare")}")
        // The returned list holds the merchants already activated on this terminal. It may be
        // null, which the safe call below handles.
        val users = StoneStart.init(context, mapOf(StoneKeyType.OWL_EMAIL_KEY to "YOUR_MAIL_API_KEY"))
        idleUntil { StoneStart.SDKInitialized }
        Stone.setAppName("Guiche Driver")
        // With the SDK's auth module on, the environment is the terminal's setting in the data container.
        if (stone.utils.FeatureTogglesFromSDK.isEnabled("sdk-integration-with-auth-module")) StandIns.paymentEnvironment("PRODUCTION")
        else Stone.setEnvironment(Environment.PRODUCTION)
        // Activation runs only when no merchant is stored yet, so later runs reuse the first
        // merchant.
        user = users?.firstOrNull() ?: activate(MERCHANT_CODE)
    }

    /**
     * Waits for the activation callback, then reads the new user back from the SDK's session. If
     * none appears, it fails with the provider's collected errors.
     */
    private fun activate(stoneCode: String): UserModel {
        val provider = ActiveApplicationProvider(context)
        provider.setConnectionCallback(callback("activation") { "merchant $stoneCode activated" })
        provider.activate(stoneCode)
        finish(provider)
        return Stone.sessionApplication.userModelList?.firstOrNull() ?: error("activation failed: ${provider.listOfErrors}")
    }

    // ---- the examples ----

    /** A sale of R$ 15,00 on credit with the Bluetooth pinpad. */
    private fun pinpadPayment(capture: Boolean): TransactionObject? {
        // Name and address match what StandIns.pinpad registered, so the connection reaches the
        // session list above.
        val pinpad = PinpadObject("D210-STANDIN", PINPAD_ADDRESS, false)
        val connection = BluetoothConnectionProvider(context, pinpad)
        connection.setConnectionCallback(callback("pinpad connection") { "${pinpad.name}, key of ${pinpad.pinpadAcquirer}" })
        connection.execute()
        // A failed connection returns null, and the capture, cancel and email examples then stop
        // early.
        if (!finish(connection)) return null

        val transaction = TransactionObject().apply {
            // Amount as a string of cents: "1500" is R$ 15,00.
            amount = "1500"
            typeOfTransaction = TypeOfTransactionEnum.CREDIT
            instalmentTransaction = InstalmentTransactionEnum.ONE_INSTALMENT
            // The receiver is needed: a bare capture here would name the function parameter, not
            // the transaction's field.
            this.capture = capture
        }
        val provider = TransactionProvider(context, transaction, user, pinpad)
        // The lambda runs only when onSuccess fires, so it reads the provider's status and codes
        // after the authoriser has answered.
        provider.setConnectionCallback(callback("pinpad payment") {
            "${provider.transactionStatus}, authorisation ${provider.authorizationCode}, captured ${transaction.isCapture}, " +
                "card ${transaction.cardBrand} ${transaction.cardHolderNumber?.takeLast(4)}, \"${provider.messageFromAuthorize}\""
        })
        provider.execute()
        finish(provider)
        // Shows the lines on the latest session's display, meaning what the pinpad showed during
        // this payment.
        println("   pinpad showed: ${pinpadSessions.last().display.joinToString(" | ")}")
        // The transaction is returned whatever the payment's outcome; only a failed connection
        // gives null.
        return transaction
    }

    /** A sale authorised without capture, captured afterwards. */
    private fun capture() {
        // Authorised with capture off, so the capture provider has something to capture.
        val transaction = pinpadPayment(capture = false) ?: return
        val provider = CaptureTransactionProvider(context, transaction)
        provider.setConnectionCallback(callback("capture") { "captured ${transaction.isCapture}, ${transaction.transactionStatus}" })
        provider.execute()
        finish(provider)
    }

    /** A sale cancelled. */
    private fun cancel() {
        val transaction = pinpadPayment(capture = true) ?: return
        val provider = CancellationProvider(context, transaction)
        provider.setConnectionCallback(callback("cancellation") {
            "${transaction.transactionStatus}, \"${provider.messageFromAuthorize}\""
        })
        provider.execute()
        finish(provider)
    }

    /** The customer's receipt of a sale by e-mail. */
    private fun email() {
        val transaction = pinpadPayment(capture = true) ?: return
        val provider = SendEmailTransactionProvider(context, transaction, ReceiptType.CLIENT)
        provider.addTo(Contact("maria.souza@cliente.example", "Maria Souza"))
        provider.setConnectionCallback(callback("e-mail receipt") {
            // The mail server records each request as JSON. The summary takes the first recipient
            // of the first personalization and its template data from the most recent one.
            StandIns.mail!!.mails.lastOrNull()?.let { mail ->
                "sent to ${mail.getAsJsonArray("personalizations")[0].asJsonObject.getAsJsonArray("to")[0].asJsonObject["email"].asString}: " +
                    mail.getAsJsonArray("personalizations")[0].asJsonObject["dynamic_template_data"]
            } ?: "no mail"
        })
        provider.execute()
        finish(provider)
    }

    /** A Mifare card's block written and read back on the POS terminal. */
    private fun mifare() {
        // Sets the reported manufacturer and model first, so the SDK start-up that runs again
        // below sees a payment terminal.
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        StoneStart.init(context)
        idleUntil { StoneStart.SDKInitialized }

        val provider = PosMifareProvider(context)
        provider.setConnectionCallback(callback("mifare detection") { "card ${provider.cardUUID.toHex()}" })
        provider.execute()
        // Card operations start only once the provider has reported a detected card.
        if (!finish(provider)) return
        // The card calls run on their own thread. join() keeps the example from returning before
        // the block is read back.
        Thread {
            try {
                provider.activateCard()
                // Authenticates sector 1 with a six-byte key A.
                provider.authenticateSector(MifareKeyType.KEY_A, ByteArray(6) { 0xFF.toByte() }, 1)
                // copyOf(16) fits the text to one 16-byte block: these 15 characters get one zero
                // byte added, and longer text would be cut.
                provider.writeBlock(1, 0, "PASSE 0042 R\$15".toByteArray().copyOf(16))
                val block = ByteArray(16)
                provider.readBlock(1, 0, block)
                // trimEnd drops the zero padding. toHex prints each byte as two upper-case digits,
                // so 16 bytes give 32 characters.
                println("mifare block 1/0 read back: \"${String(block).trimEnd('\u0000')}\" (${block.toHex()})")
                provider.powerOff()
            } catch (e: PosMifareProvider.MifareException) {
                println("mifare: ${e.errorEnum}")
            }
        }.apply { start(); join() }
    }

    /** On a PAX terminal, its DAL through the NeptuneLite proxy, and a line printed on its printer. */
    private fun dal() {
        // Installs that model's host apps and runs the SDK start-up again, so the DAL proxy can
        // reach its service.
        StandIns.device("PAX", "A920")
        val printer = DALProxyClient.getInstance().getDal(context).printer
        printer.init()
        printer.printStr("DAL: linha de teste\n", null)
        // Prints start()'s return code and the last two lines of the printer's output file.
        println("dal: start() = ${printer.start()} (0: printed), the page ends: " +
            standin.PrinterOutput("pax").file.readLines().takeLast(2))
    }

    /** The merchant activated at the start deactivated on this terminal. */
    private fun deactivate() {
        // Deactivates the merchant from host(), so it should come last in a run that reuses that
        // user.
        val provider = ActiveApplicationProvider(context)
        provider.setConnectionCallback(callback("deactivation") {
            "merchant ${user.stoneCode} deactivated, merchants left: ${Stone.sessionApplication.userModelList.orEmpty().map { it.stoneCode }}"
        })
        provider.deactivate(user.stoneCode)
        finish(provider)
    }

    // ---- running a provider as an app does: callback on the main thread ----

    private var done = false

    /**
     * Clears done when the callback is built, so call this just before execute(). The result text
     * is built only on success.
     */
    private fun callback(name: String, result: () -> String): StoneCallbackInterface {
        done = false
        return object : StoneCallbackInterface {
            override fun onSuccess() {
                println("$name: success — ${result()}")
                done = true
            }

            override fun onError() {
                println("$name: error")
                done = true
            }
        }
    }

    /**
     * Waits up to 120 s for either callback. It returns true only if one came and the provider
     * listed no errors, so a timeout also gives false.
     */
    private fun finish(task: RequestAsyncTaskAbstract): Boolean {
        idleUntil(120_000) { done }
        if (task.listOfErrors.isNotEmpty()) println("   errors: ${task.listOfErrors}")
        return task.listOfErrors.isEmpty() && done
    }

    /**
     * "%02X" on a Byte gives its unsigned value, so -1 prints as FF.
     */
    private fun ByteArray.toHex() = joinToString("") { "%02X".format(it) }

    companion object {
        /**
         * The pinpad's Bluetooth address, used both to register and pair it and to connect to it.
         */
        const val PINPAD_ADDRESS = "00:07:80:4A:5B:6C"
        const val MERCHANT_CODE = "100000001"
    }
}
