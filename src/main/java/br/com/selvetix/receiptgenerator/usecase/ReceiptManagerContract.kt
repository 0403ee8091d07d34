package br.com.selvetix.receiptgenerator.usecase

import android.content.Context
import android.graphics.Bitmap
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt

/**
 * Entry point of the receipt generator: getReceipt(context).run(receipt) renders a receipt as
 * printer-width bitmaps.
 */
object ReceiptManagerContract {

    fun getReceipt(context: Context): GetReceipt = GetReceipt(ReceiptRenderer(context))

    /**
     * Renders one receipt at a time.
     */
    class GetReceipt internal constructor(private val renderer: ReceiptRenderer) {
        fun run(printTypeReceipt: PrintTypeReceipt): List<Bitmap> =
            renderer.render(ReceiptLayout.linesOf(printTypeReceipt))
    }
}
