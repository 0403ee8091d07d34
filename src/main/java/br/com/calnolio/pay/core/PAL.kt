package br.com.calnolio.pay.core

import android.content.Context
import br.com.calnolio.pal.engine.TerminalEngine
import br.com.calnolio.payment.domain.exception.MifareNotImplementedPalException
import br.com.calnolio.payment.domain.exception.PalException

/**
 * Platform abstraction layer: the single entry to the POS terminal's hardware (payment engine,
 * Mifare reader, printer). It is usable once [init] has opened the terminal.
 */
object PAL {

    /**
     * PAL family and category of a terminal that can't be used (not opened).
     */
    private const val PAL_NOT_INITIALIZED = -9
    private const val NO_PRINTER = -5

    @Volatile
    private var terminal: Terminal? = null

    /**
     * Opens the terminal; a second call keeps the terminal already open.
     */
    @JvmStatic
    @Throws(PalException::class)
    fun init(context: Context) {
        if (terminal == null) {
            synchronized(this) {
                if (terminal == null) terminal = TerminalEngine.open(context.applicationContext)
            }
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = terminal != null

    @JvmStatic
    @Throws(PalException::class)
    fun getPaymentProvider(): PaymentProvider = requireTerminal().paymentProvider

    @JvmStatic
    @Throws(PalException::class)
    fun getMifareProvider(): MifareProvider =
        requireTerminal().mifareProvider ?: throw MifareNotImplementedPalException()

    @JvmStatic
    @Throws(PalException::class)
    fun getPrinterProvider(): PrinterProvider =
        requireTerminal().printerProvider ?: throw PalException(NO_PRINTER, NO_PRINTER, "This terminal has no printer")

    private fun requireTerminal(): Terminal =
        terminal ?: throw PalException(PAL_NOT_INITIALIZED, PAL_NOT_INITIALIZED, "PAL is not initialized")
}
