/*
 * Checks the layout each text printer buffer produces by giving it a Paper that records its writes
 * in order instead of a printer. Layout pairs a buffer constructor with the characters per line of
 * each TextStyle, and print runs one write call on a fresh Paper and requires SUCCESS. The tests
 * then read Paper.lines to check separator and centered-line widths, report column alignment,
 * right-aligned amounts without accents, where QR codes appear, and the boarding list.
 * StoneAPOSPrinterBuffer is checked separately by counting its images.
 */
package br.com.fenrelix.guichedriver.printing

import android.graphics.Bitmap
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.printing.buffer.PrinterBuffer
import br.com.fenrelix.guichedriver.printing.cielo.CieloLioV2PrinterBuffer
import br.com.fenrelix.guichedriver.printing.daruma.DarumaPrinterBuffer
import br.com.fenrelix.guichedriver.printing.generic.GenericPrinterBuffer
import br.com.fenrelix.guichedriver.printing.gertec.GertecGPOSPrinterBuffer
import br.com.fenrelix.guichedriver.printing.leopardo.LeopardoA7PrinterBuffer
import br.com.fenrelix.guichedriver.printing.pax.PaxA920PrinterBuffer
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PaymentTypeReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.SellInformationReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TestPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TypeReportPrintData
import br.com.fenrelix.guichedriver.printing.stone.StoneAPOSPrinterBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rx.Observable

/**
 * The layout rules of the printers' buffers: what each one hands its printer for a ticket, a report, boarding
 * documents and the test page — line widths per text style, amounts against the right edge, accents, QR codes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class PrinterBufferLayoutTest {

    /**
     * Each write keeps only what the tests compare: text with style, QR content, or image size. As
     * data classes they compare by value, which indexOf and contains rely on.
     */
    private sealed class Write {
        data class Text(val text: String, val style: TextStyle) : Write()
        data class QrCode(val code: String) : Write()
        data class Image(val width: Int, val height: Int) : Write()
    }

    /** The printer side of a buffer: keeps what it is given, in order. */
    private class Paper : PrinterActions {
        /**
         * Order is kept because tests compare the positions of the QR code and the passenger's
         * name.
         */
        val writes = mutableListOf<Write>()
        override fun writeString(text: String, textStyle: TextStyle): Observable<PrintActionResult> =
            record(Write.Text(text, textStyle))
        override fun writeBitmap(bitmap: Bitmap?): Observable<PrintActionResult> =
            record(Write.Image(bitmap!!.width, bitmap.height))
        override fun writeQRCode(code: String): Observable<PrintActionResult> = record(Write.QrCode(code))
        private fun record(write: Write): Observable<PrintActionResult> {
            writes += write
            // Every action succeeds at once, so a buffer goes on through its whole page.
            return Observable.just(PrintActionResult.SUCCESS)
        }
        val lines: List<Pair<String, TextStyle>>
            get() = writes.filterIsInstance<Write.Text>().flatMap { w -> w.text.split("\n").map { it to w.style } }
    }

    /** A text buffer and the characters a line holds in each style on its paper. */
    private class Layout(val name: String, val make: (PrinterActions) -> PrinterBuffer, val widths: Map<TextStyle, Int>) {
        fun print(block: PrinterBuffer.() -> Observable<PrintActionResult>): Paper {
            val paper = Paper()
            // toBlocking().single() waits for the one result and fails if the buffer emits none or
            // more than one; the layout's name labels the failure.
            assertEquals(name, PrintActionResult.SUCCESS, make(paper).block().toBlocking().single())
            return paper
        }
    }

    /**
     * Bold defaults to the normal width, and both mini styles share one width; widths(48, mini =
     * 72) gives NORMAL and BOLD 48, and MINIFONT and MINIFONT_BOLD 72.
     */
    private fun widths(normal: Int, mini: Int = normal, bold: Int = normal) = mapOf(
        TextStyle.NORMAL to normal, TextStyle.BOLD to bold, TextStyle.MINIFONT to mini, TextStyle.MINIFONT_BOLD to mini)

    /**
     * The text buffers the looped tests run over, each with the widths its paper allows.
     */
    private val layouts = listOf(
        Layout("Leopardo A7", { LeopardoA7PrinterBuffer(it) }, widths(48, mini = 72)),
        Layout("Daruma", { DarumaPrinterBuffer(it) }, widths(48, mini = 64)),
        Layout("Generic", { GenericPrinterBuffer(it) }, widths(32)),
        Layout("Gertec", { GertecGPOSPrinterBuffer(it) }, widths(32, mini = 48)),
        Layout("PAX A920", { PaxA920PrinterBuffer(it) }, widths(32, mini = 46)),
        Layout("Cielo LIO", { CieloLioV2PrinterBuffer(it) }, widths(32, mini = 38))
    )

    /**
     * fiscal is the only parameter; amountToPay is the R$34,00 line the right-edge test looks for.
     */
    private fun ticket(fiscal: Boolean) = TicketPrintData(
        companyName = "Viação Um", cnpj = "12345678000195", stateRegistration = "111222333", testEnvironment = false,
        address = "Rua A, 10, Centro, São Paulo, SP", origin = "São Paulo", destination = "Campinas",
        departureDate = "sex, 10 mai 2024", departureTime = "08:30", busLineName = "São Paulo x Campinas",
        service = "1020", prefix = "12-0034", amountToPay = "R$34,00", paymentType = "Dinheiro",
        receivedValue = "R$34,00", change = "R$0,00", ratesPrice = "R$30,00", boardingTaxPrice = "R$2,50",
        insurancePrice = "R$0,50", totalPrice = "R$34,00", othersPrice = "R$1,00", discountPrice = "R$0,00",
        tollPrice = "R$1,00", icmsVlTax = "R$3,60", ticketDiscountType = "", passengerName = "Ana Pereira",
        passengerDocument = "123.456.789-00", bpeAccessKeyUrl = "https://bpe.example/consulta",
        bpeAccessKey = "3524 0512 3456 7800 0195 6300 1000 0001 2310 0000 1234", bpeNumber = "123", bpeSerie = "1",
        emissionDate = "10/05/2024 08:31:00", qrCodeUrl = "https://bpe.example/qr?chBPe=1234", sacPhone = "0800 100 200",
        sacPhoneHearingLoss = "", fiscal = fiscal, operatorName = "Maria Souza")

    /**
     * The totals add up: 3 + 1 = 4 tickets and 80,50 + 34,00 = 114,50, the amount the TOTAL GERAL
     * line must end with.
     */
    private val report = ReportPrintData(
        companyName = "Viação Um", cnpj = "12345678000195", isOpen = true, emissionDate = "10/05/2024 12:00",
        user = "Maria Souza", travelDate = "10/05/2024", origin = "São Paulo", busLineName = "São Paulo x Campinas",
        paymentTypeData = listOf(
            PaymentTypeReportPrintData("Dinheiro", listOf(
                SellInformationReportPrintData("SAO X CPS", "Inteira", "2", "R$68,00", "LOC0001"),
                SellInformationReportPrintData("SAO X JUN", "Estudante meia", "1", "R$12,50", "LOC0002")), "3", "R$80,50"),
            PaymentTypeReportPrintData("Crédito", listOf(
                SellInformationReportPrintData("SAO X CPS", "Inteira", "1", "R$34,00", "LOC0003")), "1", "R$34,00")),
        sellsDetailData = listOf(
            SellInformationReportPrintData("SAO X CPS", "Inteira", "1", "R$34,00", "LOC0001"),
            SellInformationReportPrintData("SAO X JUN", "Estudante meia", "1", "R$12,50", "LOC0002")),
        totalQuantity = "4", totalPrice = "R$114,50", device = "a1b2c3d4", type = TypeReportPrintData.LOCAL)

    /**
     * Has a seat and a QR URL; it is the seated passenger in the boarding details and the receipt
     * whose QR code is checked.
     */
    private val passenger = PassengerPrintData(seatNumber = "12", name = "Ana Pereira", document = "123.456.789-00",
        origin = "São Paulo", destination = "Campinas", code = "bpe123", ticketType = "Inteira",
        travelDateTime = "10/05/2024 08:30", isTicket = false, isBatchTicket = false,
        qrCodeUrl = "https://guiche.example/embarque/bpe123", customerCardNumber = "", batchTicketsAmount = "",
        boardingDateTimeString = "10/05/2024 08:25")

    private val testPage = TestPrintData("Leopardo-A7", "Leopardo A7", "BLUETOOTH", "10/05/2024 08:00")

    @Test
    fun separatorsAndCenteredTitlesAreSizedToTheLineOfTheirStyle() {
        for (layout in layouts) {
            // Report, test page and fiscal ticket together cover every style the buffers use.
            val pages = listOf(layout.print { writeReport(report) }, layout.print { writeTest(testPage) },
                layout.print { writeTicket(ticket(fiscal = true)) })
            for ((line, style) in pages.flatMap { it.lines }) {
                val width = layout.widths.getValue(style)
                // Any run of more than four dashes is a separator and must fill its style's line
                // exactly, for example 32 dashes in Generic's normal style.
                if (line.length > 4 && line.all { it == '-' }) assertEquals("${layout.name} $style separator", width, line.length)
                // A non-blank line with two spaces at each end is taken as centered and must fit
                // its style's width.
                if (line.startsWith("  ") && line.endsWith("  ") && line.isNotBlank())
                    assertTrue("${layout.name} $style centered line wider than $width: '$line'", line.length <= width)
            }
        }
    }

    @Test
    fun reportColumnsStayAlignedUnderTheirHeaders() {
        // Only Generic is checked, where every style holds 32 characters.
        val lines = layouts.first { it.name == "Generic" }.print { writeReport(report) }.lines.map { it.first }
        val header = lines.first { it.startsWith("Trecho") }
        val row = lines.first { it.startsWith("SAO JUN") }
        // route without " X ", ticket type cut to its column, quantity and total right-aligned under their titles
        assertEquals("SAO JUN Estudante " + "1".padStart(4) + "12,50".padStart(10), row)
        // "Estudante" has no digit 1, so searching from index 8 finds the quantity at index 21;
        // its end, 22, must equal the end of the Qtd. header.
        assertEquals(header.indexOf("Qtd.") + "Qtd.".length, row.indexOf("1", 8) + 1)
        assertEquals(header.length, row.length)
        val total = lines.first { it.startsWith("TOTAL GERAL:") }
        // The total line is padded to the header's width, so its amount ends in the same column as
        // the rows.
        assertEquals(header.length, total.length)
        assertTrue(total, total.endsWith("114,50"))
    }

    @Test
    fun amountsAreAlignedAgainstTheRightEdgeWithoutAccents() {
        for (layout in layouts) {
            val paper = layout.print { writeTicket(ticket(fiscal = true)) }
            // The first line with this label; its style decides the width the line must fill.
            val (line, style) = paper.lines.first { it.first.startsWith("Valor a pagar") }
            assertEquals("${layout.name}: '$line'", layout.widths.getValue(style), line.length)
            assertTrue("${layout.name}: '$line'", line.endsWith("34,00"))
            // Any character above code 127 is outside ASCII, so names such as "São Paulo" must
            // print without their accents.
            val accented = paper.lines.map { it.first }.filter { l -> l.any { it.code > 127 } }
            assertTrue("${layout.name} prints accents: $accented", accented.isEmpty())
        }
    }

    @Test
    fun qrCodesGoWithFiscalTicketsAndBoardingReceiptsOnly() {
        for (layout in layouts) {
            val fiscal = layout.print { writeTicket(ticket(fiscal = true)) }.writes
            // Value equality finds the QR write by the ticket's URL; indexOf returns -1 if it is
            // absent.
            val qr = fiscal.indexOf(Write.QrCode(ticket(true).qrCodeUrl))
            val name = fiscal.indexOfFirst { it is Write.Text && it.text.contains("Ana Pereira") }
            // name >= 0 requires the name to have been printed; otherwise qr > -1 could pass
            // without it.
            assertTrue("${layout.name}: the BP-e's QR code after the passenger", qr > name && name >= 0)
            // Exactly one QR code, so the buffer does not print a second one.
            assertEquals(layout.name, 1, fiscal.count { it is Write.QrCode })

            val plain = layout.print { writeTicket(ticket(fiscal = false)) }.writes
            assertTrue("${layout.name}: no QR code on a non-fiscal ticket", plain.none { it is Write.QrCode })

            val receipt = layout.print { writeBoardingReceipt(passenger) }.writes
            assertTrue(layout.name, receipt.contains(Write.QrCode(passenger.qrCodeUrl)))
        }
        // The Stone terminal's buffer draws the pages on bitmaps: the BP-e's QR code on a second one.
        val stone = { fiscal: Boolean -> Paper().also { StoneAPOSPrinterBuffer(it).writeTicket(ticket(fiscal)).toBlocking().single() }.writes }
        assertEquals(2, stone(true).count { it is Write.Image })
        assertEquals(1, stone(false).count { it is Write.Image })
    }

    @Test
    fun boardingDetailsListEveryPassengerWithSeatOrBoardedTicket() {
        // No seat number, but isTicket is set; the test expects its code and "V. EMBARCADA" in the
        // text.
        val boarded = PassengerPrintData("", "Rui Dias", "987", "São Paulo", "Campinas", "bpe456", "Inteira",
            "10/05/2024 08:30", isTicket = true, isBatchTicket = false, qrCodeUrl = "", customerCardNumber = "",
            batchTicketsAmount = "", boardingDateTimeString = "")
        val details = BoardingDetailsPrintData("Maria Souza", "10/05/2024 08:30", "12-0034", "São Paulo", "1020",
            listOf(passenger, boarded))
        for (layout in layouts) {
            // Uppercased so the checks hold whatever case a buffer prints; for example, code
            // bpe123 is found as BPE123.
            val text = layout.print { writeBoardingDetails(details) }.lines.joinToString("\n") { it.first }.uppercase()
            // Two passengers are given, so the count line must read 2.
            assertTrue("${layout.name}: $text", text.contains("PASSAGEIROS: 2"))
            // "12" is the seated passenger's seat number.
            assertTrue("${layout.name}: $text", text.contains("BPE123") && text.contains("12"))
            assertTrue("${layout.name}: $text", text.contains("BPE456") && text.contains("V. EMBARCADA"))
        }
    }
}
