/*
 * Lays out tickets, test pages, driver copies, trip maps, boarding receipts and sales reports as
 * fixed-width text and sends them to the printer through the injected PrinterActions. Each public
 * method builds its lines with centering, padding and alignment helpers sized to PAPER_WIDTH, then
 * passes each piece to write. write strips accents and forwards the text with a TextStyle. The
 * printed layout is the order of the write and writeQRCode calls, so moving a call moves its block
 * on paper. Every public method returns Observable.just(SUCCESS) and does not use the Observables
 * that write returns.
 */
package br.com.fenrelix.guichedriver.printing.leopardo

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

import rx.Observable

/**
 * Keeps no state besides printerActions, so each call writes straight to the printer in statement
 * order.
 */
class LeopardoA7PrinterBuffer(private val printerActions: PrinterActions) : PrinterBuffer {

    companion object {
        /**
         * Column count for normal-style text. The 72-wide separators use PAPER_WIDTH_MINI and are
         * always written in MINIFONT style.
         */
        const val PAPER_WIDTH = 48
        const val PAPER_WIDTH_MINI = 72

    }

    /**
     * Writes a bold centered title, then one "label: value" line for each device field, closed by
     * a full-width separator. Four trailing blank lines in mini font end the page.
     */
    override fun writeTest(testPrintData: TestPrintData): Observable<PrintActionResult> {
        write("Impressora configurada".centerTextInLine(PAPER_WIDTH) + "\n".repeat(2), TextStyle.BOLD)

        write(
            listOf(
                "Dispositivo" to testPrintData.deviceName,
                "Modelo" to testPrintData.deviceModel,
                "Tipo" to testPrintData.deviceType,
                "Data" to testPrintData.date
            ).asSequence().map { (label, value) -> "$label: $value\n" }.fold(StringBuilder()) { acc, v -> acc.append(v) }
                .append(fillTextWithSymbol(PAPER_WIDTH, true)).toString()
        )

        write("\n\n\n\n", TextStyle.MINIFONT)

        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * The fiscal flag picks the layout: the BP-e layout adds emission notices, tax and access-key
     * data and a QR code, and the non-fiscal layout has none of these.
     */
    override fun writeTicket(ticketPrintData: TicketPrintData): Observable<PrintActionResult> {
        if (ticketPrintData.fiscal) {
            writeBpeTicket(ticketPrintData)
        } else {
            writeNonFiscalTicket(ticketPrintData)
        }

        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * Order is header, emission notices, trip, passenger, payment, value block, emission notices
     * again, QR code, then SAC lines. writeSacPhone also writes the closing blank lines.
     */
    private fun writeBpeTicket(ticketPrintData: TicketPrintData) {
        write("\n" + "Cupom de Embarque - Via do Cliente".uppercase().centerTextInLine(PAPER_WIDTH) + "\n")

        // Header
        write((ticketPrintData.companyName.uppercase().centerTextInLine(PAPER_WIDTH) + '\n'))
        // Company fields and the auxiliary document title are joined with " | " into one mini-font
        // string. No width check is applied to it.
        write(
            "CNPJ: ${ticketPrintData.cnpj.maskCnpj()} | IE: ${ticketPrintData.stateRegistration} | End: ${ticketPrintData.address} | Documento Auxiliar do Bilhete de Passagem Eletronico\n",
            TextStyle.MINIFONT
        )
        // Emission notices come right after the header here and again after the value block, so
        // both places must stay in step when their text changes.
        write(makeEmissionDescription(ticketPrintData))

        // Ticket Info
        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        // Origin and destination are uppercased, but date and time are printed exactly as given.
        // The whole block is bold.
        write(
            "Origem: ".plus(ticketPrintData.origin.uppercase()).plus('\n')
                .plus("Destino: ".plus(ticketPrintData.destination.uppercase()).plus('\n'))
                .plus("Data: ".plus(ticketPrintData.departureDate).plus(" | Hora: ".plus(ticketPrintData.departureTime))
                    .plus('\n')), TextStyle.BOLD
        )
        write(
            "Linha: ".plus(ticketPrintData.busLineName).plus("\nServico: ".plus(ticketPrintData.service))
                .plus(" | Prefixo: ".plus(ticketPrintData.prefix)).plus("\n")
        )
        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        // Passenger Info
        write(
            "Passageiro: ".plus(ticketPrintData.passengerName).plus("\nDoc: ".plus(ticketPrintData.passengerDocument))
                .plus("\n"), TextStyle.BOLD
        )
        // The discount line is skipped when the discount type is an empty string, so tickets
        // without a discount have no blank label.
        if (ticketPrintData.ticketDiscountType.isNotEmpty()) write("Tipo de desconto: ".plus(ticketPrintData.ticketDiscountType) + "\n")
        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        // Payment
        write(
            alignLeftRightTexts(
                "Valor a pagar", ticketPrintData.amountToPay.removePrefix("R$"), PAPER_WIDTH, true
            ), TextStyle.BOLD
        )
        // The three aligned rows are concatenated in order and sent in one normal-style write. The
        // map with "$value" returns each string as it is.
        listOf(
            alignLeftRightTexts(
                "Pagamento".uppercase(), ticketPrintData.paymentType.uppercase(), PAPER_WIDTH, true
            ),
            alignLeftRightTexts("Valor recebido", ticketPrintData.receivedValue.removePrefix("R$"), PAPER_WIDTH, true),
            alignLeftRightTexts("Troco", ticketPrintData.change.removePrefix("R$"), PAPER_WIDTH, true)
        ).asSequence()
            .map { value -> "$value" }.fold(StringBuilder()) { acc, v -> acc.append(v) }.toString().let(::write)

        // Ticket Values
        write(
            ("Tarifa " + ticketPrintData.ratesPrice.removePrefix("R$")) + ("|Taxa de Embarque " + ticketPrintData.boardingTaxPrice.removePrefix(
                "R$"
            )) + ("|Seguro " + ticketPrintData.insurancePrice.removePrefix("R$")) + (("|Valor total " + ticketPrintData.totalPrice.removePrefix(
                "R$"
            )) + ("|Outros " + ticketPrintData.othersPrice.removePrefix("R$")) + ("|Descontos " + ticketPrintData.discountPrice.removePrefix(
                "R$"
            )) + ("|Consulte pela Chave de Acesso em " + ticketPrintData.bpeAccessKeyUrl)) + ("|" + ticketPrintData.bpeAccessKey) + ("|BP-e n." + ticketPrintData.bpeNumber) + ("|Serie " + ticketPrintData.bpeSerie) + ("|Emissao " + ticketPrintData.emissionDate) + "|Tributos Totais Incidentes (Lei Federal 12.741/2012) - " + ticketPrintData.icmsVlTax + "\n", TextStyle.MINIFONT
        )
        // The value block written just above joins tariff, taxes, totals, access key, BP-e number,
        // series, emission date and tax amount with "|" in mini font. These notices then repeat
        // below it.
        write(makeEmissionDescription(ticketPrintData))

        // The QR code goes between text writes, so it prints after the second emission notice and
        // before the SAC lines.
        printerActions.writeQRCode(ticketPrintData.qrCodeUrl)
        writeSacPhone(ticketPrintData)
    }

    /**
     * Same header, trip, passenger and payment blocks as the BP-e layout, but without emission
     * notices or a QR code. Its value block lists toll instead of tariff and has no total, access
     * key or tax line.
     */
    private fun writeNonFiscalTicket(ticketPrintData: TicketPrintData) {
        write("\n" + "Cupom de Embarque - Via do Cliente".uppercase().centerTextInLine(PAPER_WIDTH) + "\n")

        // Header
        write((ticketPrintData.companyName.uppercase().centerTextInLine(PAPER_WIDTH) + '\n'))
        write(
            "CNPJ: ${ticketPrintData.cnpj.maskCnpj()} | IE: ${ticketPrintData.stateRegistration} | End: ${ticketPrintData.address}\n",
            TextStyle.MINIFONT
        )

        // Ticket Info
        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        write(
            "Origem: ".plus(ticketPrintData.origin.uppercase()).plus('\n')
                .plus("Destino: ".plus(ticketPrintData.destination.uppercase()).plus('\n'))
                .plus("Data: ".plus(ticketPrintData.departureDate).plus(" | Hora: ".plus(ticketPrintData.departureTime))
                    .plus('\n')), TextStyle.BOLD
        )
        write(
            "Linha: ".plus(ticketPrintData.busLineName).plus("\nServico: ".plus(ticketPrintData.service))
                .plus(" | Prefixo: ".plus(ticketPrintData.prefix)).plus("\n")
        )
        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        // Passenger Info
        write(
            "Passageiro: ".plus(ticketPrintData.passengerName).plus("\nDoc: ".plus(ticketPrintData.passengerDocument))
                .plus("\n"), TextStyle.BOLD
        )
        if (ticketPrintData.ticketDiscountType.isNotEmpty()) write("Tipo de desconto: ".plus(ticketPrintData.ticketDiscountType) + "\n")
        write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

        // Payment
        write(
            alignLeftRightTexts(
                "Valor a pagar", ticketPrintData.amountToPay.removePrefix("R$"), PAPER_WIDTH, true
            ), TextStyle.BOLD
        )

        listOf(
            alignLeftRightTexts(
                "Pagamento".uppercase(), ticketPrintData.paymentType.uppercase(), PAPER_WIDTH, true
            ),
            alignLeftRightTexts("Valor recebido", ticketPrintData.receivedValue.removePrefix("R$"), PAPER_WIDTH, true),
            alignLeftRightTexts("Troco", ticketPrintData.change.removePrefix("R$"), PAPER_WIDTH, true)
        ).asSequence()
            .map { value -> "$value" }.fold(StringBuilder()) { acc, v -> acc.append(v) }.toString().let(::write)

        // Ticket Values
        write(
            ("Pedagio " + ticketPrintData.tollPrice.removePrefix("R$")) + ("|Taxa de Embarque " + ticketPrintData.boardingTaxPrice.removePrefix(
                "R$"
            )) + ("|Seguro " + ticketPrintData.insurancePrice.removePrefix("R$")) + (("|Descontos " + ticketPrintData.discountPrice.removePrefix(
                "R$"
            )) + ("|Outros " + ticketPrintData.othersPrice.removePrefix("R$"))) + "\n", TextStyle.MINIFONT
        )

        writeSacPhone(ticketPrintData)
    }

    /**
     * Trip header fields come from the first ticket only, so the list must not be empty (first()
     * throws on an empty list), and every ticket is printed under that one trip.
     */
    override fun writeDriverCopy(ticketListPrintData: List<TicketPrintData>): Observable<PrintActionResult> {
        write(
            "Cupom de Embarque - Via do Motorista".uppercase().centerTextInLine(PAPER_WIDTH)
                .plus("\n")
        )

        write(
            "\nOperador: ".plus(ticketListPrintData.first().operatorName.capitalizeFully()).plus("\n")
        )
        write(
            "Origem: ".plus(ticketListPrintData.first().origin.uppercase()).plus('\n')
                .plus("Destino: ".plus(ticketListPrintData.first().destination.uppercase()).plus('\n'))
                .plus(
                    "Data: ".plus(ticketListPrintData.first().departureDate)
                        .plus(" | Hora: ".plus(ticketListPrintData.first().departureTime))
                        .plus('\n')
                ), TextStyle.BOLD
        )

        write(
            "Linha: ".plus(ticketListPrintData.first().busLineName).plus("\n")
        )

        // Each ticket gets its own block, starting with a mini-font dashed separator.
        for (ticketData in ticketListPrintData) {
            write(fillTextWithSymbol(PAPER_WIDTH_MINI, true, "-"), TextStyle.MINIFONT)

            write(
                "Passageiro: ".plus(ticketData.passengerName).plus("\nDoc: ".plus(ticketData.passengerDocument))
                    .plus("\n"), TextStyle.BOLD
            )

            // ratesPrice and amountToPay are printed as given, without stripping "R$", unlike the
            // customer ticket.
            write(
                "Valor da Tarifa: ".plus(ticketData.ratesPrice).plus(" | Valor Total: ".plus(ticketData.amountToPay))
                    .plus("\n"), TextStyle.BOLD
            )

            // Only fiscal tickets get the BP-e number, series and emission line. Non-fiscal
            // entries end after the value line.
            if (ticketData.fiscal) {
                write(
                    ("BP-e n." + ticketData.bpeNumber) + ("|Serie " + ticketData.bpeSerie) + ("|Emissao " + ticketData.emissionDate) + "\n",
                    TextStyle.MINIFONT
                )
            }
        }

        write("\n\n\n\n", TextStyle.MINIFONT)

        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * uppercase() runs after the value is concatenated, so both label and value print in capitals,
     * for example "Localidade: Campinas" becomes "LOCALIDADE: CAMPINAS".
     */
    override fun writeBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<PrintActionResult> {
        write(("Mapa de Viagem".centerTextInLine(PAPER_WIDTH) + "\n\n\n").uppercase(), TextStyle.BOLD)
        write(
            StringBuilder().append("Localidade: ")
                .append(boardingDetailsPrintData.currentLegStop + "\n").toString().uppercase()
        )
        write(
            "Data e Hora da Viagem: ".plus(boardingDetailsPrintData.departureDateTime + "\n\n").uppercase()
        )

        write("Operador: ".plus(boardingDetailsPrintData.operatorName + "\n").uppercase())
        write("Prefixo: ".plus(boardingDetailsPrintData.busLinePrefix + "\n").uppercase())
        write("Servico: ".plus(boardingDetailsPrintData.service + "\n").uppercase())

        write(fillTextWithSymbol(PAPER_WIDTH))

        // The passenger count is the list size, so it always matches the number of entries printed
        // below.
        write(
            "Passageiros: ".plus(boardingDetailsPrintData.passengerList.size.toString() + "\n\n").uppercase(),
            TextStyle.BOLD
        )

        for (data in boardingDetailsPrintData.passengerList) {

            val startBuilder = StringBuilder()

            startBuilder.append(
                "Bpe: ".plus(data.code.uppercase()).plus(" | Polt. ")
            )
            // When isTicket is true, the seat column reads "V. EMBARCADA" instead of the seat
            // number.
            if (data.isTicket) startBuilder.append("V. Embarcada\n".uppercase())
            else {
                startBuilder.append(data.seatNumber + "\n")
            }

            // Each entry ends with a blank line, which separates passengers on paper.
            startBuilder.append(
                data.origin.plus(" - ").plus(data.destination).plus('\n')
            ).append("Modalidade: ").append(data.ticketType.uppercase()).append("\n\n")

            write(startBuilder.toString())
        }

        write("\n\n\n\n", TextStyle.MINIFONT)

        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * The receipt has name and document, then card and remaining-ticket lines only for batch
     * tickets, then trip data, boarding time and the QR code. The accent in "disponíveis" is
     * removed by write.
     */
    override fun writeBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<PrintActionResult> {
        write("Comprovante de Embarque".uppercase().centerTextInLine(PAPER_WIDTH) + "\n\n")

        write("Nome: ".plus(passengerPrintData.name + "\n"), TextStyle.BOLD)
        write("Doc: ".plus(passengerPrintData.document + "\n"), TextStyle.BOLD)
        if (passengerPrintData.isBatchTicket) {
            write("Carteirinha: ".plus(passengerPrintData.customerCardNumber + "\n"))
            write("Passagens disponíveis: ".plus(passengerPrintData.batchTicketsAmount + "\n"))
        }

        write(
            "Origem: ".plus(passengerPrintData.origin).plus(" | Destino: ".plus(passengerPrintData.destination + "\n"))
        )
        write("Data e Hora da Viagem: ".plus(passengerPrintData.travelDateTime + "\n\n"))
        write("Embarcado em ".plus(passengerPrintData.boardingDateTimeString + "\n\n").uppercase())
        printerActions.writeQRCode(passengerPrintData.qrCodeUrl)
        write("\n\n\n")

        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * The report is built in one StringBuilder through three labelled apply blocks (header,
     * section, footer) and sent in a single normal-style write. The labels let each block reach
     * the same builder explicitly.
     */
    override fun writeReport(reportPrintData: ReportPrintData): Observable<PrintActionResult> {
        StringBuilder().apply header@{
            this@header.append(reportPrintData.companyName.centerTextInLine(PAPER_WIDTH).plus("\n"))
            this@header.append("CNPJ: ".plus(reportPrintData.cnpj.maskCnpj()).centerTextInLine(PAPER_WIDTH).plus("\n\n"))
            if (reportPrintData.isOpen) this@header.append(
                "Viagem nao encerrada".centerTextInLine(PAPER_WIDTH).plus("\n\n")
            )
            // Device and print date lines appear only when emissionDate is not null.
            if (reportPrintData.emissionDate != null) {
                this@header.append("Dispositivo: ".plus(reportPrintData.device).plus("\n"))
                this@header.append("Data Impressao: ".plus(reportPrintData.emissionDate).plus("\n"))
            }
            this@header.append("Operador: ".plus(reportPrintData.user).plus("\n"))
            this@header.append("Data da viagem: ".plus(reportPrintData.travelDate).plus("\n"))
            this@header.append("Origem: ".plus(reportPrintData.origin).plus("\n"))
            this@header.append("Linha: ".plus(reportPrintData.busLineName).plus("\n"))
            this@header.append("Fonte: ".plus(reportPrintData.type.name.capitalizeFully()).plus("\n"))
        }.apply section@{
            // With no payment types, the section is just a separator and "SEM VENDAS", and the
            // grand total still follows in the footer.
            if (reportPrintData.paymentTypeData.isEmpty()) {
                this@section.append(fillTextWithSymbol(PAPER_WIDTH).plus("\n"))
                this@section.append("  SEM VENDAS".plus("\n"))
            } else {
                reportPrintData.paymentTypeData.forEach { data ->
                    this@section.append(fillTextWithSymbol(PAPER_WIDTH))
                    this@section.append(data.paymentTypeName.centerTextInLine(PAPER_WIDTH).plus("\n"))
                    this@section.append("Trecho     Tp. Venda               Qtd.    Total\n")
                    // Column widths 11+24+4+9 add up to PAPER_WIDTH (48). Route and ticket type
                    // are cut to width with take, for example "SAO PAULO-CAMPINAS" becomes "SAO
                    // PAULO-C". Quantity and price are only left-padded, so longer values push the
                    // line past 48.
                    data.sellInformation.forEach { sellInfo ->
                        this@section.append(
                            sellInfo.route.padEnd(11, ' ').take(11)
                                .plus(sellInfo.ticketType.padEnd(24, ' ').take(24))
                                .plus(sellInfo.totalQuantity.padStart(4, ' '))
                                .plus(sellInfo.totalPrice.padStart(9, ' '))
                                .plus("\n")
                        )
                    }

                    // The quantity is padded to 39 = 11+24+4 columns, so it lines up under "Qtd.",
                    // and the price fills the last 9 columns under "Total".
                    this@section.append(
                        "\n".plus(data.totalQuantity.padStart(39).plus(data.totalPrice.padStart(9)).plus("\n"))
                    )
                }
            }
        }.apply footer@{
            this@footer.append(fillTextWithSymbol(PAPER_WIDTH))
            // "TOTAL GERAL:" is 12 characters, and padding the quantity to 27 reaches column 39,
            // the same alignment as the section subtotals. Here "R$" is stripped from the price,
            // while section rows print their prices as given.
            this@footer.append(
                "TOTAL GERAL:"
                    .plus(reportPrintData.totalQuantity.padStart(27))
                    .plus(reportPrintData.totalPrice.removePrefix("R$").padStart(9).plus("\n"))
            )
            this@footer.append(fillTextWithSymbol(PAPER_WIDTH))

            // The detail list is printed only for LOCAL reports that have detail rows. Other
            // sources skip straight to the trailing blank lines.
            if (reportPrintData.type == TypeReportPrintData.LOCAL && reportPrintData.sellsDetailData.isNotEmpty()) {
                this@footer.append("DETALHAMENTO".centerTextInLine(PAPER_WIDTH).plus("\n"))
                this@footer.append("Localizador              Trecho            Valor\n")
                // Widths 25+13+10 also add up to 48. Only the route is truncated; a locator longer
                // than 25 characters shifts the rest of the row.
                reportPrintData.sellsDetailData.forEach { details ->
                    this@footer.append(
                        details.locator.padEnd(25, ' ')
                            .plus(details.route.padEnd(13, ' ').take(13))
                            .plus(details.totalPrice.removePrefix("R$").padStart(10, ' '))
                            .plus("\n")
                    )
                }
                this@footer.append(fillTextWithSymbol(PAPER_WIDTH))
            }

            this@footer.append("\n\n\n\n")
        }.also {
            write(it.toString())
        }

        return Observable.just(PrintActionResult.SUCCESS)
    }

    /**
     * All text output goes through this method, so accents are always stripped before reaching the
     * printer. The style defaults to NORMAL when not given.
     */
    private fun write(text: String, style: TextStyle = TextStyle.NORMAL): Observable<PrintActionResult> =
        printerActions.writeString(text.stripAccents(false), style)

    /**
     * The contingency and pending-authorization lines are always present. The homologation line is
     * inserted between them only for test-environment tickets.
     */
    private fun makeEmissionDescription(ticketPrintData: TicketPrintData): String = StringBuilder().apply {
        append("EMITIDO EM CONTINGENCIA".centerTextInLine(PAPER_WIDTH) + "\n")
        if (ticketPrintData.testEnvironment) append("HOMOLOGACAO SEM VALOR FISCAL".centerTextInLine(PAPER_WIDTH) + "\n")
        append("Pendente de Autorizacao".centerTextInLine(PAPER_WIDTH) + "\n")
    }.toString()

    /**
     * Each SAC number is printed only when hasSacPhone() is true and that number is non-empty. The
     * four closing mini-font newlines are written in every case, so both ticket layouts rely on
     * this method to end the page.
     */
    private fun writeSacPhone(ticketPrintData: TicketPrintData) {
        if (ticketPrintData.hasSacPhone()) {
            if (ticketPrintData.sacPhone.isNotEmpty()) write(
                "SAC: ".plus(ticketPrintData.sacPhone).centerTextInLine(PAPER_WIDTH).plus("\n")
            )
            if (ticketPrintData.sacPhoneHearingLoss.isNotEmpty()) write(
                "Deficiente auditivo: ".plus(ticketPrintData.sacPhoneHearingLoss).centerTextInLine(PAPER_WIDTH)
                    .plus("\n")
            )
        }
        write("\n\n\n\n", TextStyle.MINIFONT)
    }
}
