package br.com.fenrelix.guichedriver.printing.buffer

import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TestPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import rx.Observable

/**
 * Lays out each printable document for one printer model and writes it through that printer's
 * PrinterActions. Every method emits the result of the writes it made.
 */
interface PrinterBuffer {

    fun writeTest(testPrintData: TestPrintData): Observable<PrintActionResult>

    fun writeTicket(ticketPrintData: TicketPrintData): Observable<PrintActionResult>

    fun writeDriverCopy(ticketListPrintData: List<TicketPrintData>): Observable<PrintActionResult>

    fun writeReport(reportPrintData: ReportPrintData): Observable<PrintActionResult>

    fun writeBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<PrintActionResult>

    fun writeBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<PrintActionResult>

}
