package br.com.fenrelix.guichedriver.printing.daruma

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.graphics.Bitmap
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterActions
import br.com.fenrelix.guichedriver.printing.TextStyle
import br.com.fenrelix.guichedriver.printing.buffer.PrinterBuffer
import br.com.fenrelix.guichedriver.printing.createQRCode
import br.com.fenrelix.guichedriver.printing.generic.GenericPrinterImageOperator
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TestPrintDataFactory
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintDataConverter
import br.com.fenrelix.guichedriver.shared.adapter.BluetoothWrapperAdapter
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.UUID
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Prints on a Daruma DRM 380 paired over Bluetooth (serial port profile), in its ESC/POS command
 * set. The buffer's writes are queued as printer commands; each print job then opens the
 * connection, sends the whole queue and closes it, so a job is either sent whole or reported as a
 * connection failure.
 *
 * Print data is converted when a print method is called, on the caller's thread, because the
 * converters read the database; connecting and sending run on subscriberScheduler.
 */
class DarumaPrinter(
    private val printerDevice: PrinterDevice,
    private val bluetoothWrapperAdapter: BluetoothWrapperAdapter = BluetoothWrapperAdapter(),
    private val testPrintDataFactory: TestPrintDataFactory = TestPrintDataFactory(),
    private val ticketPrintDataConverter: TicketPrintDataConverter = TicketPrintDataConverter(),
    printerBufferFactory: (PrinterActions) -> PrinterBuffer = { DarumaPrinterBuffer(it) },
    private val socketFactory: (String) -> BluetoothSocket = { address ->
        BluetoothAdapter.getDefaultAdapter()
            .getRemoteDevice(address)
            .createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE)
    },
    private val subscriberScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : Printer, PrinterActions {

    companion object {
        private val SERIAL_PORT_PROFILE: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        // The buffer strips accents, so single-byte Latin text is enough.
        private val CHARSET: Charset = Charset.forName("ISO-8859-1")

        private val INITIALIZE = byteArrayOf(0x1B, 0x40)
        private val BOLD_ON = byteArrayOf(0x1B, 0x45, 0x01)
        private val BOLD_OFF = byteArrayOf(0x1B, 0x45, 0x00)
        // Font B is the condensed font, with more characters per line.
        private val MINIFONT_ON = byteArrayOf(0x1B, 0x4D, 0x01)
        private val MINIFONT_OFF = byteArrayOf(0x1B, 0x4D, 0x00)
        private val ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00)
        private val ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01)
        private val LINE_FEED = byteArrayOf(0x0A)

        // Width in dots of the 80 mm paper, used for the QR code image.
        private const val QR_CODE_DIMENSION = 384
        private const val IMAGE_BRIGHTNESS = 128
    }

    // Built in the body so that the buffer writes back through this printer's actions.
    private val buffer: PrinterBuffer = printerBufferFactory(this)

    // Commands queued by the buffer for the job being built.
    private val queue = ByteArrayOutputStream()

    override fun printTestTicket(ticketPrintData: TicketPrintData): Observable<Printer.Status> =
        printJob { buffer.writeTicket(ticketPrintData) }

    override fun printTestPrinterDevice(): Observable<Printer.Status> {
        val testPrintData = testPrintDataFactory.createTestPrintData()
        return printJob { buffer.writeTest(testPrintData) }
    }

    override fun printTickets(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status> {
        val ticketsPrintData = tickets.map { ticketPrintDataConverter.convert(travel, it) }
        return printJob { ticketsPrintData.forEach { buffer.writeTicket(it) } }
    }

    override fun printDriverCopy(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status> {
        val ticketsPrintData = tickets.map { ticketPrintDataConverter.convert(travel, it) }
        return printJob { buffer.writeDriverCopy(ticketsPrintData) }
    }

    override fun printReport(reportPrintData: ReportPrintData): Observable<Printer.Status> =
        printJob { buffer.writeReport(reportPrintData) }

    override fun printBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<Printer.Status> =
        printJob { buffer.writeBoardingDetails(boardingDetailsPrintData) }

    override fun printBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<Printer.Status> =
        printJob { buffer.writeBoardingReceipt(passengerPrintData) }

    override fun destroy() {
        synchronized(queue) { queue.reset() }
    }

    override fun writeString(text: String, style: TextStyle): Observable<PrintActionResult> {
        val (styleOn, styleOff) = when (style) {
            TextStyle.NORMAL -> byteArrayOf() to byteArrayOf()
            TextStyle.BOLD -> BOLD_ON to BOLD_OFF
            TextStyle.MINIFONT -> MINIFONT_ON to MINIFONT_OFF
            TextStyle.MINIFONT_BOLD -> (MINIFONT_ON + BOLD_ON) to (BOLD_OFF + MINIFONT_OFF)
        }
        enqueue(styleOn + text.toByteArray(CHARSET) + styleOff)
        return Observable.just(PrintActionResult.SUCCESS)
    }

    override fun writeQRCode(code: String): Observable<PrintActionResult> =
        writeBitmap(createQRCode(code, QR_CODE_DIMENSION))

    /**
     * The image is centred and sent as a raster bit image. A missing bitmap (e.g. a QR code that
     * could not be encoded) queues nothing and reports ERROR.
     */
    override fun writeBitmap(bitmap: Bitmap?): Observable<PrintActionResult> {
        if (bitmap == null) return Observable.just(PrintActionResult.ERROR)
        val operator = GenericPrinterImageOperator(bitmap)
        operator.prepareImage(IMAGE_BRIGHTNESS)
        enqueue(ALIGN_CENTER + operator.getPrintableImageCommand() + LINE_FEED + ALIGN_LEFT)
        return Observable.just(PrintActionResult.SUCCESS)
    }

    private fun enqueue(bytes: ByteArray) {
        synchronized(queue) { queue.write(bytes) }
    }

    /**
     * Builds the job from the buffer calls, then sends it. Bluetooth switched off gives
     * BLUETOOTH_DISABLED and nothing is sent; a connection or write failure gives CONNECTION_FAIL.
     */
    private fun printJob(writeToBuffer: () -> Unit): Observable<Printer.Status> =
        Observable.fromCallable {
            if (!bluetoothWrapperAdapter.bluetoothEnabled()) {
                Printer.Status.BLUETOOTH_DISABLED
            } else {
                val job = synchronized(queue) {
                    queue.reset()
                    queue.write(INITIALIZE)
                    writeToBuffer()
                    queue.toByteArray().also { queue.reset() }
                }
                send(job)
            }
        }
            .subscribeOn(subscriberScheduler)
            .observeOn(observerScheduler)

    private fun send(job: ByteArray): Printer.Status {
        var socket: BluetoothSocket? = null
        return try {
            socket = socketFactory(printerDevice.address)
            socket.connect()
            socket.outputStream.apply {
                write(job)
                flush()
            }
            Printer.Status.SUCCESS
        } catch (e: IOException) {
            logCrash("Fail on sending print job to Daruma printer", e)
            Printer.Status.CONNECTION_FAIL
        } catch (e: IllegalArgumentException) {
            // The stored address is not a valid Bluetooth address.
            logCrash("Invalid Daruma printer address", e)
            Printer.Status.CONNECTION_FAIL
        } finally {
            try {
                socket?.close()
            } catch (ignored: IOException) {
            }
        }
    }
}
