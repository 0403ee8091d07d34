/*
 * Prints to a PAX A920 printer through the IPrinter device interface. Each high-level print
 * request first converts its input to print data where needed. It then hands that data to a
 * PaxA920PrinterBuffer built around this instance and reduces the returned results to a
 * Printer.Status stream. The low-level writeString, writeQRCode and writeBitmap calls each
 * reinitialise the device, apply their settings, queue one item and then call start(), in that
 * order.
 */
package br.com.fenrelix.guichedriver.printing.pax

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
import br.com.fenrelix.guichedriver.printing.reducePrintActionResultsToPrinterStatus
import br.com.fenrelix.guichedriver.shared.extensions.toBarCode

import com.pax.dal.IPrinter
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode

import rx.Observable

/**
 * The factory and converter default to new instances, so callers only have to supply the IPrinter.
 */
class PaxA920Printer(private val printer: IPrinter,
                     private val testPrintDataFactory: TestPrintDataFactory = TestPrintDataFactory(),
                     private val ticketPrintDataConverter: TicketPrintDataConverter = TicketPrintDataConverter()): PrinterActions, Printer {
    override fun destroy() {
    }

    override fun printTestTicket(ticketPrintData: TicketPrintData): Observable<Printer.Status> {
        return listOf(buffer.writeTicket(ticketPrintData))
                .reducePrintActionResultsToPrinterStatus()
    }

    override fun printTestPrinterDevice(): Observable<Printer.Status> {
        return listOf(buffer.writeTest(testPrintDataFactory.createTestPrintData()))
                .reducePrintActionResultsToPrinterStatus()
    }

    override fun printTickets(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status> {
        // Tickets are converted and written one at a time in list order, and toList forces every
        // write before the results are reduced into a single status stream.
        return tickets.asSequence()
                .map { ticketPrintDataConverter.convert(travel, it) }
                .map { buffer.writeTicket(it) }
                .toList()
                .reducePrintActionResultsToPrinterStatus()
    }

    override fun printDriverCopy(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status> {
        // Unlike printTickets, this converts all tickets first and then writes them in one
        // driver-copy call, giving a single result to reduce.
        val ticketsPrintData = tickets.map { ticketPrintDataConverter.convert(travel, it) }
        return listOf(buffer.writeDriverCopy(ticketsPrintData))
                .reducePrintActionResultsToPrinterStatus()
    }

    override fun printReport(reportPrintData: ReportPrintData): Observable<Printer.Status> {
            return listOf(buffer.writeReport(reportPrintData))
                    .reducePrintActionResultsToPrinterStatus()
    }

    override fun printBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<Printer.Status> {
        return listOf(buffer.writeBoardingDetails(boardingDetailsPrintData))
                .reducePrintActionResultsToPrinterStatus()
    }

    override fun printBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<Printer.Status> {
        return listOf(buffer.writeBoardingReceipt(passengerPrintData))
                .reducePrintActionResultsToPrinterStatus()
    }

    /**
     * Observable.defer delays all device work until subscription and repeats it on every
     * subscription, and any exception from the device calls becomes an ERROR result rather than an
     * error signal.
     */
    override fun writeString(text: String, style: TextStyle) = Observable.defer {

        try {
            printer.run {
                init()

                when (style) {
                    // BOLD and MINIFONT_BOLD get the same fonts as their plain styles, and no bold
                    // setting is applied here.
                    TextStyle.NORMAL, TextStyle.BOLD -> fontSet(EFontTypeAscii.FONT_16_24, EFontTypeExtCode.FONT_16_16)
                    TextStyle.MINIFONT, TextStyle.MINIFONT_BOLD -> fontSet(EFontTypeAscii.FONT_8_16, EFontTypeExtCode.FONT_16_16)
                }

                setGray(500)
                // With zero spacing and zero indent, text starts at the left edge, unlike the
                // indent of 30 used for images.
                spaceSet(0.toByte(), 0.toByte())
                leftIndent(0)
                printStr(text, null)
            }

            // A start() result of 0 maps to SUCCESS and 2 to WITHOUT_PAPER; any other value is
            // reported as ERROR.
            evaluatePrintStart(this.printer.start())
        } catch (e: Exception) {
            Observable.just(PrintActionResult.ERROR)
        }
    }

    override fun writeQRCode(code: String) = Observable.defer {
        try {
            printer.run {
                init()

                setGray(500)
                leftIndent(30)
                // The string is turned into an image by toBarCode and printed as a bitmap.
                printBitmap(code.toBarCode())
            }

            evaluatePrintStart(printer.start())
        } catch (e: Exception) {
            Observable.just(PrintActionResult.ERROR)
        }
    }

    /**
     * This runs the same sequence as writeQRCode but prints the given bitmap directly.
     */
    override fun writeBitmap(bitmap: Bitmap?) = Observable.defer {
        try {
            printer.run {
                init()

                setGray(500)
                leftIndent(30)
                printBitmap(bitmap)
            }

            evaluatePrintStart(printer.start())
        } catch (e: Exception) {
            Observable.just(PrintActionResult.ERROR)
        }
    }

    // start() returns 2 when the printer is out of paper
    private fun evaluatePrintStart(result: Int) =
            when(result) {
                0 -> Observable.just(PrintActionResult.SUCCESS)
                2 -> Observable.just(PrintActionResult.WITHOUT_PAPER)
                else -> Observable.just(PrintActionResult.ERROR)
            }

    /**
     * The buffer is built with this printer, after the other properties, and is shared by every
     * high-level print method.
     */
    private val buffer: PrinterBuffer = PaxA920PrinterBuffer(this)
}
