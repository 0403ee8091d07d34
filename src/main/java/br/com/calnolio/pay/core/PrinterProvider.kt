package br.com.calnolio.pay.core

import android.graphics.Bitmap
import br.com.calnolio.payment.domain.exception.PalException

/**
 * The terminal's thermal printer. A failure is a PalException of the printer family (-5) whose
 * category names it (-50 init, -51 unsupported format, -53 out of paper, -54 low energy, -55 busy,
 * -56 invalid data, -57 overheating).
 */
interface PrinterProvider {

    @Throws(PalException::class)
    fun printText(text: String)

    @Throws(PalException::class)
    fun printBitmap(bitmap: Bitmap)
}
