/*
 * Prints test pages, tickets, driver copies, reports and boarding documents through the Cielo
 * SDK's PrinterManager. Each high-level print method passes its print data to a PrinterBuffer,
 * which is built with this object as its PrinterActions. The low-level writeString, writeQRCode
 * and writeBitmap methods each wrap one SDK print call in a deferred Observable. That Observable
 * emits a single PrintActionResult and then completes. Each high-level method collects its buffer
 * observables into a list and folds them into one status with
 * reducePrintActionResultsToPrinterStatus.
 */
package br.com.fenrelix.guichedriver.printing.cielo

import android.content.Context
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

import cielo.sdk.order.PrinterListener
import cielo.sdk.printer.PrinterManager

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subjects.ReplaySubject

class CieloLioV2Printer(
    private val context: Context,
    private val testPrintDataFactory: TestPrintDataFactory = TestPrintDataFactory(),
    private val ticketPrintDataConverter: TicketPrintDataConverter = TicketPrintDataConverter()
) : PrinterActions, Printer {

    /**
     * Is given this instance during construction, so the buffer's writes can reach the
     * writeString, writeQRCode and writeBitmap methods below.
     */
    private val buffer: PrinterBuffer = CieloLioV2PrinterBuffer(this)

    companion object {
        // Seconds allowed per ticket in printTickets, multiplied by the number of tickets.
        private const val FISCAL_TICKET_TIMEOUT = 15L
        private const val NON_FISCAL_TICKET_TIMEOUT = 10L
    }

    /**
     * Builds a list with exactly one buffer result, so the reduced status reflects that single
     * test write.
     */
    override fun printTestPrinterDevice() = reducePrintActionResultsToPrinterStatus(
        listOf(
            buffer.writeTest(
                testPrintDataFactory.createTestPrintData()
            )
        )
    )

    override fun printTestTicket(ticketPrintData: TicketPrintData) = reducePrintActionResultsToPrinterStatus(listOf(buffer.writeTicket(ticketPrintData)))

    /**
     * Converts and writes each ticket separately, so one result per ticket is reduced. The whole
     * reduced stream is then bounded by a single timeout that grows with the ticket count.
     */
    override fun printTickets(travel: Travel, tickets: List<Ticket>) = reducePrintActionResultsToPrinterStatus(
        tickets.asSequence().map { ticketPrintDataConverter.convert(travel, it) }.map(buffer::writeTicket).toList()
    )
        .timeout(
            (if (travel.fiscal != false) {
                // travel.fiscal is compared with false, so both true and null take the longer
                // limit. For example, 3 such tickets allow 45 seconds.
                FISCAL_TICKET_TIMEOUT
            } else {
                // Only an explicit false reaches this branch. For example, 3 non-fiscal tickets
                // allow 30 seconds in total.
                NON_FISCAL_TICKET_TIMEOUT
            }) * tickets.size,
            TimeUnit.SECONDS
        )

    /**
     * All tickets are converted and handed to one driver-copy write, so only one result is
     * reduced. Unlike printTickets, no timeout is applied here.
     */
    override fun printDriverCopy(travel: Travel, tickets: List<Ticket>) = reducePrintActionResultsToPrinterStatus(
        listOf(
            buffer.writeDriverCopy(
                tickets.map { ticketPrintDataConverter.convert(travel, it) }
            )
        )
    )

    /**
     * Report, boarding details and boarding receipt each wrap one buffer write in a one-element
     * list, reduced the same way as the test page.
     */
    override fun printReport(reportPrintData: ReportPrintData) = reducePrintActionResultsToPrinterStatus(listOf(buffer.writeReport(reportPrintData)))

    override fun printBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData) = reducePrintActionResultsToPrinterStatus(listOf(buffer.writeBoardingDetails(boardingDetailsPrintData)))

    override fun printBoardingReceipt(passengerPrintData: PassengerPrintData) = reducePrintActionResultsToPrinterStatus(listOf(buffer.writeBoardingReceipt(passengerPrintData)))

    /**
     * Defer postpones the SDK call until subscription, so each subscription sends the text to the
     * printer again.
     */
    override fun writeString(text: String, style: TextStyle): Observable<PrintActionResult> {
        return Observable
            .defer {
                val subject = PublishSubject.create<PrintActionResult>()
                val printerManager = getPrinterManager()
                // The when is used as an expression, so every TextStyle must have a branch here.
                // Each branch supplies the SDK attribute map for typeface and, except NORMAL, text
                // size.
                val attributes = when (style) {
                    TextStyle.NORMAL -> mapOf("key_attributes_typeface" to 8)
                    TextStyle.BOLD -> mapOf(
                        "key_attributes_typeface" to 1,
                        "key_attributes_textsize" to 22
                    )
                    TextStyle.MINIFONT -> mapOf(
                        "key_attributes_typeface" to 8,
                        "key_attributes_textsize" to 19
                    )
                    TextStyle.MINIFONT_BOLD -> mapOf(
                        "key_attributes_typeface" to 1,
                        "key_attributes_textsize" to 20
                    )
                }
                // Every listener callback emits exactly one result and then completes the subject,
                // so a subscriber sees one value per write.
                printerManager.printText(
                    text,
                    attributes,
                    object : PrinterListener {
                        override fun onError(throwable: Throwable) {
                            subject.onNext(PrintActionResult.ERROR)
                            subject.onCompleted()
                        }

                        override fun onPrintSuccess() {
                            subject.onNext(PrintActionResult.SUCCESS)
                            subject.onCompleted()
                        }

                        override fun onWithoutPaper() {
                            subject.onNext(PrintActionResult.WITHOUT_PAPER)
                            subject.onCompleted()
                        }
                    }
                )
                // Results are delivered on the Android main thread, whichever thread the SDK
                // listener is called on.
                return@defer subject.asObservable().observeOn(AndroidSchedulers.mainThread())
            }
    }

    /**
     * Turns the code into an image with toBarCode and prints it with the same align attribute as
     * writeBitmap.
     */
    override fun writeQRCode(code: String): Observable<PrintActionResult> {
        return Observable
            .defer {
                // A ReplaySubject keeps the emitted result, so a subscriber still receives it even
                // if the listener fired before subscription.
                val subject = ReplaySubject.create<PrintActionResult>()
                val bitmap = code.toBarCode()
                // When toBarCode returns null, the printer is never called and the stream reports
                // ERROR directly.
                if (bitmap != null) {
                    getPrinterManager().printImage(
                        bitmap,
                        mapOf("key_attributes_align" to 0),
                        object : PrinterListener {
                            override fun onError(throwable: Throwable) {
                                subject.onNext(PrintActionResult.ERROR)
                                subject.onCompleted()
                            }

                            override fun onPrintSuccess() {
                                subject.onNext(PrintActionResult.SUCCESS)
                                subject.onCompleted()
                            }

                            override fun onWithoutPaper() {
                                subject.onNext(PrintActionResult.WITHOUT_PAPER)
                                subject.onCompleted()
                            }
                        }
                    )
                } else {
                    subject.onNext(PrintActionResult.ERROR)
                    subject.onCompleted()
                }
                return@defer subject.asObservable().observeOn(AndroidSchedulers.mainThread())
            }
    }

    /**
     * Works like writeQRCode but prints the caller's bitmap as given, with no conversion step.
     */
    override fun writeBitmap(bitmap: Bitmap?): Observable<PrintActionResult> {
        return Observable
            .defer {
                val subject = ReplaySubject.create<PrintActionResult>()
                // A null bitmap gives an immediate ERROR without touching the printer.
                if (bitmap != null) {
                    getPrinterManager().printImage(
                        bitmap,
                        mapOf("key_attributes_align" to 0),
                        object : PrinterListener {
                            override fun onError(throwable: Throwable) {
                                subject.onNext(PrintActionResult.ERROR)
                                subject.onCompleted()
                            }

                            override fun onPrintSuccess() {
                                subject.onNext(PrintActionResult.SUCCESS)
                                subject.onCompleted()
                            }

                            override fun onWithoutPaper() {
                                subject.onNext(PrintActionResult.WITHOUT_PAPER)
                                subject.onCompleted()
                            }
                        }
                    )
                } else {
                    subject.onNext(PrintActionResult.ERROR)
                    subject.onCompleted()
                }
                return@defer subject.asObservable().observeOn(AndroidSchedulers.mainThread())
            }
    }

    /**
     * A new PrinterManager is created from the stored context on every call, so no manager is kept
     * between writes.
     */
    private fun getPrinterManager() = PrinterManager(context)

    /**
     * Nothing is released here, because no PrinterManager outlives the write that created it.
     */
    override fun destroy() {
        // DUMMY
    }
}
