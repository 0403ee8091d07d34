// Stand-in for the POS terminal hardware behind the PAL (card reader, EMV kernel, PIN pad,
// Mifare reader and thermal printer). It plays the card a run describes, asks the app for what a
// real terminal asks for through the PaymentFlowListener, and writes what it prints to a text file.
package br.com.calnolio.pal.engine

import android.content.Context
import android.os.Build
import br.com.calnolio.pay.core.MifareProvider
import br.com.calnolio.pay.core.PaymentProvider
import br.com.calnolio.pay.core.PrinterProvider
import br.com.calnolio.pay.core.Terminal
import br.com.calnolio.payment.domain.exception.PalException

/**
 * The terminal hardware. It exists only on the POS terminal models (Build.MODEL); on any other
 * device opening it fails as the real library does.
 *
 * A run gives it a card with the system property "guichedriver.card" (see [CardDescription]) and
 * a Mifare card with "guichedriver.mifare" (see [StandInMifareReader]); prints go to
 * "terminal-printer.txt" under "guichedriver.print.dir" (default java.io.tmpdir).
 */
object TerminalEngine {

    private val TERMINAL_MODELS = setOf("APOS A8OVS", "APOS A8", "WPOS-3(4G)", "GPOS700", "N5")

    @Throws(PalException::class)
    fun open(context: Context): Terminal {
        if (Build.MODEL !in TERMINAL_MODELS) {
            throw PalException(-9, -9, "No terminal hardware on ${Build.MANUFACTURER} ${Build.MODEL}")
        }
        return StandInTerminal(
            paymentProvider = StandInPaymentEngine(),
            mifareProvider = StandInMifareReader(),
            printerProvider = StandInPrinter()
        )
    }

    private class StandInTerminal(
        override val paymentProvider: PaymentProvider,
        override val mifareProvider: MifareProvider?,
        override val printerProvider: PrinterProvider?
    ) : Terminal
}
