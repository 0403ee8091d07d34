/*
 * Declares one alert method per printer error kind. Each takes an optional retry and cancel
 * callback, both defaulting to null, so a caller can show a message-only alert.
 */
package br.com.fenrelix.guichedriver.shared.view

interface PrinterErrorView {
    /**
     * Implementations inherit these null defaults, because Kotlin overrides cannot declare their
     * own.
     */
    fun showPrinterNoPaperOrCoverOpen(tryAgainAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null)
    fun showPrinterConnectionFail(tryAgainAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null)
    fun showPrinterBluetoothDisabled(tryAgainAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null)
    fun showPrinterNeedConfiguration(tryAgainAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null)
    fun showPrinterErrorOrUnknownState(tryAgainAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null)
    fun showPrinterErrorWhilePrinting(tryAgainAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null)
}
