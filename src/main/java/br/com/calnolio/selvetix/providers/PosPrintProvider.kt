package br.com.calnolio.selvetix.providers

import android.content.Context
import android.graphics.Bitmap
import br.com.calnolio.pay.core.PAL
import br.com.calnolio.pay.core.PrinterProvider
import br.com.calnolio.payment.domain.exception.PalException
import java.util.concurrent.TimeUnit
import stone.application.enums.ErrorsEnum
import stone.logger.StoneLogger
import stone.providers.BaseProvider
import stone.utils.pal.PalErrorsParser

/**
 * Prints free text lines and bitmaps on the POS terminal's printer, in the order they were added,
 * as one print job. On failure listOfErrors holds the printer error (PRINTER_*), or
 * NO_PRINT_SUPPORT when the terminal has no printer.
 */
class PosPrintProvider(context: Context) : BaseProvider(context) {

    private sealed class PrintItem {
        class Line(val text: String) : PrintItem()
        class Image(val bitmap: Bitmap) : PrintItem()
    }

    private val items = mutableListOf<PrintItem>()

    fun addLine(line: String) {
        items.add(PrintItem.Line(line))
    }

    fun addBitmap(bitmap: Bitmap) {
        items.add(PrintItem.Image(bitmap))
    }

    override fun doInBackground(vararg params: Any?): Boolean {
        if (super.doInBackground(*params) != true) return success
        val printer = printerOrNull() ?: return success
        try {
            for (item in items) {
                when (item) {
                    is PrintItem.Line -> printer.printText(item.text)
                    is PrintItem.Image -> printer.printBitmap(item.bitmap)
                }
            }
            success = true
        } catch (e: PalException) {
            logger.error("print failed", e)
            errorsList.add(PalErrorsParser.parsePrintPalResultCodeToErrorsEnum(e.categoryCode))
            throwableList.add(e)
        }
        return success
    }

    private fun printerOrNull(): PrinterProvider? = printerOf(errorsList, throwableList)

    companion object {
        private val logger = StoneLogger.getLogger(PosPrintProvider::class.java.simpleName)

        /**
         * The terminal's printer, once the PAL is up (waits about 3 s for it as payments do), or
         * null with NO_PRINT_SUPPORT added.
         */
        internal fun printerOf(errors: MutableList<ErrorsEnum>, throwables: MutableList<Throwable>): PrinterProvider? {
            for (i in 0 until 300) {
                if (PAL.isInitialized()) break
                TimeUnit.MILLISECONDS.sleep(10)
            }
            return try {
                PAL.getPrinterProvider()
            } catch (e: PalException) {
                logger.error("no printer", e)
                errors.add(ErrorsEnum.NO_PRINT_SUPPORT)
                throwables.add(e)
                null
            }
        }
    }
}
