/*
 * Runs PaymentWithCardActivity on a terminal set up as the Stone APOS A8, pays by debit, and
 * checks what the payment reported, charged and printed. setUp activates StoneTerminal, stores the
 * printer settings and registers a Results subscriber on the default EventBus. tearDown undoes
 * both, so each test starts with one fresh subscriber and a reset terminal. Each test presents the
 * card with StandIns.card, opens the screen with a price composition and waits for the first
 * PaymentResult event. The amount charged is read, in hundredths, from the last transaction in
 * StandIns.paymentHosts.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentwithcard

import android.content.Intent
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.payment.PaymentResult
import br.com.fenrelix.guichedriver.payment.PaymentState
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.PrinterOutput
import stone.application.StoneTerminal

/** On the Stone POS: the card screen pays through StoneAPOSPaymentManager and prints the client's receipt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class StoneCardPaymentTest {

    /**
     * Collects every PaymentResult posted on the default EventBus while it is registered, in the
     * order they arrive.
     */
    class Results {
        val list = mutableListOf<PaymentResult>()

        @Subscribe
        fun on(result: PaymentResult) {
            list.add(result)
        }
    }

    private val results = Results()

    @Before
    fun setUp() {
        StoneTerminal.activate()
        // What the printer setup stored on this terminal.
        AppSettingsDataManager().apply {
            // The settings are read, changed and assigned back, so the change is stored through
            // the appSettings setter.
            appSettings = appSettings.apply {
                printerDevice = PrinterDevice(Printer.Model.STONE_APOS_A8.name, Printer.Model.STONE_APOS_A8.name, Printer.DeviceType.HARDWARE.name)
                printerModel = Printer.Model.STONE_APOS_A8.name
                hardwareActivationCode = "100000001"
            }
        }
        EventBus.getDefault().register(results)
    }

    @After
    fun tearDown() {
        // The default EventBus is shared by the whole process, so without this the instance would
        // keep receiving events during later tests.
        EventBus.getDefault().unregister(results)
        StoneTerminal.reset()
    }

    @Test
    fun paysByDebitAndPrintsTheReceipt() {
        val printer = PrinterOutput("terminal").file
        // The printer file's current text is kept so that only the text this test adds is checked.
        // A missing file counts as empty.
        val printed = printer.takeIf { it.exists() }?.readText().orEmpty()
        StandIns.card(StoneTerminal.CARD)

        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentWithCardActivity::class.java)
            .putExtra(PaymentWithCardActivity.STOCK_KEEP_UNIT, "SKU-1")
            .putExtra(PaymentWithCardActivity.PAYMENT_KIND, PaymentKind.DEBIT)
            .putExtra(PaymentWithCardActivity.PRICE_COMPOSITION, PriceComposition(25.5, 1, 25.5, 0.0, 0.0))
        val activity = Robolectric.buildActivity(PaymentWithCardActivity::class.java, intent).setup().get()

        // Card payment can take a while, so the wait allows up to 30 seconds.
        assertTrue(idleUntil(30_000) { results.list.isNotEmpty() })
        // Exactly one result is expected, and it reports a completed payment.
        assertEquals(listOf(PaymentState.PAYMENT), results.list.map { it.paymentState })
        assertTrue(activity.isFinishing)
        // The new output must contain a bitmap entry 384 wide, of any height.
        assertTrue(Regex("\\[bitmap 384x\\d+]").containsMatchIn(printer.readText().removePrefix(printed)))
        // The fare of 25.5 is charged as 2550 hundredths.
        assertEquals("2550", StandIns.paymentHosts!!.transactions.values.last().amount.toString())
    }

    /** The card is charged the fare to the cent: 4.35 is 435 hundredths, not 434. */
    @Test
    fun chargesTheFareToTheCent() {
        StandIns.card(StoneTerminal.CARD)
        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentWithCardActivity::class.java)
            .putExtra(PaymentWithCardActivity.STOCK_KEEP_UNIT, "SKU-1")
            .putExtra(PaymentWithCardActivity.PAYMENT_KIND, PaymentKind.DEBIT)
            .putExtra(PaymentWithCardActivity.PRICE_COMPOSITION, PriceComposition(4.35, 1, 4.35, 0.0, 0.0))
        Robolectric.buildActivity(PaymentWithCardActivity::class.java, intent).setup()

        assertTrue(idleUntil(30_000) { results.list.isNotEmpty() })
        // As a double, 4.35 times 100 comes out just under 435, so truncating it would give 434.
        // The charged amount must be exactly 435.
        assertEquals("435", StandIns.paymentHosts!!.transactions.values.last().amount.toString())
    }
}
