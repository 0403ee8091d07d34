/*
 * Pays through StoneTerminal and prints through StoneAPOSOperator, judging each print by what
 * PrinterOutput's file gains and by the PrintActionResult the operator emits. A system property
 * sets the printer state, and tearDown clears it along with resetting the terminal.
 * clientReceiptLines builds the client receipt directly with PaymentReceiptBuilder and flattens
 * its layout into text lines to check what it says and how the card number is masked.
 */
package br.com.calnolio.selvetix.providers

import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.shared.stone.StoneAPOSOperator
import br.com.selvetix.receiptgenerator.usecase.ReceiptLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.PrinterOutput
import stone.application.StoneTerminal
import stone.application.enums.ReceiptType
import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.TransactionObject
import stone.receipt.builder.payment.PaymentReceiptBuilder
import java.util.Date

/** The payment receipt printed on the Stone POS's printer stand-in, as the app asks for it after a payment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class PosPrintReceiptProviderTest {

    /**
     * The file accumulates across prints, so a test compares only what its own print adds.
     */
    private val printer = PrinterOutput("terminal").file

    @Before
    fun setUp() = StoneTerminal.activate()

    @After
    fun tearDown() {
        System.clearProperty("guichedriver.printer.terminal.state")
        StoneTerminal.reset()
    }

    @Test
    fun printsTheClientReceipt() {
        val approved = StoneTerminal.pay(TypeOfTransactionEnum.DEBIT, "2550").transaction
        // Content already present is stripped from the reading below, so only this print's output
        // is matched.
        val before = printer.takeIf { it.exists() }?.readText().orEmpty()

        assertEquals(PrintActionResult.SUCCESS, print(approved))
        // The added output must contain a bitmap entry whose first dimension is 384, with any
        // second dimension.
        assertTrue(Regex("\\[bitmap 384x\\d+]").containsMatchIn(printer.readText().removePrefix(before)))
    }

    /** A transaction that wasn't approved has no receipt; a printer out of paper is told apart. */
    @Test
    fun refusedPrints() {
        val approved = StoneTerminal.pay(TypeOfTransactionEnum.DEBIT, "2550").transaction
        val declined = StoneTerminal.pay(TypeOfTransactionEnum.CREDIT, "600000").transaction
        // A declined transaction yields ERROR instead of a receipt.
        assertEquals(PrintActionResult.ERROR, print(declined))

        // The out-of-paper state gives its own result, distinct from ERROR.
        System.setProperty("guichedriver.printer.terminal.state", "OUT_OF_PAPER")
        assertEquals(PrintActionResult.WITHOUT_PAPER, print(approved))
    }

    /** What the client's copy says: merchant, copy, card (masked), type and date, authorisation code, amount, PIN. */
    @Test
    fun clientReceiptLines() {
        val transaction = StoneTerminal.pay(TypeOfTransactionEnum.DEBIT, "2550").transaction
        val receipt = PaymentReceiptBuilder(
            transaction, transaction.userModel, 2550, "DEBITO", Device("SN1", "3.14.13"), Date(0), null, 0,
            null, null, true, "A VISTA", transaction.arcq, false, 2550
        ).buildPaymentClientReceipt()

        // Lines of other kinds are dropped; label-value lines become "label: value", so prefixes
        // such as "AUT:" and "VALOR:" match.
        val lines = ReceiptLayout.linesOf(receipt).mapNotNull {
            when (it) {
                is ReceiptLayout.Line.Text -> it.text
                is ReceiptLayout.Line.LabelValue -> "${it.label}: ${it.value}"
                else -> null
            }
        }
        // Each expected text only has to start some line, so whatever follows it on that line does
        // not matter; 2550 must show as R$ 25,50.
        listOf("Viacao Exemplo Ltda", "VIA CLIENTE", "MASTERCARD", "555566****8884", "AUT: ${transaction.authorizationCode}",
            "VALOR: R$ 25,50", "A VISTA", "TRANSACAO AUTORIZADA MEDIANTE USO DE SENHA PESSOAL"
        ).forEach { assertTrue("$it in $lines", lines.any { line -> line.startsWith(it) }) }
        // The full card number must appear on no line; the masked form checked above keeps the
        // first six and last four digits.
        assertTrue(lines.none { it.contains("5555666677778884") })
    }

    private fun print(transaction: TransactionObject): PrintActionResult? {
        var result: PrintActionResult? = null
        // The subscriber stores the emitted result, and the wait below fails the test if none
        // arrives within idleUntil's 10_000 limit.
        StoneAPOSOperator(RuntimeEnvironment.getApplication(), null).printReceipt(transaction, ReceiptType.CLIENT).subscribe { result = it }
        assertTrue(idleUntil(10_000) { result != null })
        return result
    }
}
