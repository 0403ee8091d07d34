// Stand-in for the terminal hardware: the POS terminal's thermal printer.
package br.com.calnolio.pal.engine

import android.graphics.Bitmap
import br.com.calnolio.pay.core.PrinterProvider
import br.com.calnolio.payment.domain.exception.PalException
import standin.PrinterOutput

/**
 * Prints on "terminal-printer.txt" in "guichedriver.print.dir" (see standin.PrinterOutput): each
 * text as its lines, each bitmap as a line with its size. The printer's state comes from
 * guichedriver.printer[.terminal].state and fails a print with the terminal printer's PAL codes
 * (family -5): out of paper -53, overheating -57, offline (the printer doesn't start) -50, cover
 * open or any other error -52. A print dir that can't be written is a printer that doesn't start.
 */
class StandInPrinter : PrinterProvider {

    private val output = PrinterOutput(NAME)

    @Throws(PalException::class)
    override fun printText(text: String) {
        print(text.trimEnd('\n') + "\n")
    }

    @Throws(PalException::class)
    override fun printBitmap(bitmap: Bitmap) {
        print("[bitmap ${bitmap.width}x${bitmap.height}]\n")
    }

    @Synchronized
    private fun print(content: String) {
        when (val state = output.state()) {
            PrinterOutput.State.OK -> Unit
            PrinterOutput.State.OUT_OF_PAPER -> throw PalException(PRINTER, OUT_OF_PAPER, "Printer out of paper")
            PrinterOutput.State.OVERHEAT -> throw PalException(PRINTER, OVERHEATING, "Printer overheating")
            PrinterOutput.State.OFFLINE -> throw PalException(PRINTER, INIT_ERROR, "Printer not available")
            else -> throw PalException(PRINTER, PRINTER_ERROR, "Printer error: $state")
        }
        try {
            output.text(content)
        } catch (e: IllegalStateException) {
            throw PalException(PRINTER, INIT_ERROR, "Printer not available: ${e.message}")
        }
    }

    companion object {
        const val NAME = "terminal"
        private const val PRINTER = -5
        private const val INIT_ERROR = -50
        private const val PRINTER_ERROR = -52
        private const val OUT_OF_PAPER = -53
        private const val OVERHEATING = -57
    }
}
