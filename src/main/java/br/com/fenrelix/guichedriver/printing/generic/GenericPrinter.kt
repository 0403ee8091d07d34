/*
 * Drives a Bluetooth printer. Each print call first connects and checks the link, and only on
 * SUCCESS has the PrinterBuffer lay out the document. The buffer then calls back into writeString,
 * writeQRCode and writeBitmap here, which push commands through GenericBluetoothService. All print
 * methods share one Bluetooth service and one buffer. The connect, writes and fixed sleeps run on
 * subscriberScheduler, and the resulting status is delivered on observerScheduler.
 */
package br.com.fenrelix.guichedriver.printing.generic

import android.app.Activity
import android.graphics.Bitmap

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
import br.com.fenrelix.guichedriver.shared.adapter.BluetoothWrapperAdapter
import br.com.fenrelix.guichedriver.shared.extensions.toXCenteredBarCode
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import br.com.fenrelix.guichedriver.shared.utils.logCrash

import com.google.zxing.WriterException

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Every dependency after printerDevice has a default, so callers normally pass only the activity
 * and the device. printerDevice is read only for its address, which goes to the default
 * GenericBluetoothService.
 */
class GenericPrinter(
    activity: Activity,
    printerDevice: PrinterDevice,
    private val bluetoothWrapperAdapter: BluetoothWrapperAdapter = BluetoothWrapperAdapter(),
    private val testPrintDataFactory: TestPrintDataFactory = TestPrintDataFactory(),
    private val ticketPrintDataConverter: TicketPrintDataConverter = TicketPrintDataConverter(),
    private val bluetoothService: GenericBluetoothService = GenericBluetoothService(
        activity,
        printerDevice.address
    ),
    printerBufferFactory: (PrinterActions) -> PrinterBuffer = { GenericPrinterBuffer(it) },
    private val subscriberScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : Printer, PrinterActions {
    // The buffer gets this object as its PrinterActions, so the layout it builds comes back as
    // writeString, writeQRCode and writeBitmap calls. Building it in the body is what makes this
    // available, and by then bluetoothService already exists.
    private val buffer: PrinterBuffer = printerBufferFactory(this)

    // The pattern shared by the print methods is: connect via verifyPrinterStatus, write only when
    // the status is SUCCESS, and pass every status on unchanged. Here onErrorReturn turns any
    // upstream error, including the TimeoutException from verifyPrinterStatus, into
    // CONNECTION_FAIL. The 1 s pause comes between the connect and the write.
    override fun printTestTicket(ticketPrintData: TicketPrintData): Observable<Printer.Status> {
        return verifyPrinterStatus()
            .doOnNext {
                if (it == Printer.Status.SUCCESS) {
                    Thread.sleep(1000L)
                    buffer.writeTicket(ticketPrintData)
                }
            }
            .observeOn(observerScheduler)
            .onErrorReturn { Printer.Status.CONNECTION_FAIL }
    }

    // The test content comes from testPrintDataFactory. After the write, the method pauses 1 s
    // before dropping the link.
    override fun printTestPrinterDevice(): Observable<Printer.Status> {
        return verifyPrinterStatus()
            .doOnNext {
                if (it == Printer.Status.SUCCESS) {
                    buffer.writeTest(testPrintDataFactory.createTestPrintData())
                    Thread.sleep(1000L)
                    bluetoothService.disconnect()
                }
            }
            .observeOn(observerScheduler)
            .onErrorReturn { Printer.Status.CONNECTION_FAIL }
    }

    // Every ticket is converted eagerly, when printTickets is called, so a conversion exception is
    // thrown from this call and not through the Observable. For 3 tickets the loop sleeps 3 × (1 +
    // 3.5) = 13.5 s on subscriberScheduler, after the 1.5 s connect delay and before the
    // disconnect.
    override fun printTickets(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status> {
        val ticketPrintDataList = tickets.map { ticketPrintDataConverter.convert(travel, it) }
        return verifyPrinterStatus()
            .doOnNext {
                if (it == Printer.Status.SUCCESS) {
                    ticketPrintDataList.forEach {
                        Thread.sleep(1000L)
                        buffer.writeTicket(it)
                        Thread.sleep(3500L)
                    }
                    bluetoothService.disconnect()
                }
            }
            .observeOn(observerScheduler)
            .doOnError { Observable.just(Printer.Status.CONNECTION_FAIL) }
    }

    // Unlike printTickets, all tickets go to the buffer in one writeDriverCopy call, followed by a
    // single 2.5 s pause before the disconnect.
    override fun printDriverCopy(
        travel: Travel,
        tickets: List<Ticket>
    ): Observable<Printer.Status> {
        val ticketListPrintData = tickets.map { ticketPrintDataConverter.convert(travel, it) }
        return verifyPrinterStatus()
            .doOnNext {
                if (it == Printer.Status.SUCCESS) {
                    buffer.writeDriverCopy(ticketListPrintData)
                    Thread.sleep(2500L)
                    bluetoothService.disconnect()
                }
            }
            .observeOn(observerScheduler)
            .onErrorReturn { Printer.Status.CONNECTION_FAIL }
    }

    // This is the same connect, write, pause and disconnect flow, with a 2.5 s pause after the
    // report.
    override fun printReport(reportPrintData: ReportPrintData): Observable<Printer.Status> {
        return verifyPrinterStatus()
            .doOnNext {
                if (it == Printer.Status.SUCCESS) {
                    buffer.writeReport(reportPrintData)
                    Thread.sleep(2500L)
                    bluetoothService.disconnect()
                }
            }
            .observeOn(observerScheduler)
            .onErrorReturn { Printer.Status.CONNECTION_FAIL }
    }

    // The pause before the disconnect here is 3.5 s, the longest of the single-document prints.
    override fun printBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<Printer.Status> {
        return verifyPrinterStatus()
            .doOnNext {
                if (it == Printer.Status.SUCCESS) {
                    buffer.writeBoardingDetails(boardingDetailsPrintData)
                    Thread.sleep(3500L)
                    bluetoothService.disconnect()
                }
                Observable.just(it)
            }
            .observeOn(observerScheduler)
            .onErrorReturn { Printer.Status.CONNECTION_FAIL }
    }

    // This is the same flow as printReport, with a 2.5 s pause after the receipt.
    override fun printBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<Printer.Status> {
        return verifyPrinterStatus()
            .doOnNext {
                if (it == Printer.Status.SUCCESS) {
                    buffer.writeBoardingReceipt(passengerPrintData)
                    Thread.sleep(2500L)
                    bluetoothService.disconnect()
                }
            }
            .observeOn(observerScheduler)
            .onErrorReturn { Printer.Status.CONNECTION_FAIL }
    }

    // The link is closed first and the service unregistered after.
    override fun destroy() {
        bluetoothService.disconnect()
        bluetoothService.unregister()
    }

    // Every string is sent after the ALIGN_LEFT and SET_FONT_A commands. Each successful call
    // costs a fixed 1.5 s, so a layout of 10 lines adds 15 s. Any exception from the service
    // becomes ERROR instead of an error signal.
    override fun writeString(text: String, style: TextStyle): Observable<PrintActionResult> {
        return try {
            bluetoothService.setCommand(GenericPrinterCommands.ALIGN_LEFT.command)
            bluetoothService.setCommand(GenericPrinterCommands.SET_FONT_A.command)
            bluetoothService.print(text)
            Thread.sleep(1500L)
            Observable.just(PrintActionResult.SUCCESS)
        } catch (e: Exception) { Observable.just(PrintActionResult.ERROR) }
    }

    // The code is rendered as an image centered on GENERIC_DEVICE_WIDTH, then converted into a
    // printer image command. That command is sent after a NULL_BYTE command. Only a
    // WriterException is mapped to ERROR; other exceptions reach the caller.
    override fun writeQRCode(code: String): Observable<PrintActionResult> {
        return try {
            val bitMapImage = code.toXCenteredBarCode(GENERIC_DEVICE_WIDTH)
            val operator = GenericPrinterImageOperator(bitMapImage!!)
            operator.prepareImage(128)
            val result = operator.getPrintableImageCommand()
            bluetoothService.setCommand(GenericPrinterCommands.NULL_BYTE.command)
            bluetoothService.setCommand(result)
            Observable.just(PrintActionResult.SUCCESS)
        } catch (s: WriterException) { Observable.just(PrintActionResult.ERROR) }
    }

    // This follows the same image path as writeQRCode, then waits 2 s and sends FEED_LINE so the
    // paper advances past the image.
    override fun writeBitmap(bitmap: Bitmap?): Observable<PrintActionResult> {
        return try {
            val operator = GenericPrinterImageOperator(bitmap!!)
            operator.prepareImage(128)
            val result = operator.getPrintableImageCommand()
            bluetoothService.setCommand(GenericPrinterCommands.NULL_BYTE.command)
            bluetoothService.setCommand(result)
            Thread.sleep(2000L)
            bluetoothService.setCommand(GenericPrinterCommands.FEED_LINE.command)
            Observable.just(PrintActionResult.SUCCESS)
        } catch (s: WriterException) { Observable.just(PrintActionResult.ERROR) }
    }

    // defer runs the Bluetooth check and connect again for each subscription. subscribeOn keeps
    // the sleep and the polling loop on subscriberScheduler, and later doOnNext steps run there
    // too; each print moves back to observerScheduler after its writes. If no status arrives
    // within TIMEOUT_TIME (10 s), the subscriber gets a TimeoutException.
    private fun verifyPrinterStatus(): Observable<Printer.Status> =
     Observable.defer {
     // An exception from the adapter or the service is logged through logCrash and becomes
     // CONNECTION_FAIL. So the only error this Observable emits is the timeout.
     try {
         if (bluetoothWrapperAdapter.bluetoothEnabled()) {
             // Each print pays this 1.5 s before the connect, on top of its own pauses.
             Thread.sleep(1500L)
             bluetoothService.connect()
             // Wait until the connection attempt has finished
             var newState: GenericBluetoothState
             // connectionStatus is read repeatedly with no delay between reads, which keeps the
             // subscriber thread busy until the state leaves CONNECTING. Any final state other
             // than CONNECTED counts as failure.
             do {
                 newState = bluetoothService.connectionStatus()
             } while (newState == GenericBluetoothState.CONNECTING)
             if (newState == GenericBluetoothState.CONNECTED) {
                 Observable.just(Printer.Status.SUCCESS)
             } else {
                 Observable.just(Printer.Status.CONNECTION_FAIL)
             }
         } else {
             Observable.just(Printer.Status.BLUETOOTH_DISABLED)
         }
     } catch (e: Exception) {
         logCrash("Fail verifyPrinterStatus", e)
         Observable.just(Printer.Status.CONNECTION_FAIL)
     }
 }.subscribeOn(subscriberScheduler)
  .timeout(TIMEOUT_TIME, TimeUnit.SECONDS)

    companion object {
        // The value is in seconds, as passed to timeout together with TimeUnit.SECONDS. It is
        // public, unlike the width.
        const val TIMEOUT_TIME = 10L
        // This is the width handed to toXCenteredBarCode when writeQRCode renders a code.
        private const val GENERIC_DEVICE_WIDTH = 384
    }
}
