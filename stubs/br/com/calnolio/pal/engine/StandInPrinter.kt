// Stand-in for the terminal hardware: the POS terminal's thermal printer.
package br.com.calnolio.pal.engine

import android.graphics.Bitmap
import br.com.calnolio.pay.core.PrinterProvider
import br.com.calnolio.payment.domain.exception.PalException
import java.io.File
import java.io.IOException

/**
 * Prints by appending to "terminal-printer.txt" in "guichedriver.print.dir" (default
 * java.io.tmpdir): each text as its lines, each bitmap as a line with its size. A print dir that
 * can't be written is a printer that doesn't start (-5/-50).
 */
class StandInPrinter : PrinterProvider {

    @Throws(PalException::class)
    override fun printText(text: String) {
        append(text.trimEnd('\n') + "\n")
    }

    @Throws(PalException::class)
    override fun printBitmap(bitmap: Bitmap) {
        append("[bitmap ${bitmap.width}x${bitmap.height}]\n")
    }

    @Synchronized
    private fun append(content: String) {
        val dir = File(System.getProperty("guichedriver.print.dir", System.getProperty("java.io.tmpdir")))
        try {
            dir.mkdirs()
            File(dir, FILE_NAME).appendText(content)
        } catch (e: IOException) {
            throw PalException(PRINTER, PRINTER_INIT_ERROR, "Printer not available: ${e.message}")
        }
    }

    companion object {
        const val FILE_NAME = "terminal-printer.txt"
        private const val PRINTER = -5
        private const val PRINTER_INIT_ERROR = -50
    }
}
