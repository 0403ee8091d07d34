/*
 * Prints tickets, reports, boarding documents and tests on a Stone POS terminal, reporting each
 * job as an Observable of printer status. The high-level print methods turn domain data into print
 * data and hand it to a buffer, which is given this instance. The buffer's results are then
 * reduced into one status stream. The low-level write methods send one line, QR code or bitmap to
 * a fresh PosPrintProvider. Each one reports success, out-of-paper or error through a Stone
 * connection callback.
 */
package br.com.fenrelix.guichedriver.printing.stone

import android.app.Activity
import android.graphics.Bitmap
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterActions
import br.com.fenrelix.guichedriver.printing.reducePrintActionResultsToPrinterStatus
import br.com.fenrelix.guichedriver.printing.TextStyle
import br.com.fenrelix.guichedriver.printing.buffer.PrinterBuffer
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TestPrintDataFactory
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintDataConverter
import br.com.fenrelix.guichedriver.shared.extensions.toBarCode
import br.com.fenrelix.guichedriver.shared.stone.StoneErrorCode
import br.com.fenrelix.guichedriver.shared.stone.StoneResponseCodeManager
import br.com.calnolio.selvetix.providers.PosPrintProvider
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import stone.application.interfaces.StoneCallbackInterface

class StoneAPOSPrinter(
        private val activity: Activity,
        private val testPrintDataFactory: TestPrintDataFactory = TestPrintDataFactory(),
        private val ticketPrintDataConverter: TicketPrintDataConverter = TicketPrintDataConverter(),
        internal val responseCodeManager : StoneResponseCodeManager = StoneResponseCodeManager()
) : PrinterActions, Printer{

    /**
     * The buffer receives this printer, so the print calls below go through it before reaching the
     * write methods further down.
     */
    private val buffer: PrinterBuffer = StoneAPOSPrinterBuffer(this)

    override fun printTestPrinterDevice(): Observable<Printer.Status>{
        // Each single-document print wraps its one buffer result in a list, because the reducer
        // takes a list of action results.
        return reducePrintActionResultsToPrinterStatus(listOf(buffer.writeTest(testPrintDataFactory.createTestPrintData())))
    }

    override fun printTestTicket(ticketPrintData: TicketPrintData): Observable<Printer.Status>{
        return reducePrintActionResultsToPrinterStatus(listOf(buffer.writeTicket(ticketPrintData)))
    }

    override fun printTickets(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status>{
        // There is one buffer write per ticket, in the order the tickets are given, and toList
        // forces the lazy sequence so every write is created before reducing.
        return reducePrintActionResultsToPrinterStatus(tickets.asSequence()
                .map { ticketPrintDataConverter.convert(travel, it) }
                .map { buffer.writeTicket(it) }
                .toList())
    }

    override fun printDriverCopy(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status>{
        // Unlike printTickets, every ticket is converted first and the whole list goes to one
        // writeDriverCopy call, so the reducer sees a single result.
        return tickets
                .map { ticketPrintDataConverter.convert(travel, it) }
                .run {
                    reducePrintActionResultsToPrinterStatus(listOf(buffer.writeDriverCopy(this)))
                }
    }

    override fun printReport(reportPrintData: ReportPrintData): Observable<Printer.Status>{
        return reducePrintActionResultsToPrinterStatus(listOf(buffer.writeReport(reportPrintData)))
    }

    override fun printBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<Printer.Status>{
        return reducePrintActionResultsToPrinterStatus(listOf(buffer.writeBoardingDetails(boardingDetailsPrintData)))
    }

    override fun printBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<Printer.Status>{
        return reducePrintActionResultsToPrinterStatus(listOf(buffer.writeBoardingReceipt(passengerPrintData)))
    }

    override fun writeString(text: String, style: TextStyle): Observable<PrintActionResult> {
        // Deferring means nothing reaches the printer until subscription, and each subscriber gets
        // its own subject, provider and print job.
        return Observable.defer {
            val subject = PublishSubject.create<PrintActionResult>()
            val printer = getPosPrinter()
            printer.addLine(text)
            // The callback completes the subject after exactly one emission, SUCCESS on success or
            // a paper or error result on failure.
            printer.setConnectionCallback(object : StoneCallbackInterface {
                override fun onSuccess() {
                    subject.onNext(PrintActionResult.SUCCESS)
                    subject.onCompleted()
                }

                override fun onError() {
                    // Only the first recorded error from the provider is checked. If its validated
                    // code matches the out-of-paper name it becomes WITHOUT_PAPER, and any other
                    // code becomes ERROR.
                    if(responseCodeManager.validateError(printer.listOfErrors.first()) == StoneErrorCode.PRINTER_OUT_OF_PAPER.name) {
                        subject.onNext(PrintActionResult.WITHOUT_PAPER)
                    } else {
                        subject.onNext(PrintActionResult.ERROR)
                    }
                    subject.onCompleted()
                }
            })
            // The job runs only after the content and callback are set, and its outcome arrives
            // later through the callback, not as a return value.
            printer.execute()
            // Results are observed on the Android main thread, so subscribers can update the UI
            // directly.
            subject.asObservable().observeOn(AndroidSchedulers.mainThread())
        }
    }

    override fun writeQRCode(code: String): Observable<PrintActionResult> {
        return Observable.defer {
            val subject = PublishSubject.create<PrintActionResult>()
            val printer = getPosPrinter()
            // The code is rendered to a bitmap first. If toBarCode returns null, the !! below
            // throws inside defer, and the subscriber receives it as an onError.
            val bitmap = code.toBarCode()
            printer.addBitmap(bitmap!!)
            printer.setConnectionCallback(object : StoneCallbackInterface {
                override fun onSuccess() {
                    subject.onNext(PrintActionResult.SUCCESS)
                    subject.onCompleted()
                }

                override fun onError() {
                    if(responseCodeManager.validateError(printer.listOfErrors.first()) == StoneErrorCode.PRINTER_OUT_OF_PAPER.name) {
                        subject.onNext(PrintActionResult.WITHOUT_PAPER)
                    } else {
                        subject.onNext(PrintActionResult.ERROR)
                    }
                    subject.onCompleted()
                }
            })
            printer.execute()
            subject.asObservable().observeOn(AndroidSchedulers.mainThread())
        }
    }

    override fun writeBitmap(bitmap: Bitmap?): Observable<PrintActionResult> {
        return Observable.defer {
            val subject = PublishSubject.create<PrintActionResult>()
            val printer = getPosPrinter()
            // A null bitmap throws here, and defer delivers that to the subscriber as an error
            // instead of a PrintActionResult.
            printer.addBitmap(bitmap!!)
            printer.setConnectionCallback(object : StoneCallbackInterface {
                override fun onSuccess() {
                    subject.onNext(PrintActionResult.SUCCESS)
                    subject.onCompleted()
                }

                override fun onError() {
                    if(responseCodeManager.validateError(printer.listOfErrors.first()) == StoneErrorCode.PRINTER_OUT_OF_PAPER.name) {
                        subject.onNext(PrintActionResult.WITHOUT_PAPER)
                    } else {
                        subject.onNext(PrintActionResult.ERROR)
                    }
                    subject.onCompleted()
                }
            })
            printer.execute()
            subject.asObservable().observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * A new provider is built on every call, so the queued content and the callback belong to a
     * single write.
     */
    internal fun getPosPrinter(): PosPrintProvider {
        return PosPrintProvider(activity)
    }

    /**
     * No state is kept between jobs, so there is nothing to release.
     */
    override fun destroy(){
    }
}
