/*
 * Turns each kind of print data (test page, passenger ticket, driver copy, sales report, boarding
 * map and boarding receipt) into an ordered series of text and QR-code print actions. Text is laid
 * out for lines of 32 columns in normal or bold style and 38 columns in minifont. Each public
 * method collects one Observable per block from printerActions into a list, then
 * reducePrintActionResults merges that list into the single Observable it returns. All text goes
 * through write, which strips accents and defaults the style to NORMAL. The report and the
 * boarding map first build their text in StringBuilders and send it in larger blocks.
 */
package br.com.fenrelix.guichedriver.printing.cielo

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
import br.com.fenrelix.guichedriver.printing.reducePrintActionResults
import br.com.fenrelix.guichedriver.shared.extensions.stripAccents
import br.com.fenrelix.guichedriver.shared.utils.alignLeftRightTexts
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.utils.centerTextInLine
import br.com.fenrelix.guichedriver.shared.utils.fillTextWithSymbol
import br.com.fenrelix.guichedriver.shared.utils.maskCnpj
import rx.Observable

/**
 * Holds no state besides printerActions, so successive calls do not affect each other and the
 * blocks of one document keep the order in which they are added.
 */
class CieloLioV2PrinterBuffer(private val printerActions: PrinterActions) : PrinterBuffer {

    override fun writeTest(testPrintData: TestPrintData): Observable<PrintActionResult> {
        // The header is centred at PAPER_WIDTH_BOLD because it is printed bold, and bold text is
        // laid out for that width.
        val msg = "Impressora configurada"
        val testData = listOf(
                "Modelo" to testPrintData.deviceModel,
                "Tipo" to testPrintData.deviceType,
                "Data" to testPrintData.date
        )
        // trimEnd strips trailing whitespace after the separator so the block does not end in an
        // extra blank line. The last block feeds four blank lines so the page clears the printer.
        val list = listOf(
                write(centerTextInLine(msg, PAPER_WIDTH_BOLD) + "\n", TextStyle.BOLD),
                write((testData.joinToString("", transform = { "${it.first}: ${it.second}\n" }) + fillTextWithSymbol(PAPER_WIDTH)).trimEnd()),
                write("\n\n\n\n")
        )
        return reducePrintActionResults(list)
    }

    override fun writeTicket(ticketPrintData: TicketPrintData): Observable<PrintActionResult> {
        // The fiscal flag picks the BP-e layout, with access key, emission notice and QR code,
        // over the shorter non-fiscal layout. Both branches return block lists that are merged
        // only once, here.
        val list = when {
            ticketPrintData.fiscal -> writeBpeTicket(ticketPrintData)
            else -> writeNonFiscalTicket(ticketPrintData)
        }
        return reducePrintActionResults(list)
    }

    /**
     * Blocks print in list order. The emission description is added twice, after the header and
     * again before the QR code, and separators are 38-column minifont lines.
     */
    private fun writeBpeTicket(ticketPrintData: TicketPrintData): List<Observable<PrintActionResult>> {
        val list: MutableList<Observable<PrintActionResult>> = mutableListOf()

        list.add(write(centerTextInLine("CUPOM DE EMBARQUE-VIA DO CLIENTE".toUpperCase(), PAPER_WIDTH)))
        list.add(write(centerTextInLine(ticketPrintData.companyName.toUpperCase(), PAPER_WIDTH)))
        // The issuer line and the auxiliary-document label share one minifont block, leaving long
        // addresses to wrap at the printer.
        list.add(write("CNPJ: ${maskCnpj(ticketPrintData.cnpj)} | IE: ${ticketPrintData.stateRegistration} | End: ${ticketPrintData.address} | Documento Auxiliar do Bilhete de Passagem Eletronico", TextStyle.MINIFONT))
        list.add(write(makeEmissionDescription(ticketPrintData)))
        // appendNewLine = false leaves the separator without a trailing newline of its own inside
        // its block.
        list.add(write(fillTextWithSymbol(PAPER_WIDTH_MINIFONT, appendNewLine = false), TextStyle.MINIFONT))
        list.add(write("Origem: ${ticketPrintData.origin.toUpperCase()}\n" +
                "Destino: ${ticketPrintData.destination.toUpperCase()}\n" +
                "Data: ${ticketPrintData.departureDate} | Hora: ${ticketPrintData.departureTime}",
                TextStyle.BOLD))
        list.add(write("Linha: ${ticketPrintData.busLineName}\n" +
                "Servico: ${ticketPrintData.service}\n" +
                "Prefixo: ${ticketPrintData.prefix}"))
        list.add(write(fillTextWithSymbol(PAPER_WIDTH_MINIFONT, appendNewLine = false), TextStyle.MINIFONT))
        list.add(write("Passageiro: ${ticketPrintData.passengerName}\n" +
                "Doc: ${ticketPrintData.passengerDocument}",
                TextStyle.BOLD))
        // An empty discount type leaves this line out entirely.
        if (ticketPrintData.ticketDiscountType.isNotEmpty()) {
            list.add(write("Tipo de desconto: ${ticketPrintData.ticketDiscountType}"))
        }
        list.add(write(fillTextWithSymbol(PAPER_WIDTH_MINIFONT, appendNewLine = false), TextStyle.MINIFONT))
        // removePrefix drops only a leading "R$", so "R$12,50" prints as "12,50" and a value
        // without that prefix is printed unchanged. This row passes false as the last argument,
        // while the payment rows below pass true.
        list.add(write(alignLeftRightTexts("Valor a pagar", ticketPrintData.amountToPay.removePrefix("R$"), PAPER_WIDTH_BOLD, false), TextStyle.BOLD))
        // The three payment rows are joined into one block, and trimEnd removes whitespace left
        // after the last row.
        list.add(write(("${alignLeftRightTexts("Pagamento".toUpperCase(), ticketPrintData.paymentType.toUpperCase(), PAPER_WIDTH, true)}" +
                "${alignLeftRightTexts("Valor recebido", ticketPrintData.receivedValue.removePrefix("R$"), PAPER_WIDTH, true)}" +
                alignLeftRightTexts("Troco", ticketPrintData.change.removePrefix("R$"), PAPER_WIDTH, true)).trimEnd()))
        list.add(write(fillTextWithSymbol(PAPER_WIDTH_MINIFONT, appendNewLine = false), TextStyle.MINIFONT))
        // The fare breakdown and BP-e identifiers form one pipe-separated minifont block, not one
        // line per item.
        list.add(write(
                "Tarifa ${ticketPrintData.ratesPrice.removePrefix("R$")}" +
                        "|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}" +
                        "|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}" +
                        "|Valor Total ${ticketPrintData.totalPrice.removePrefix("R$")}" +
                        "|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}" +
                        "|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}" +
                        "|Consulte pela Chave de Acesso em ${ticketPrintData.bpeAccessKeyUrl}" +
                        "|${ticketPrintData.bpeAccessKey}" +
                        "|BP-e n. ${ticketPrintData.bpeNumber}" +
                        "|Serie ${ticketPrintData.bpeSerie}" +
                        "|Emissao ${ticketPrintData.emissionDate}" +
                        "|Tributos Totais Incidentes (Lei Federal 12.741/2012) - ${ticketPrintData.icmsVlTax}",
                TextStyle.MINIFONT))
        list.add(write(makeEmissionDescription(ticketPrintData)))
        // The QR code goes straight to printerActions and not through write, so its URL is not
        // accent-stripped.
        list.add(printerActions.writeQRCode(ticketPrintData.qrCodeUrl))
        // The SAC block ends with blank lines that feed the paper out.
        list.add(write(writeSacPhone(ticketPrintData), TextStyle.MINIFONT))

        return list
    }

    /**
     * Mirrors writeBpeTicket but has no auxiliary-document label, no emission description and no
     * QR code. Its fee line shows toll instead of fare and total, and it has no access-key data.
     */
    private fun writeNonFiscalTicket(ticketPrintData: TicketPrintData): List<Observable<PrintActionResult>> {
        val list: MutableList<Observable<PrintActionResult>> = mutableListOf()

        list.add(write(centerTextInLine("CUPOM DE EMBARQUE-VIA DO CLIENTE".toUpperCase(), PAPER_WIDTH)))
        list.add(write(centerTextInLine(ticketPrintData.companyName.toUpperCase(), PAPER_WIDTH)))
        list.add(write("CNPJ: ${maskCnpj(ticketPrintData.cnpj)} | IE: ${ticketPrintData.stateRegistration} | End: ${ticketPrintData.address}", TextStyle.MINIFONT))
        list.add(write(fillTextWithSymbol(PAPER_WIDTH_MINIFONT, appendNewLine = false), TextStyle.MINIFONT))
        list.add(write("Origem: ${ticketPrintData.origin.toUpperCase()}\n" +
                "Destino: ${ticketPrintData.destination.toUpperCase()}\n" +
                "Data: ${ticketPrintData.departureDate} | Hora: ${ticketPrintData.departureTime}",
                TextStyle.BOLD))
        list.add(write("Linha: ${ticketPrintData.busLineName}\n" +
                "Servico: ${ticketPrintData.service}\n" +
                "Prefixo: ${ticketPrintData.prefix}"))
        list.add(write(fillTextWithSymbol(PAPER_WIDTH_MINIFONT, appendNewLine = false), TextStyle.MINIFONT))
        list.add(write("Passageiro: ${ticketPrintData.passengerName}\n" +
                "Doc: ${ticketPrintData.passengerDocument}",
                TextStyle.BOLD))
        if (ticketPrintData.ticketDiscountType.isNotEmpty()) {
            list.add(write("Tipo de desconto: ${ticketPrintData.ticketDiscountType}"))
        }
        list.add(write(fillTextWithSymbol(PAPER_WIDTH_MINIFONT, appendNewLine = false), TextStyle.MINIFONT))
        list.add(write(alignLeftRightTexts("Valor a pagar", ticketPrintData.amountToPay.removePrefix("R$"), PAPER_WIDTH_BOLD, false), TextStyle.BOLD))
        list.add(write(("${alignLeftRightTexts("Pagamento".toUpperCase(), ticketPrintData.paymentType.toUpperCase(), PAPER_WIDTH, true)}" +
                "${alignLeftRightTexts("Valor recebido", ticketPrintData.receivedValue.removePrefix("R$"), PAPER_WIDTH, true)}" +
                alignLeftRightTexts("Troco", ticketPrintData.change.removePrefix("R$"), PAPER_WIDTH, true)).trimEnd()))
        list.add(write("Pedagio ${ticketPrintData.tollPrice.removePrefix("R$")}" +
                "|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}" +
                "|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}" +
                "|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}" +
                "|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}",
                TextStyle.MINIFONT))
        list.add(write(writeSacPhone(ticketPrintData), TextStyle.MINIFONT))

        return list
    }

    /**
     * Header fields come from the first ticket, so the list must not be empty: first() throws
     * NoSuchElementException on an empty list. Each ticket then adds its own section.
     */
    override fun writeDriverCopy(ticketListPrintData: List<TicketPrintData>): Observable<PrintActionResult> {
        val list: MutableList<Observable<PrintActionResult>> = mutableListOf()

        list.add(write(centerTextInLine("CUPOM DE EMBARQUE".toUpperCase(), PAPER_WIDTH) + "\n" +
                centerTextInLine("VIA DO MOTORISTA".toUpperCase(), PAPER_WIDTH)))
        list.add(write("\nOperador: ${ticketListPrintData.first().operatorName.capitalizeFully()}"))
        list.add(write("Origem: ${ticketListPrintData.first().origin.toUpperCase()}\n" +
                "Destino: ${ticketListPrintData.first().destination.toUpperCase()}\n" +
                "Data: ${ticketListPrintData.first().departureDate} | Hora: ${ticketListPrintData.first().departureTime}",
                TextStyle.BOLD))
        list.add(write("Linha: ${ticketListPrintData.first().busLineName}"))
        ticketListPrintData.forEach { ticketPrintData: TicketPrintData ->
            list.add(write(fillTextWithSymbol(PAPER_WIDTH_MINIFONT, appendNewLine = false), TextStyle.MINIFONT))
            list.add(write("Passageiro: ${ticketPrintData.passengerName}\n" +
                    "Doc: ${ticketPrintData.passengerDocument}", TextStyle.BOLD))
            // Unlike the passenger ticket, these amounts keep their "R$" prefix.
            list.add(write("Valor da Tarifa: ${ticketPrintData.ratesPrice}", TextStyle.BOLD))
            list.add(write("Valor Total: ${ticketPrintData.amountToPay}", TextStyle.BOLD))
            // Only fiscal tickets get the BP-e number, series and emission line.
            if (ticketPrintData.fiscal) {
                list.add(write("BP-e n.${ticketPrintData.bpeNumber}|Serie ${ticketPrintData.bpeSerie}|Emissao ${ticketPrintData.emissionDate}\n", TextStyle.MINIFONT))
            }
        }
        list.add(write("\n\n\n\n"))

        return reducePrintActionResults(list)
    }

    /**
     * Writes the whole summary as one minifont block, then the LOCAL detail table in chunks, all
     * merged in order.
     */
    override fun writeReport(reportPrintData: ReportPrintData): Observable<PrintActionResult> {
        val list: MutableList<Observable<PrintActionResult>> = mutableListOf()

        with(StringBuilder()) {
            append(centerTextInLine(reportPrintData.companyName, PAPER_WIDTH_MINIFONT) + "\n")
            append(centerTextInLine("CNPJ: ${maskCnpj(reportPrintData.cnpj)}", PAPER_WIDTH_MINIFONT) + "\n\n")
            if (reportPrintData.isOpen) {
                append(centerTextInLine("Viagem nao encerrada", PAPER_WIDTH_MINIFONT) + "\n\n")
            }
            if (reportPrintData.emissionDate != null) {
                append("Data Impressao: ${reportPrintData.emissionDate}\n")
            }
            append("Operador: ${reportPrintData.user}\n")
            append("Data da viagem: ${reportPrintData.travelDate}\n")
            append("Origem: ${reportPrintData.origin}\n")
            append("Linha: ${reportPrintData.busLineName}\n")
            append("Fonte: ${reportPrintData.type.name.capitalizeFully()}\n")
            // With no payment types, only a separator and "SEM VENDAS" are printed in place of the
            // tables.
            when (reportPrintData.paymentTypeData.isEmpty()) {
                true -> append("${fillTextWithSymbol(PAPER_WIDTH_MINIFONT)}\n" +
                        "  SEM VENDAS\n")
                false -> {
                    reportPrintData.paymentTypeData.forEach { paymentTypeData ->
                        append(fillTextWithSymbol(PAPER_WIDTH_MINIFONT))
                        append("${centerTextInLine(paymentTypeData.paymentTypeName, PAPER_WIDTH_MINIFONT)}\n")
                        // Data rows below follow these headings: route 8, sale type 16, quantity 4
                        // and total 9 columns, 37 characters in a 38-column minifont line.
                        append("Trecho  Tp. Venda       Qtd.    Total\n")

                        // Route and type are padded and then cut to their width. "SAO X RIO" loses
                        // its " X " to become "SAO RIO", padded to 8 as "SAO RIO ". A longer route
                        // is cut at 8 characters, and quantity and price are right-aligned.
                        paymentTypeData.sellInformation.forEach { sellInformation ->
                            append(sellInformation.route.replace(" X ", " ", true).padEnd(8, ' ').take(8) +
                                    sellInformation.ticketType.padEnd(16, ' ').take(16) +
                                    sellInformation.totalQuantity.padStart(4, ' ') +
                                    "${sellInformation.totalPrice.removePrefix("R$").padStart(9, ' ')}\n"
                            )
                        }
                        // Padding the subtotal quantity to 28 makes it end where row quantities
                        // end (8+16+4), and the price padded to 9 ends at column 37 like row
                        // totals.
                        append("\n${paymentTypeData.totalQuantity.padStart(17 + 11)}" +
                                "${paymentTypeData.totalPrice.removePrefix("R$").padStart(9)}\n"
                        )
                    }
                }
            }

            append(fillTextWithSymbol(PAPER_WIDTH_MINIFONT))
            // "TOTAL GERAL:" is 12 characters, so padStart(16) again puts the quantity's right
            // edge at column 28 and the price's at 37.
            append("TOTAL GERAL:" +
                    reportPrintData.totalQuantity.padStart(16) +
                    reportPrintData.totalPrice.removePrefix("R$").padStart(9) + "\n"
            )
            append(fillTextWithSymbol(PAPER_WIDTH_MINIFONT))

            list.add(write(toString(), TextStyle.MINIFONT))

            clear()
        }

        with(StringBuilder()) {
            // The detail table is printed only for LOCAL reports that have detail rows.
            if (reportPrintData.type == TypeReportPrintData.LOCAL && reportPrintData.sellsDetailData.isNotEmpty()) {
                append("${centerTextInLine("DETALHAMENTO", PAPER_WIDTH_MINIFONT)}\n")
                append("Localizador     Trecho          Valor\n")
                // Locator is padded to 13 but not truncated, route is cut at 16 and the price is
                // right-aligned in 8, giving 37 columns for a 13-character locator.
                reportPrintData.sellsDetailData.forEachIndexed { index, sellsDetailData ->
                    append(sellsDetailData.locator.padEnd(13, ' ') +
                            sellsDetailData.route.padEnd(16, ' ').take(16) +
                            sellsDetailData.totalPrice.removePrefix("R$").padStart(8, ' ') + "\n"
                    )
                    // Flush every BUFFER_MAX_LINES detail lines
                    if ((index + 1) % BUFFER_MAX_LINES == 0) {
                        list.add(write(toString(), TextStyle.MINIFONT))
                        clear()
                    }
                }
                append(fillTextWithSymbol(PAPER_WIDTH_MINIFONT))
            }

            // Added in every case, so even a report without details ends with a paper-feed block.
            append("\n\n\n\n")

            list.add(write(toString(), TextStyle.MINIFONT))
        }

        return reducePrintActionResults(list)
    }

    /**
     * Builds the whole map as a single NORMAL-style block. Most lines are uppercased, but the seat
     * line, the origin-destination line and the "Modalidade:" label keep their case.
     */
    override fun writeBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<PrintActionResult> {
        val list: MutableList<Observable<PrintActionResult>> = mutableListOf()
        with(StringBuilder()) {
            append("${centerTextInLine("Mapa de Viagem", PAPER_WIDTH)}\n\n\n".toUpperCase())
            append("Localidade: ${boardingDetailsPrintData.currentLegStop}\n".toUpperCase())
            append("Data e Hora da Viagem: ${boardingDetailsPrintData.departureDateTime}\n\n".toUpperCase())
            append("Operador: ${boardingDetailsPrintData.operatorName}\n".toUpperCase())
            append("Prefixo: ${boardingDetailsPrintData.busLinePrefix}\n".toUpperCase())
            append("Servico: ${boardingDetailsPrintData.service}\n".toUpperCase())
            append(fillTextWithSymbol(PAPER_WIDTH))
            // The count is the size of passengerList, so it always matches the entries listed
            // below.
            append("Passageiros: ${boardingDetailsPrintData.passengerList.size}\n\n".toUpperCase())
            boardingDetailsPrintData.passengerList.forEach {
                append("Bpe: ${it.code.toUpperCase()} | ")
                // When isTicket is true, the entry shows "V. EMBARCADA" in place of a seat number.
                when (it.isTicket) {
                    true -> append("V. Embarcada\n".toUpperCase())
                    false -> append("Polt. ${it.seatNumber}\n")
                }
                append("${it.origin} - ${it.destination}\n" +
                        "Modalidade: ${it.ticketType.toUpperCase()}\n\n")
            }
            append("\n\n\n\n")

            list.add(write(toString().stripAccents(false)))
        }

        return reducePrintActionResults(list)
    }

    /**
     * Each field is its own block, and name and document are printed bold.
     */
    override fun writeBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<PrintActionResult> {
        val list: MutableList<Observable<PrintActionResult>> = mutableListOf()

        list.add(write(centerTextInLine("Comprovante de Embarque".toUpperCase(), PAPER_WIDTH) + "\n"))
        list.add(write("Nome: ${passengerPrintData.name}", TextStyle.BOLD))
        list.add(write("Doc: ${passengerPrintData.document}", TextStyle.BOLD))
        // Only batch tickets show the card number and the count of remaining passages. The
        // accented "disponíveis" is stripped by write.
        if (passengerPrintData.isBatchTicket) {
            list.add(write("Carteirinha: ${passengerPrintData.customerCardNumber}"))
            list.add(write("Passagens disponíveis: ${passengerPrintData.batchTicketsAmount}"))
        }
        list.add(write("Origem: ${passengerPrintData.origin}"))
        list.add(write("Destino: ${passengerPrintData.destination}"))
        list.add(write("Data e Hora da Viagem: ${passengerPrintData.travelDateTime}\n"))
        list.add(write("Embarcado em ${passengerPrintData.boardingDateTimeString}\n".toUpperCase()))
        // The QR code is sent directly, followed by two blank lines of feed.
        list.add(printerActions.writeQRCode(passengerPrintData.qrCodeUrl))
        list.add(write("\n\n"))

        return reducePrintActionResults(list)
    }

    /**
     * Always contains the contingency and pending-authorisation lines, with the homologation line
     * between them only for the test environment. There is no newline after the last line.
     */
    private fun makeEmissionDescription(ticketPrintData: TicketPrintData): String {
        return with(StringBuilder()) {
            append("${centerTextInLine("EMITIDO EM CONTINGENCIA", PAPER_WIDTH)}\n")
            if (ticketPrintData.testEnvironment) {
                append("${centerTextInLine("HOMOLOGACAO SEM VALOR FISCAL", PAPER_WIDTH)}\n")
            }
            append(centerTextInLine("Pendente de Autorizacao", PAPER_WIDTH))
        }.toString()
    }

    /**
     * Every path ends with five newlines of paper feed. When hasSacPhone() is true but both
     * numbers are empty, only those newlines are returned. Each number that is present gets its
     * own centred minifont line.
     */
    private fun writeSacPhone(ticketPrintData: TicketPrintData): String {
        return with(StringBuilder()) {
            if (ticketPrintData.hasSacPhone()) {
                if (ticketPrintData.sacPhone.isNotEmpty()) {
                    append("${centerTextInLine("SAC: ${ticketPrintData.sacPhone}", PAPER_WIDTH_MINIFONT)}\n")
                }
                if (ticketPrintData.sacPhoneHearingLoss.isNotEmpty()) {
                    append("${centerTextInLine("Deficiente auditivo: ${ticketPrintData.sacPhoneHearingLoss}", PAPER_WIDTH_MINIFONT)}\n")
                }
                append("\n\n\n\n\n")
            } else {
                append("\n\n\n\n\n")
            }
        }.toString()
    }

    /**
     * The single place where text reaches printerActions.writeString. Accents are removed here, so
     * callers may pass accented strings.
     */
    private fun write(text: String, style: TextStyle = TextStyle.NORMAL): Observable<PrintActionResult> {
        return printerActions.writeString(text.stripAccents(false), style)
    }

    companion object {
        /**
         * Largest number of report detail rows sent in one block.
         */
        private const val BUFFER_MAX_LINES = 40
        /**
         * Column widths: PAPER_WIDTH for normal text, PAPER_WIDTH_MINIFONT for minifont, and
         * PAPER_WIDTH_BOLD, set equal to PAPER_WIDTH, for bold.
         */
        private const val PAPER_WIDTH = 32
        private const val PAPER_WIDTH_MINIFONT = 38
        private const val PAPER_WIDTH_BOLD = PAPER_WIDTH
    }

}
