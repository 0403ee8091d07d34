package cielo.sdk.order

/**
 * How a print job ended: printed, stopped for lack of paper, or failed.
 */
interface PrinterListener {
    fun onPrintSuccess()

    fun onError(throwable: Throwable)

    fun onWithoutPaper()
}
