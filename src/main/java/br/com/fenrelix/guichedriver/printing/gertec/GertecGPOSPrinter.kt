/*
 * Drives a Gertec GPOS terminal printer through the GEDI library. The constructor fetches the
 * device handles on a background thread and builds a GertecGPOSPrinterBuffer around this object,
 * which also supplies the low-level writeString, writeQRCode and writeBitmap actions. The Printer
 * methods convert tickets, reports and receipts into print data, write each through the buffer,
 * and reduce the results into one Printer.Status observable. Each low-level write first waits for
 * the handle thread, then powers off the contactless reader and initializes the printer. It then
 * draws, feeds blank lines, outputs and clears isPrintInit, so the next write initializes again. A
 * failed write becomes a PrintActionResult read from the live printer status.
 */
package br.com.fenrelix.guichedriver.printing.gertec

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import br.com.gertec.gedi.GEDI
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Alignment
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Status
import br.com.gertec.gedi.interfaces.ICL
import br.com.gertec.gedi.interfaces.IGEDI
import br.com.gertec.gedi.interfaces.IPRNTR
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_PictureConfig
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_StringConfig
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterActions
import br.com.fenrelix.guichedriver.printing.TextStyle
import br.com.fenrelix.guichedriver.printing.buffer.PrinterBuffer
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TestPrintDataFactory
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintDataConverter
import br.com.fenrelix.guichedriver.printing.reducePrintActionResultsToPrinterStatus
import br.com.fenrelix.guichedriver.shared.extensions.toBarCode
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import rx.Observable
import rx.Observable.defer
import rx.Observable.just

/**
 * The init thread replaces the gertecGedi and gertecPrintProvider values passed in here. It
 * replaces gertecICL only if its 250 ms sleep completes.
 */
class GertecGPOSPrinter(private val activity: Activity,
                        private val testPrintDataFactory: TestPrintDataFactory = TestPrintDataFactory(),
                        private val ticketPrintDataConverter: TicketPrintDataConverter = TicketPrintDataConverter(),
                        private var gertecGedi: IGEDI? = null,
                        private var gertecPrintProvider: IPRNTR? = null,
                        private var gertecICL: ICL? = null
) : PrinterActions, Printer {

    companion object {
        /**
         * These are the Paint text sizes used by getPrintTextConfig: 20 for NORMAL and BOLD, 16
         * for MINIFONT and MINIFONT_BOLD.
         */
        private const val NORMAL_TEXT_SIZE: Float = 20f
        private const val MINI_TEXT_SIZE: Float = 16f
    }

    private val buffer: PrinterBuffer
    /**
     * Fetches the GEDI handles once; every write joins it before touching the printer.
     */
    private var printThread: Thread
    /**
     * Set by initPrintConfig so Init runs only once per write, and cleared after each successful
     * Output.
     */
    private var isPrintInit: Boolean = false

    init {
        printThread = Thread(Runnable {
            try {
                gertecGedi = GEDI.getInstance(activity.applicationContext)
                gertecPrintProvider = gertecGedi?.getPRNTR()
                // The contactless handle is fetched 250 ms after the printer handle. An interrupt
                // during this wait, for example from destroy, lands in the catch, and this thread
                // then never assigns gertecICL.
                Thread.sleep(250) // Sleep thread for 250 milliseconds
                gertecICL = gertecGedi?.getCL()
            } catch (e: InterruptedException) {
                logCrash("Error on init Gertec Printer", e)
            }
        })

        // The buffer receives this object, whose write methods supply its low-level print actions.
        this.buffer = GertecGPOSPrinterBuffer(this)

        // isPrintInit is still false at this point, so the handle thread starts on every
        // construction.
        if (!isPrintInit)
            printThread.start()
    }

    override fun printTestTicket(ticketPrintData: TicketPrintData): Observable<Printer.Status> {
        val printActionResult = buffer.writeTicket(ticketPrintData)
        return reducePrintActionResultsToPrinterStatus(listOf(printActionResult))
    }

    override fun printTestPrinterDevice(): Observable<Printer.Status> {
        val printActionResult = buffer.writeTest(testPrintDataFactory.createTestPrintData())
        return reducePrintActionResultsToPrinterStatus(listOf(printActionResult))
    }

    override fun printTickets(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status> {
        // Each ticket is converted and written as its own buffer write. Three tickets therefore
        // give three results, which are reduced together into one status.
        return tickets.asSequence()
                .map { ticket -> ticketPrintDataConverter.convert(travel, ticket) }
                .map { ticketPrintData -> buffer.writeTicket(ticketPrintData) }
                .toList().let { reducePrintActionResultsToPrinterStatus(it) }
    }

    override fun printDriverCopy(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status> {
        // Unlike printTickets, all converted tickets go into a single writeDriverCopy call,
        // yielding one result.
        return tickets.map { ticketPrintDataConverter.convert(travel, it) }.let { listPrintData ->
            buffer.writeDriverCopy(listPrintData).let {
                reducePrintActionResultsToPrinterStatus(listOf(it))
            }
        }
    }

    override fun printReport(reportPrintData: ReportPrintData): Observable<Printer.Status> {
        return buffer.writeReport(reportPrintData).let {
            reducePrintActionResultsToPrinterStatus(listOf(it))
        }
    }

    override fun printBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<Printer.Status> {
        return buffer.writeBoardingDetails(boardingDetailsPrintData).let {
            reducePrintActionResultsToPrinterStatus(listOf(it))
        }
    }

    override fun printBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<Printer.Status> {
        return buffer.writeBoardingReceipt(passengerPrintData).let {
            reducePrintActionResultsToPrinterStatus(listOf(it))
        }
    }

    override fun destroy() {
        // This only affects the init thread while it is sleeping, which makes the sleep throw into
        // its catch. A thread that has already finished ignores the interrupt.
        printThread.interrupt()
    }

    /**
     * defer postpones the printing until subscription, so each subscription prints the text again.
     */
    override fun writeString(text: String, style: TextStyle): Observable<PrintActionResult> = defer {
        try {
            // Throws if the join is interrupted; the catch below turns that into a status result.
            initPrintConfig()

            // Set text to print and paint configuration
            gertecPrintProvider?.DrawStringExt(getPrintTextConfig(style), text)
            // Text gets one blank line of feed; images get five.
            gertecPrintProvider?.DrawBlankLine(1)
            gertecPrintProvider?.Output()

            // Cleared so the next write powers off the contactless reader and calls Init again. It
            // is reached only when nothing above threw.
            isPrintInit = false

            just(PrintActionResult.SUCCESS)
        } catch(e: Exception){
            // Any exception from initialization or drawing is mapped through the printer status.
            // For example, OUT_OF_PAPER yields WITHOUT_PAPER.
            just(getPrintStatus())
        }
    }

    override fun writeQRCode(code: String): Observable<PrintActionResult> = defer {
        try {
            initPrintConfig()

            // Set image to print and picture configuration
            val bitmapQRCode = code.toBarCode()
            gertecPrintProvider?.DrawPictureExt(getPrintImageConfig(bitmapQRCode), bitmapQRCode)
            gertecPrintProvider?.DrawBlankLine(5)
            gertecPrintProvider?.Output()

            isPrintInit = false

            just(PrintActionResult.SUCCESS)
        } catch(e: Exception) {
            just(getPrintStatus())
        }
    }

    override fun writeBitmap(bitmap: Bitmap?): Observable<PrintActionResult> = defer {
        try {
            initPrintConfig()

            // Set image to print and picture configuration
            gertecPrintProvider?.DrawPictureExt(getPrintImageConfig(bitmap), bitmap)
            gertecPrintProvider?.DrawBlankLine(5)
            gertecPrintProvider?.Output()

            isPrintInit = false

            just(PrintActionResult.SUCCESS)
        } catch(e: Exception) {
            just(getPrintStatus())
        }
    }

    private fun initPrintConfig(){
        try {
            // Blocks until the handle thread has finished, so the handles read below are the ones
            // it fetched. Later calls return at once because the thread is already done.
            printThread.join()

            // With no printer provider nothing is initialized. The safe calls in the write methods
            // then draw nothing, and the write still returns SUCCESS.
            if (gertecPrintProvider != null && !isPrintInit) { // Verify if exist print provider
                // The contactless reader is powered off before the printer is initialized on every
                // init cycle.
                gertecICL?.PowerOff() // Power off contactless reader
                gertecPrintProvider?.Init() // Initialize print provider
                isPrintInit = true
            }
        } catch (e: Exception) {
            logCrash("Error on init Gertec Printer", e)
            // Rethrown so that the calling write's catch maps the failure through getPrintStatus.
            throw e

        }
    }

    private fun getPrintStatus(): PrintActionResult {
        return try {
            // A null provider gives a null status, which falls to the else branch and yields
            // ERROR.
            when (gertecPrintProvider?.Status()) {
                // Only asked after a write threw, so a printer that reports OK still failed it.
                GEDI_PRNTR_e_Status.OK -> PrintActionResult.ERROR
                GEDI_PRNTR_e_Status.OUT_OF_PAPER -> PrintActionResult.WITHOUT_PAPER
                GEDI_PRNTR_e_Status.OVERHEAT -> PrintActionResult.ERROR
                GEDI_PRNTR_e_Status.UNKNOWN_ERROR -> PrintActionResult.ERROR
                else -> PrintActionResult.ERROR
            }
        } catch(e: Exception) {
            logCrash("Error on get Printer status", e)

            PrintActionResult.ERROR
        }
    }


    /** Get a paint configuration to print the text
     *  @param style define the type of text
     *  @return String config configuration with the paint info
     */
    private fun getPrintTextConfig(style: TextStyle): GEDI_PRNTR_st_StringConfig {
        // Set the align of text
        val paint = Paint()
        // All text is left-aligned, whatever the style.
        paint.textAlign = Paint.Align.LEFT

        // Verify the format of string to apply in paint
        when (style) {
            // The bold styles differ from their plain pair only in typeface weight. The MINIFONT
            // pair also switches from monospace to sans serif and from size 20 to 16.
            TextStyle.NORMAL -> {
                paint.textSize = NORMAL_TEXT_SIZE
                paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)
            }
            TextStyle.BOLD -> {
                paint.textSize = NORMAL_TEXT_SIZE
                paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
            }
            TextStyle.MINIFONT -> {
                paint.textSize = MINI_TEXT_SIZE
                paint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
            }
            TextStyle.MINIFONT_BOLD -> {
                paint.textSize = MINI_TEXT_SIZE
                paint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            }
        }

        // Return a print string configuration with the values
        return GEDI_PRNTR_st_StringConfig(paint)
                .apply {
                    // No horizontal offset and no extra spacing between printed lines.
                    offset = 0
                    lineSpace = 0
                }
    }

    /** Get a image configuration to print the bitmap
     *  @param bitmap bitmap object with the image
     *  @return GEDI_PRNTR_st_PictureConfig object with the bitmap config
     */
    private fun getPrintImageConfig(bitmap: Bitmap?): GEDI_PRNTR_st_PictureConfig {
        // Return a print image with the image config
        return GEDI_PRNTR_st_PictureConfig()
                .apply {
                    // Images are centered, and their size is taken from the bitmap, falling back
                    // to 0 when the bitmap is null.
                    alignment = GEDI_PRNTR_e_Alignment.CENTER
                    height = bitmap?.height ?: 0
                    width = bitmap?.width ?: 0
                }
    }

}
