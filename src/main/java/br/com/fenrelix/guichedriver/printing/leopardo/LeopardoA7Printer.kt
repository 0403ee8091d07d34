/*
 * Drives a Bluetooth receipt printer through the PRTAndroidPrint SDK, acting both as the
 * high-level Printer and as the PrinterActions given to its own PrinterBuffer. Each print method
 * asks printerStatusV2 for the device status. Only when that emits SUCCESS does it hand prepared
 * print data to the buffer. The buffer was built with this instance as its PrinterActions, so its
 * output can reach writeString, writeQRCode and writeBitmap here. The SDK character set is fixed
 * at construction, before the buffer exists.
 */
package br.com.fenrelix.guichedriver.printing.leopardo

import PRTAndroidSDK.PRTAndroidPrint
import android.graphics.Bitmap
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterActions
import br.com.fenrelix.guichedriver.printing.TextStyle
import br.com.fenrelix.guichedriver.printing.buffer.PrinterBuffer
import br.com.fenrelix.guichedriver.printing.createQRCode
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TestPrintDataFactory
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintDataConverter
import br.com.fenrelix.guichedriver.shared.adapter.BluetoothWrapperAdapter
import br.com.fenrelix.guichedriver.shared.extensions.applyTextStyle
import br.com.fenrelix.guichedriver.shared.extensions.printerStatusV2
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import rx.Observable

class LeopardoA7Printer(
    private val androidPrinter: PRTAndroidPrint,
    private val printerDevice: PrinterDevice,
    private val bluetoothWrapperAdapter: BluetoothWrapperAdapter = BluetoothWrapperAdapter(),
    printerBufferFactory: (PrinterActions) -> PrinterBuffer = { LeopardoA7PrinterBuffer(it) },
    private val testPrintDataFactory: TestPrintDataFactory = TestPrintDataFactory(),
    private val ticketPrintDataConverter: TicketPrintDataConverter = TicketPrintDataConverter()
) : Printer, PrinterActions {

    // Kotlin runs initializers in textual order, so Language is set before the buffer factory
    // below receives this instance.
    init {
        androidPrinter.Language = LANGUAGE
    }

    // The factory gets a reference to this while construction is still running; by then every
    // constructor property and Language are already set.
    private val buffer: PrinterBuffer = printerBufferFactory(this)

    override fun printTestTicket(ticketPrintData: TicketPrintData): Observable<Printer.Status> {
        // Writing happens as a doOnNext side effect, so nothing prints until the returned
        // Observable is subscribed. Every status, including failures, is passed downstream
        // unchanged, and each SUCCESS emission triggers one more write.
        return this.androidPrinter.printerStatusV2(this.bluetoothWrapperAdapter, printerDevice)
            .doOnNext { printerStatus ->
                if (printerStatus == Printer.Status.SUCCESS) {
                    buffer.writeTicket(ticketPrintData)
                }
            }
    }

    override fun printTestPrinterDevice(): Observable<Printer.Status> {
        val testPrintData = testPrintDataFactory.createTestPrintData()
        return this.androidPrinter.printerStatusV2(this.bluetoothWrapperAdapter, printerDevice)
            .doOnNext { printerStatus ->
                if (printerStatus == Printer.Status.SUCCESS) {
                    buffer.writeTest(testPrintData)
                }
            }
    }

    override fun printTickets(
        travel: Travel,
        tickets: List<Ticket>
    ): Observable<Printer.Status> {
        // Conversion runs eagerly at call time, before any status check, so a converter exception
        // escapes printTickets directly instead of through the Observable. An empty list still
        // yields the status but writes nothing.
        val ticketsPrintData = tickets.map { ticket ->
            ticketPrintDataConverter.convert(travel, ticket)
        }
        return this.androidPrinter.printerStatusV2(this.bluetoothWrapperAdapter, printerDevice)
            .doOnNext { printerStatus ->

                if (printerStatus == Printer.Status.SUCCESS) {
                    // Each ticket goes to the buffer in its own writeTicket call, unlike
                    // printDriverCopy, which hands over the whole list at once.
                    for (ticketPrintData in ticketsPrintData) {
                        buffer.writeTicket(ticketPrintData)
                    }
                }
            }
    }

    override fun printDriverCopy(
        travel: Travel,
        tickets: List<Ticket>
    ): Observable<Printer.Status> {
        val ticketsPrintData = tickets.map { ticket ->
            ticketPrintDataConverter.convert(travel, ticket)
        }
        return this.androidPrinter.printerStatusV2(this.bluetoothWrapperAdapter, printerDevice)
            .doOnNext { printerStatus ->
                if (printerStatus == Printer.Status.SUCCESS) {
                    buffer.writeDriverCopy(ticketsPrintData)
                }
            }
    }

    override fun printReport(reportPrintData: ReportPrintData): Observable<Printer.Status> {
        return this.androidPrinter.printerStatusV2(this.bluetoothWrapperAdapter, printerDevice)
            .doOnNext { printerStatus ->
                if (printerStatus == Printer.Status.SUCCESS) {
                    buffer.writeReport(reportPrintData)
                }
            }
    }

    override fun printBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<Printer.Status> {
        return this.androidPrinter.printerStatusV2(this.bluetoothWrapperAdapter, printerDevice)
            .doOnNext { printerStatus ->
                if (printerStatus == Printer.Status.SUCCESS) {
                    buffer.writeBoardingDetails(boardingDetailsPrintData)
                }
            }
    }

    override fun printBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<Printer.Status> {
        return this.androidPrinter.printerStatusV2(this.bluetoothWrapperAdapter, printerDevice)
            .doOnNext { printerStatus ->
                if (printerStatus == Printer.Status.SUCCESS) {
                    buffer.writeBoardingReceipt(passengerPrintData)
                }
            }
    }

    override fun destroy() {
        try {
            // Any exception from closing the port is discarded, so destroy does not throw from
            // CloseProt.
            this.androidPrinter.CloseProt()
        } catch (ignored: Exception) {
        }
    }

    override fun writeString(text: String, style: TextStyle): Observable<PrintActionResult> {
        // Styling is sent only for non-NORMAL text and then reset, so the next write starts from
        // NORMAL. For example, BOLD gives applyTextStyle(BOLD), the string, then
        // applyTextStyle(NORMAL). The result is SUCCESS whatever the SDK did.
        if(style != TextStyle.NORMAL) {
            this.androidPrinter.applyTextStyle(style)
        }
        this.androidPrinter.PRTSendString(text)
        if(style != TextStyle.NORMAL) {
            this.androidPrinter.applyTextStyle(TextStyle.NORMAL)
        }
        return Observable.just(PrintActionResult.SUCCESS)
    }

    override fun writeQRCode(code: String): Observable<PrintActionResult> {
        // Sets alignment type 1, then blocks the calling thread for 4000 ms before printing and
        // 2000 ms after. Each QR code therefore holds its thread for at least six seconds before
        // PRTReset is sent.
        this.androidPrinter.PRTAlignType(1)
        Thread.sleep(4000)
        val qrCodeBitmap = createQRCode(code)
        this.androidPrinter.PRTPrintBitmap(qrCodeBitmap,10)
        Thread.sleep(2000)
        this.androidPrinter.PRTReset()

    return Observable.just(PrintActionResult.SUCCESS)
    }

    // Same align, sleep, print and reset sequence as writeQRCode, using the caller's bitmap as
    // given, which may be null.
    override fun writeBitmap(bitmap: Bitmap?): Observable<PrintActionResult> {
        this.androidPrinter.PRTAlignType(1)
        Thread.sleep(4000)
        this.androidPrinter.PRTPrintBitmap(bitmap,10)
        Thread.sleep(2000)
        this.androidPrinter.PRTReset()

        return Observable.just(PrintActionResult.SUCCESS)
    }

    companion object {
        /**
         * CP860 is the IBM code page for Portuguese, so accented text sent through PRTSendString
         * is encoded in it.
         */
        private const val LANGUAGE = "CP860"
    }
}
