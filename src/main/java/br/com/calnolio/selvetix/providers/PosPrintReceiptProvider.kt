/*
 * Runs as a BaseProvider task. doInBackground defers to the base first and stops unless it returns
 * true. It then builds the receipt pages, gets the printer through PosPrintProvider.printerOf and
 * prints each page as a bitmap. Failures are recorded, not thrown: each adds an ErrorsEnum to
 * errorsList and its throwable to throwableList, and success is left as it was.
 */
package br.com.calnolio.selvetix.providers

import android.content.Context
import br.com.calnolio.payment.domain.exception.PalException
import stone.application.enums.ErrorsEnum
import stone.application.enums.ReceiptType
import stone.database.transaction.TransactionObject
import stone.exception.InvalidTransactionStatusException
import stone.logger.StoneLogger
import stone.providers.BaseProvider
import stone.receipt.builder.ReceiptBuilder
import stone.utils.pal.PalErrorsParser

/**
 * Prints the receipt of a transaction (payment or cancellation; client or merchant copy) on the
 * POS terminal's printer. The receipt is rendered by [ReceiptBuilder]; a transaction that is
 * neither approved nor cancelled has no receipt (INVALID_TRANSACTION_STATUS).
 */
class PosPrintReceiptProvider(
    context: Context,
    private val transactionObject: TransactionObject,
    private val receiptType: ReceiptType
) : BaseProvider(context) {

    override fun doInBackground(vararg params: Any?): Boolean {
        if (super.doInBackground(*params) != true) return success
        try {
            // The pages are built before the printer is looked up, so an invalid status is
            // reported without waiting for the PAL.
            val pages = ReceiptBuilder(context, transactionObject, null).buildReceipt(receiptType)
            // printerOf records NO_PRINT_SUPPORT itself, so a null printer only returns.
            val printer = PosPrintProvider.printerOf(errorsList, throwableList) ?: return success
            // If a page fails, the pages before it have already printed.
            pages.forEach { printer.printBitmap(it) }
            success = true
        } catch (e: InvalidTransactionStatusException) {
            logger.error("no receipt for this transaction", e)
            errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS)
            throwableList.add(e)
        } catch (e: PalException) {
            logger.error("print failed", e)
            errorsList.add(PalErrorsParser.parsePrintPalResultCodeToErrorsEnum(e.categoryCode))
            throwableList.add(e)
        } catch (e: Exception) {
            logger.error("receipt failed", e)
            errorsList.add(ErrorsEnum.PRINTER_GENERIC_ERROR)
            throwableList.add(e)
        }
        return success
    }

    companion object {
        private val logger = StoneLogger.getLogger(PosPrintReceiptProvider::class.java.simpleName)
    }
}
