/*
 * Turns ticket, driver-copy, sales-report, boarding-map, boarding-receipt and test data into
 * fixed-width text for a printer. Lines are centered and padded to 48 columns for normal and bold
 * text, and to 64 columns for MINIFONT separators. All text goes through the private write helper,
 * which strips accents and hands the string and a TextStyle to the injected PrinterActions. QR
 * codes go straight to PrinterActions.writeQRCode. Output appears on paper in the exact order of
 * these calls, so reordering calls reorders the printout. The class keeps no state beyond
 * printerActions, and each public method ends by returning an Observable that emits
 * PrintActionResult.SUCCESS.
 */
package br.com.fenrelix.guichedriver.printing.daruma

import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.printing.PrinterActions
import br.com.fenrelix.guichedriver.printing.TextStyle
import br.com.fenrelix.guichedriver.printing.buffer.PrinterBuffer
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TestPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TypeReportPrintData
import br.com.fenrelix.guichedriver.shared.extensions.stripAccents
import br.com.fenrelix.guichedriver.shared.utils.alignLeftRightTexts
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.utils.centerTextInLine
import br.com.fenrelix.guichedriver.shared.utils.fillTextWithSymbol
import br.com.fenrelix.guichedriver.shared.utils.maskCnpj

import java.util.Locale

import rx.Observable

class DarumaPrinterBuffer(
    private val printerActions: PrinterActions
) : PrinterBuffer {

    companion object {
        /**
         * Line width for normal and bold text: centered lines use it, and each report column
         * layout in this class adds up to it, e.g. 11 + 24 + 4 + 9 for a sales row.
         */
        const val PAPER_WIDTH = 48
        /**
         * Line width used only for the dashed separators that are written in MINIFONT.
         */
        const val PAPER_WIDTH_MINI = 64
    }

    /**
     * Prints a bold centered heading, one "Label: value" line each for device name, model, type
     * and date, a separator and four blank lines.
     */
    override fun writeTest(testPrintData: TestPrintData): Observable<PrintActionResult> {
        write("Impressora configurada".centerTextInLine(PAPER_WIDTH) + "\n".repeat(2), TextStyle.BOLD)

        val testContents = listOf(
            "Dispositivo" to testPrintData.deviceName,
            "Modelo" to testPrintData.deviceModel,
            "Tipo" to testPrintData.deviceType,
            "Data" to testPrintData.date
        )

        val text = StringBuilder()
            .apply {
                testContents.asSequence()
                    .map { "${it.first}: ${it.second}\n" }
                    .forEach { append(it) }
                // This separator uses PAPER_WIDTH and no explicit symbol, unlike the dashed
                // MINIFONT separators on tickets.
                append(fillTextWithSymbol(PAPER_WIDTH, true))
            }
            .toString()

        write(text)
        write("\n".repeat(4))

        // The result is a fixed SUCCESS created after the writes are issued; it does not carry the
        // Observables that write returned.
        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * Picks the layout from the fiscal flag: true gives the BP-e layout with emission notices, tax
     * summary and QR code, false gives the shorter non-fiscal layout; both end with five blank
     * lines.
     */
    override fun writeTicket(ticketPrintData: TicketPrintData): Observable<PrintActionResult> {
        if (ticketPrintData.fiscal) writeBpeTicket(ticketPrintData) else writeNonFiscalTicket(ticketPrintData)
        write("\n".repeat(5))
        return Observable.just(PrintActionResult.SUCCESS)
    }

    private fun writeBpeTicket(ticketPrintData: TicketPrintData) {
        write(("\n" + "Cupom de Embarque - Via do Cliente".uppercase(Locale.getDefault()).centerTextInLine(PAPER_WIDTH) + "\n"))

        write(StringBuilder()
            .append("${ticketPrintData.companyName.uppercase(Locale.getDefault()).centerTextInLine(PAPER_WIDTH)}\n")
            .toString()
        )

        // Company data and the auxiliary-document notice go out as one MINIFONT string joined by "
        // | ", with a single newline at the end and no line breaks inserted inside it.
        write("CNPJ: ${ticketPrintData.cnpj.maskCnpj()} | " +
                "IE: ${ticketPrintData.stateRegistration} | " +
                "End: ${ticketPrintData.address} | " +
                "Documento Auxiliar do Bilhete de Passagem Eletronico\n", TextStyle.MINIFONT)

        // First copy of the emission notices, placed under the company data; the same block is
        // written again after the tax summary.
        write(makeEmissionDescription(ticketPrintData))

        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        write(StringBuilder()
            .append("Origem: ${ticketPrintData.origin.uppercase(Locale.getDefault())}\n")
            .append("Destino: ${ticketPrintData.destination.uppercase(Locale.getDefault())}\n")
            .append("Data: ${ticketPrintData.departureDate} | ")
            .append("Hora: ${ticketPrintData.departureTime}\n")
            .toString(), TextStyle.BOLD)

        write("Linha: ${ticketPrintData.busLineName}\n" +
                "Servico: ${ticketPrintData.service} | " +
                "Prefixo: ${ticketPrintData.prefix}\n"
        )
        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)
        write("Passageiro: ${ticketPrintData.passengerName}\n" +
                "Doc: ${ticketPrintData.passengerDocument}\n", TextStyle.BOLD)

        // An empty discount type skips the line entirely instead of printing an empty label.
        if (ticketPrintData.ticketDiscountType.isNotEmpty()) write("Tipo de desconto: ${ticketPrintData.ticketDiscountType}\n")

        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        // removePrefix strips only an exact leading "R$": "R$12,50" prints as "12,50", while a
        // value without that prefix prints unchanged.
        write(
            alignLeftRightTexts("Valor a pagar", ticketPrintData.amountToPay.removePrefix("R$"), PAPER_WIDTH, true),
            TextStyle.BOLD
        )

        // Three rows built with the same width-48 alignment as the amount to pay; they are
        // concatenated and sent in one NORMAL write below.
        val paymentInfoList = listOf(
            alignLeftRightTexts("Pagamento".uppercase(Locale.getDefault()), ticketPrintData.paymentType.uppercase(Locale.getDefault()), PAPER_WIDTH, true),
            alignLeftRightTexts("Valor recebido", ticketPrintData.receivedValue.removePrefix("R$"), PAPER_WIDTH, true),
            alignLeftRightTexts("Troco", ticketPrintData.change.removePrefix("R$"), PAPER_WIDTH, true),
        )

        write(StringBuilder()
            .apply {
                paymentInfoList.asSequence()
                    .map { it }
                    .forEach { append(it) }
            }
            .toString()
        )
        // Tax and BP-e identification fields are joined with "|" and no spaces into one MINIFONT
        // string; the leading newline starts it on a new line.
        write("\nTarifa ${ticketPrintData.ratesPrice.removePrefix("R$")}" +
            "|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}" +
            "|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}" +
            "|Valor total ${ticketPrintData.totalPrice.removePrefix("R$")}" +
            "|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}" +
            "|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}" +
            "|Consulte pela Chave de Acesso em ${ticketPrintData.bpeAccessKeyUrl}" +
            "|${ticketPrintData.bpeAccessKey}" +
            "|BP-e n. ${ticketPrintData.bpeNumber}" +
            "|Serie ${ticketPrintData.bpeSerie}" +
            "|Emissao ${ticketPrintData.emissionDate}" +
            "|Tributos Totais Incidentes (Lei Federal 12.741/2012) - ${ticketPrintData.icmsVlTax}\n", TextStyle.MINIFONT
        )

        write(makeEmissionDescription(ticketPrintData))

        // The QR code bypasses write and goes to printerActions directly, between the emission
        // notices and the SAC lines, so it prints at this point in the sequence.
        printerActions.writeQRCode(ticketPrintData.qrCodeUrl)
        writeSacPhone(ticketPrintData)
    }

    /**
     * Uses the same header, route, passenger and payment blocks as the BP-e layout, but without
     * the auxiliary-document notice, emission notices, access key data and QR code.
     */
    private fun writeNonFiscalTicket(ticketPrintData: TicketPrintData) {
        write(("\n" + "Cupom de Embarque - Via do Cliente".uppercase(Locale.getDefault()).centerTextInLine(PAPER_WIDTH) + "\n"))

        write(StringBuilder()
            .append("${ticketPrintData.companyName.uppercase(Locale.getDefault()).centerTextInLine(PAPER_WIDTH)}\n")
            .toString()
        )

        write("CNPJ: ${ticketPrintData.cnpj.maskCnpj()} | " +
                "IE: ${ticketPrintData.stateRegistration} | " +
                "End: ${ticketPrintData.address}\n", TextStyle.MINIFONT)

        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        write(StringBuilder()
            .append("Origem: ${ticketPrintData.origin.uppercase(Locale.getDefault())}\n")
            .append("Destino: ${ticketPrintData.destination.uppercase(Locale.getDefault())}\n")
            .append("Data: ${ticketPrintData.departureDate} | ")
            .append("Hora: ${ticketPrintData.departureTime}\n")
            .toString(), TextStyle.BOLD)

        write("Linha: ${ticketPrintData.busLineName}\n" +
                "Servico: ${ticketPrintData.service} | " +
                "Prefixo: ${ticketPrintData.prefix}\n"
        )
        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)
        write("Passageiro: ${ticketPrintData.passengerName}\n" +
                "Doc: ${ticketPrintData.passengerDocument}\n", TextStyle.BOLD)

        if (ticketPrintData.ticketDiscountType.isNotEmpty()) write("Tipo de desconto: ${ticketPrintData.ticketDiscountType}\n")

        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        write(
            alignLeftRightTexts("Valor a pagar", ticketPrintData.amountToPay.removePrefix("R$"), PAPER_WIDTH, true),
            TextStyle.BOLD
        )

        val paymentInfoList = listOf(
            alignLeftRightTexts("Pagamento".uppercase(Locale.getDefault()), ticketPrintData.paymentType.uppercase(Locale.getDefault()), PAPER_WIDTH, true),
            alignLeftRightTexts("Valor recebido", ticketPrintData.receivedValue.removePrefix("R$"), PAPER_WIDTH, true),
            alignLeftRightTexts("Troco", ticketPrintData.change.removePrefix("R$"), PAPER_WIDTH, true),
        )

        write(StringBuilder()
            .apply {
                paymentInfoList.asSequence()
                    .map { it }
                    .forEach { append(it) }
            }
            .toString()
        )
        // The non-fiscal price summary lists toll and omits the fare and total fields shown on
        // BP-e tickets.
        write("\nPedagio ${ticketPrintData.tollPrice.removePrefix("R$")}" +
            "|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}" +
            "|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}" +
            "|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}" +
            "|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}\n", TextStyle.MINIFONT)

        writeSacPhone(ticketPrintData)
    }

    /**
     * Prints one driver-side copy that lists several tickets under a shared header.
     */
    override fun writeDriverCopy(ticketListPrintData: List<TicketPrintData>): Observable<PrintActionResult> {
        write(("Cupom de Embarque - Via do Motorista".uppercase(Locale.getDefault()).centerTextInLine(PAPER_WIDTH) + "\n"))

        // Header fields come from the first ticket only, so the list must not be empty. On an
        // empty list, first() throws NoSuchElementException after the title has already been
        // written.
        write("\nOperador: ${ticketListPrintData.first().operatorName.capitalizeFully()}\n")
        write(StringBuilder()
            .append("Origem: ${ticketListPrintData.first().origin.uppercase(Locale.getDefault())}\n")
            .append("Destino: ${ticketListPrintData.first().destination.uppercase(Locale.getDefault())}\n")
            .append("Data: ${ticketListPrintData.first().departureDate} | ")
            .append("Hora: ${ticketListPrintData.first().departureTime}\n")
            .toString(), TextStyle.BOLD)
        write("Linha: ${ticketListPrintData.first().busLineName}\n")

        // Each ticket gets its own dashed separator, bold passenger and price lines, and, for
        // fiscal tickets, a MINIFONT BP-e number line.
        ticketListPrintData.forEach {ticket ->
            write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)
            write("Passageiro: ${ticket.passengerName}\n" +
                    "Doc: ${ticket.passengerDocument}\n", TextStyle.BOLD)
            // Unlike the customer copy, these amounts keep any "R$" prefix because removePrefix is
            // not applied.
            write("Valor da Tarifa: ${ticket.ratesPrice} | Valor Total: ${ticket.amountToPay}\n", TextStyle.BOLD)
            if (ticket.fiscal) write ("BP-e n.${ticket.bpeNumber}" +
                    "|Serie ${ticket.bpeSerie}" +
                    "|Emissao ${ticket.emissionDate}\n", TextStyle.MINIFONT)
        }

        write("\n".repeat(4))

        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * Builds the whole report in one StringBuilder and sends it with a single NORMAL write at the
     * end, so nothing prints if an exception is thrown while the text is assembled.
     */
    override fun writeReport(reportPrintData: ReportPrintData): Observable<PrintActionResult> {

        val report = StringBuilder()

        //Cabeçalho
        report.append("\n${reportPrintData.companyName.centerTextInLine(PAPER_WIDTH)}\n\n")
        report.append("CNPJ: ${reportPrintData.cnpj.maskCnpj()}".centerTextInLine(PAPER_WIDTH) + "\n\n")

        if (reportPrintData.isOpen) report.append("Viagem nao encerrada".centerTextInLine(PAPER_WIDTH) + "\n\n")

        // Device and print-date lines appear only when emissionDate is non-null; the device value
        // is not checked on its own.
        if (reportPrintData.emissionDate != null) {
            report.append("Dispositivo: ${reportPrintData.device}\n")
            report.append("Data Impressao: ${reportPrintData.emissionDate}\n")
        }
        report.append("Operador: ${reportPrintData.user}\n")
        report.append("Data da viagem: ${reportPrintData.travelDate}\n")
        report.append("Origem: ${reportPrintData.origin}\n")
        report.append("Linha: ${reportPrintData.busLineName}\n")
        report.append("Fonte: ${reportPrintData.type.name.capitalizeFully()}\n")

        // Dados da Impressão
        if (reportPrintData.paymentTypeData.isEmpty()) {
            // With no payment types the report shows one separator and a "SEM VENDAS" line, and
            // still prints the grand total below.
            report.append(fillTextWithSymbol(PAPER_WIDTH) + "\n")
            report.append("  SEM VENDAS\n")
        } else {
            reportPrintData.paymentTypeData.forEach {
                report.append(fillTextWithSymbol(PAPER_WIDTH))
                // Each payment type gets a block: a separator, its centered name, a column header,
                // one row per sale and a subtotal row.
                report.append(it.paymentTypeName.centerTextInLine(PAPER_WIDTH) + "\n\n")
                // The header is exactly 48 characters. "Qtd." fills the 4-wide quantity column,
                // and "Total" ends at the right edge of the 9-wide price column.
                report.append("Trecho     Tp. Venda               Qtd.    Total\n")
                // Route and ticket type are padded, then cut to 11 and 24 characters, so long
                // names are truncated. Quantity and price are only left-padded, so a longer value
                // is not cut and pushes the line past 48. Example: "SP-RJ", "Inteira", "3",
                // "R$90,00" gives 11 + 24 + 4 + 9 = 48 characters.
                it.sellInformation.forEach { sell ->
                    report.append(
                        sell.route.padEnd(11, ' ').take(11) +
                                sell.ticketType.padEnd(24, ' ').take(24) +
                                sell.totalQuantity.padStart(4, ' ') +
                                sell.totalPrice.padStart(9, ' ') +
                                "\n"
                    )
                }
                // The subtotal quantity is right-aligned to column 39, the end of the quantity
                // column (11 + 24 + 4), and the price fills the last 9 columns.
                report.append("\n" + it.totalQuantity.padStart(39) + it.totalPrice.padStart(9) + "\n")
            }
        }

        report.append(fillTextWithSymbol(PAPER_WIDTH))
        // The 12-character label plus padStart(27) again ends the quantity at column 39. The grand
        // total has "R$" removed, while subtotal and row prices print as given.
        report.append("TOTAL GERAL:" + reportPrintData.totalQuantity.padStart(27) + reportPrintData.totalPrice.removePrefix("R$").padStart(9) + "\n")
        report.append(fillTextWithSymbol(PAPER_WIDTH))

        // The detail section appears only for LOCAL reports that have at least one sale detail.
        if (reportPrintData.type == TypeReportPrintData.LOCAL) {
            if (reportPrintData.sellsDetailData.isNotEmpty()) {
                report.append("DETALHAMENTO".centerTextInLine(PAPER_WIDTH) + "\n")
                report.append("Localizador              Trecho            Valor\n")
                reportPrintData.sellsDetailData.forEach {
                    // Locator is padded to 24 but not cut, route is cut to 14, and the price with
                    // "R$" removed is right-aligned in 10, so a typical row is 24 + 14 + 10 = 48
                    // characters.
                    report.append(
                        it.locator.padEnd(24, ' ') +
                                it.route.padEnd(14, ' ').take(14) +
                                it.totalPrice.removePrefix("R$").padStart(10) +
                                "\n"
                    )
                }
                report.append(fillTextWithSymbol(PAPER_WIDTH))
            }
        }

        report.append("\n".repeat(4));

        write(report.toString())

        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * Builds a boarding map in one StringBuilder and sends it with one write. It holds a heading,
     * stop, date, operator, prefix and service, a separator, the passenger count and one block per
     * passenger.
     */
    override fun writeBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<PrintActionResult> {

        val boardingReport = StringBuilder()

        // Uppercasing after centering keeps the padding computed from the mixed-case text; the
        // three newlines leave blank lines under the heading.
        boardingReport.append("Mapa de Viagem".centerTextInLine(PAPER_WIDTH).plus("\n\n\n").uppercase(Locale.getDefault()))

        // Localidade de embarque
        boardingReport.append("Localidade: ${boardingDetailsPrintData.currentLegStop}\n".uppercase(Locale.getDefault()))

        // Data de embarque
        boardingReport.append("Data e Hora da Viagem: ${boardingDetailsPrintData.departureDateTime}\n\n".uppercase(Locale.getDefault()))

        // Operador de embarque
        boardingReport.append("Operador: ${boardingDetailsPrintData.operatorName}\n".uppercase(Locale.getDefault()))

        boardingReport.append("Prefixo: ${boardingDetailsPrintData.busLinePrefix}\n".uppercase(Locale.getDefault()))

        boardingReport.append("Servico: ${boardingDetailsPrintData.service}\n".uppercase(Locale.getDefault()))
        boardingReport.append(fillTextWithSymbol(PAPER_WIDTH))
        // The count is the size of passengerList, so it matches the number of passenger blocks
        // printed below.
        boardingReport.append("Passageiros: ${boardingDetailsPrintData.passengerList.size}\n\n".uppercase(Locale.getDefault()))

        boardingDetailsPrintData.passengerList.forEach {
            boardingReport.append("Bpe: ${it.code.uppercase(Locale.getDefault())} | Polt. ")
            // For entries with isTicket, the seat field shows "V. EMBARCADA" instead of a seat
            // number; the rest of the block is unchanged.
            if (it.isTicket) {
                boardingReport.append("V. Embarcada\n".uppercase(Locale.getDefault()))
            } else {
                boardingReport.append("${it.seatNumber}\n")
            }
            // Origin and destination print as given, while the ticket type is uppercased.
            boardingReport.append("${it.origin} - ${it.destination}\n" +
                    "Modalidade: ${it.ticketType.uppercase(Locale.getDefault())}\n\n")
        }

        boardingReport.append("\n".repeat(4))

        // Accents are stripped from the whole assembled map before it reaches write.
        write(boardingReport.toString().stripAccents(false))
        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * Prints a boarding receipt: centered title, bold name and document, optional card lines,
     * route, travel and boarding times, a QR code and three blank lines.
     */
    override fun writeBoardingReceipt(
        passengerPrintData: PassengerPrintData
    ): Observable<PrintActionResult> {
        write(
            "Comprovante de Embarque"
                .uppercase(Locale.getDefault())
                .centerTextInLine(PAPER_WIDTH)
                    + "\n\n"
        )

        write(
            "Nome: ${passengerPrintData.name}\n",
            style = TextStyle.BOLD
        )

        write("Doc: ${passengerPrintData.document}\n", style = TextStyle.BOLD)

        // Card number and remaining passes appear only for batch tickets; the accented label
        // prints unaccented because write strips accents.
        if (passengerPrintData.isBatchTicket) {
            write("Carteirinha: ${passengerPrintData.customerCardNumber}\n")
            write("Passagens disponíveis: ${passengerPrintData.batchTicketsAmount}\n")
        }

        write("Origem: ${passengerPrintData.origin} | Destino: ${passengerPrintData.destination}\n")
        write("Data e Hora da Viagem: ${passengerPrintData.travelDateTime}\n\n")
        write("Embarcado em ${passengerPrintData.boardingDateTimeString}\n\n".uppercase(Locale.getDefault()))

        // The QR code is sent after the boarding time and before the trailing newlines, so it
        // prints below the text.
        printerActions.writeQRCode(passengerPrintData.qrCodeUrl)

        write("\n\n\n")

        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * Write a string in the printer buffer and apply for the provided style
     *
     * @param text
     * String to be added to buffer
     *
     * @param style
     * Style to be applied for the added buffer text
     *
     * @return [PrintActionResult]
     * The result of this operation
     * */
    private fun write(
        text: String,
        style: TextStyle = TextStyle.NORMAL
    ): Observable<PrintActionResult> {
        // All text in this class passes through here, so accent stripping with the false flag
        // applies to every printed string; callers in this class ignore the returned Observable.
        return printerActions.writeString(
            text = text.stripAccents(false),
            textStyle = style
        )
    }

    /**
     * Builds the contingency notice that BP-e tickets print twice. It always states issue in
     * contingency and pending authorization, with a homologation line between them only when
     * testEnvironment is true.
     */
    private fun makeEmissionDescription(ticketPrintData: TicketPrintData): String {
        val emissionDescription = StringBuilder()

        with(emissionDescription) {
            append("EMITIDO EM CONTINGENCIA".centerTextInLine(PAPER_WIDTH) + "\n")
            if (ticketPrintData.testEnvironment) append("HOMOLOGACAO SEM VALOR FISCAL".centerTextInLine(PAPER_WIDTH) + "\n")
            append("Pendente de Autorizacao".centerTextInLine(PAPER_WIDTH) + "\n")
        }

        return emissionDescription.toString()
    }

    /**
     * Prints nothing unless hasSacPhone() is true; after that, each number is printed centered
     * only if its own string is non-empty.
     */
    private fun writeSacPhone(ticketPrintData: TicketPrintData) {
        if (ticketPrintData.hasSacPhone()) {
            if (ticketPrintData.sacPhone.isNotEmpty()) write("SAC: ".plus(ticketPrintData.sacPhone).centerTextInLine(PAPER_WIDTH) + "\n")
            // This line has no trailing newline, so the five feed lines from writeTicket follow
            // directly after it.
            if (ticketPrintData.sacPhoneHearingLoss.isNotEmpty()) write("Deficiente auditivo: ".plus(ticketPrintData.sacPhoneHearingLoss).centerTextInLine(PAPER_WIDTH))
        }
    }

}
