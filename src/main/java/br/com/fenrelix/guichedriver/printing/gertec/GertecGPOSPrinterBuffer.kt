/*
 * Lays out the text of each kind of slip (test page, BP-e or non-fiscal ticket, trip report,
 * driver copy, boarding map, boarding receipt) as fixed-width lines and sends them to the printer
 * through PrinterActions. Each public method builds strings with the padding and centering
 * helpers, sends each piece through the private write helper (or writeQRCode), and gathers the
 * resulting Observables in a list, in the order the pieces appear on the slip. It then folds that
 * list into one Observable with reducePrintActionResults. The only state is the injected
 * PrinterActions and the width constants in the companion object, so the methods do not depend on
 * any call order among themselves.
 */
package br.com.fenrelix.guichedriver.printing.gertec

import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.printing.PrinterActions
import br.com.fenrelix.guichedriver.printing.reducePrintActionResults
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
 * Implements PrinterBuffer on top of PrinterActions, which receives every text piece and QR code
 * this class produces.
 */
class GertecGPOSPrinterBuffer(
    private val printerActions: PrinterActions
) : PrinterBuffer {
    /**
     * Builds the whole test page in one StringBuilder and sends it as a single write, so it yields
     * one Observable and needs no reducing.
     */
    override fun writeTest(testPrintData: TestPrintData): Observable<PrintActionResult> {

        val stringBuilder = StringBuilder()

        // The title gets a blank line above it and its own line end, so the property lines start
        // on a fresh line.
        stringBuilder.append("\n" + "Impressora configurada".centerTextInLine(PAPER_WIDTH) + "\n")

        val properties = listOf(
            "Modelo" to testPrintData.deviceModel,
            "Tipo" to testPrintData.deviceType,
            "Data" to testPrintData.date
        )

        properties.map { "${it.first}: ${it.second}\n" }
            .forEach {
                stringBuilder.append(it)
            }

        stringBuilder.append(fillTextWithSymbol(PAPER_WIDTH))
        // The trimmed string is captured in it before the builder is cleared, so clearing cannot
        // affect it. The page then ends with exactly four newlines, whatever trailing whitespace
        // the separator line left. The value of this expression is discarded and only the rebuilt
        // builder is used.
        stringBuilder.toString()
            .trimEnd()
            .also {
                stringBuilder.clear()
                stringBuilder.append("$it\n\n\n\n")
            }

        return write(stringBuilder.toString())
    }

    /**
     * Chooses the layout from the fiscal flag: true gives the BP-e layout with access key and QR
     * code, false gives the shorter non-fiscal one. Either list is folded into one Observable.
     */
    override fun writeTicket(ticketPrintData: TicketPrintData): Observable<PrintActionResult> =
        if (ticketPrintData.fiscal)
            writeBpeTicket(ticketPrintData).reducePrintActionResults()
        else
            writeNonFiscalTicket(ticketPrintData).reducePrintActionResults()

    /**
     * Returns one Observable per printed block rather than a single one, so writeTicket can reduce
     * them; header, MINIFONT issuer line, contingency notice, trip, passenger, payment, price
     * summary, notice again, QR code and SAC footer follow in that order.
     */
    private fun writeBpeTicket(
        ticketPrintData: TicketPrintData
    ): MutableList<Observable<PrintActionResult>> {

        val observables = mutableListOf<Observable<PrintActionResult>>()

        //Print Header
        StringBuilder()
            .appendLine("Cupom de Embarque-Via do Cliente".uppercase().centerTextInLine(PAPER_WIDTH))
            .append(ticketPrintData.companyName.uppercase().centerTextInLine(PAPER_WIDTH))
            .toString()
            .let { observables += write(it) }

        // Issuer data and the document title go on one pipe-separated MINIFONT line, which fits
        // more characters per row (PAPER_WIDTH_MINIFONT is 48 against 32).
        write(
            "CNPJ: ${ticketPrintData.cnpj.maskCnpj()} " +
                    "| " +
                    "IE: ${ticketPrintData.stateRegistration} " +
                    "| " +
                    "End: ${ticketPrintData.address} " +
                    "| " +
                    "Documento Auxiliar do Bilhete de Passagem Eletronico",
            TextStyle.MINIFONT
        ).let { observables += it }


        // The contingency notice is printed right under the header and again just before the QR
        // code.
        observables += write("${makeEmissionDescription(ticketPrintData)}\n${fillTextWithSymbol(PAPER_WIDTH,false)}")

        //Print body
        listOf(
            "Origem: ".plus(ticketPrintData.origin.uppercase()),
            "Destino: ".plus(ticketPrintData.destination.uppercase()),
            "Data: ".plus(ticketPrintData.departureDate)
                .plus(" | Hora: ")
                .plus(ticketPrintData.departureTime)
        ).joinToString("\n")
            .let { observables += write(it, TextStyle.BOLD) }

        observables += write(
            "Linha: ${ticketPrintData.busLineName}\n" +
                    "Servico: ${ticketPrintData.service}\n" +
                    "Prefixo: ${ticketPrintData.prefix}\n" +
                    fillTextWithSymbol(PAPER_WIDTH,false)
        )

        write(
            "Passageiro: ${ticketPrintData.passengerName}\n" +
                    "Doc: ${ticketPrintData.passengerDocument}",
            TextStyle.BOLD
        ).let { observables += it }

        // The discount line is only written when a discount type is present; an empty string skips
        // it.
        if (ticketPrintData.ticketDiscountType.isNotEmpty())
            write("Tipo de desconto: ${ticketPrintData.ticketDiscountType}").let { observables += it }

        observables += write(fillTextWithSymbol(PAPER_WIDTH,false))

        // removePrefix only strips the currency symbol when the value starts with it, so "R$
        // 12,50" becomes " 12,50" and a value without the prefix is printed unchanged.
        observables += write(
            alignLeftRightTexts(
                "Valor a pagar",
                ticketPrintData.amountToPay.removePrefix("R$"),
                PAPER_WIDTH,
                false
            ), TextStyle.BOLD
        )

        listOf(
            alignLeftRightTexts(
                "Pagamento".uppercase(),
                ticketPrintData.paymentType.uppercase(),
                PAPER_WIDTH,
                true
            ),
            alignLeftRightTexts(
                "Valor recebido",
                ticketPrintData.receivedValue.removePrefix("R$"),
                PAPER_WIDTH,
                true
            ),
            alignLeftRightTexts(
                "Troco",
                ticketPrintData.change.removePrefix("R$"),
                PAPER_WIDTH,
                true
            )
        ).joinToString("")
            .trimEnd()
            .let { observables += write(it) }

        observables += write(
            fillTextWithSymbol(PAPER_WIDTH,false)
        )

        // The fiscal summary, access key, BP-e number, series, emission date and tax total are
        // joined with "|" into one MINIFONT block.
        observables += write(
            listOf(
                "Tarifa ${ticketPrintData.ratesPrice.removePrefix("R$")}",
                "Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}",
                "Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}",
                "Valor Total ${ticketPrintData.totalPrice.removePrefix("R$")}",
                "Outros ${ticketPrintData.othersPrice.removePrefix("R$")}",
                "Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}",
                "Consulte pela Chave de Acesso em ${ticketPrintData.bpeAccessKeyUrl}",
                ticketPrintData.bpeAccessKey,
                "BP-e n. ${ticketPrintData.bpeNumber}",
                "Serie ${ticketPrintData.bpeSerie}",
                "Emissao ${ticketPrintData.emissionDate}",
                "Tributos Totais Incidentes (Lei Federal 12.741/2012) - ${ticketPrintData.icmsVlTax}"
            ).joinToString("|"),
            TextStyle.MINIFONT
        )

        // Repeats the contingency and, in test environments, the homologation notice right above
        // the QR code.
        observables += write(makeEmissionDescription(ticketPrintData))

        // The QR code goes through writeQRCode instead of write, so its URL is not passed through
        // stripAccents.
        observables += printerActions.writeQRCode(ticketPrintData.qrCodeUrl)

        // The SAC footer also carries the seven trailing newlines that end the ticket.
        observables += write(writeSacPhone(ticketPrintData), TextStyle.MINIFONT)

        return observables
    }

    /**
     * Same header, trip, passenger and payment blocks as the BP-e layout, with no document title,
     * contingency notice, access key or QR code. Its price line lists the toll instead of the fare
     * and total.
     */
    private fun writeNonFiscalTicket(
        ticketPrintData: TicketPrintData
    ): MutableList<Observable<PrintActionResult>> {

        val observables = mutableListOf<Observable<PrintActionResult>>()

        StringBuilder()
            .appendLine("Cupom de Embarque-Via do Cliente".uppercase().centerTextInLine(PAPER_WIDTH))
            .append(ticketPrintData.companyName.uppercase().centerTextInLine(PAPER_WIDTH))
            .toString()
            .let { observables += write(it) }

        // Unlike the fiscal header, this line stops after the address, with no document title.
        observables += write(
            "CNPJ: ${ticketPrintData.cnpj.maskCnpj()} " +
                    "| " +
                    "IE: ${ticketPrintData.stateRegistration} " +
                    "| " +
                    "End: ${ticketPrintData.address}",
            TextStyle.MINIFONT
        )

        observables += write(fillTextWithSymbol(PAPER_WIDTH,false),TextStyle.NORMAL)

        //Print body
        listOf(
            "Origem: ".plus(ticketPrintData.origin.uppercase()),
            "Destino: ".plus(ticketPrintData.destination.uppercase()),
            "Data: ".plus(ticketPrintData.departureDate)
                .plus(" | Hora: ")
                .plus(ticketPrintData.departureTime)
        ).joinToString("\n")
            .let { observables += write(it, TextStyle.BOLD) }

        observables += write(
            "Linha: ${ticketPrintData.busLineName}\n" +
                    "Servico: ${ticketPrintData.service}\n" +
                    "Prefixo: ${ticketPrintData.prefix}\n" +
                    fillTextWithSymbol(PAPER_WIDTH,false),TextStyle.NORMAL
        )

        write(
            "Passageiro: ${ticketPrintData.passengerName}\n" +
                    "Doc: ${ticketPrintData.passengerDocument}",
            TextStyle.BOLD
        ).let { observables += it }

        if (ticketPrintData.ticketDiscountType.isNotEmpty())
            write("Tipo de desconto: ${ticketPrintData.ticketDiscountType}").let { observables += it }

        observables += write(fillTextWithSymbol(PAPER_WIDTH,false),TextStyle.NORMAL)

        observables += write(
            alignLeftRightTexts(
                "Valor a pagar",
                ticketPrintData.amountToPay.removePrefix("R$"),
                PAPER_WIDTH,
                false
            ), TextStyle.BOLD
        )

        listOf(
            alignLeftRightTexts(
                "Pagamento".uppercase(),
                ticketPrintData.paymentType.uppercase(),
                PAPER_WIDTH,
                true
            ),
            alignLeftRightTexts(
                "Valor recebido",
                ticketPrintData.receivedValue.removePrefix("R$"),
                PAPER_WIDTH,
                true
            ),
            alignLeftRightTexts(
                "Troco",
                ticketPrintData.change.removePrefix("R$"),
                PAPER_WIDTH,
                true
            )
        ).joinToString("")
            .trimEnd()
            .let { observables += write(it) }

        // Non-fiscal price summary: toll, boarding tax, insurance, discounts and others, joined
        // with "|" in MINIFONT.
        observables += write(
            listOf(
                "Pedagio ${ticketPrintData.tollPrice.removePrefix("R$")}",
                "Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}",
                "Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}",
                "Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}",
                "Outros ${ticketPrintData.othersPrice.removePrefix("R$")}",
            ).joinToString("|"),
            TextStyle.MINIFONT
        )

        observables += write(writeSacPhone(ticketPrintData), TextStyle.MINIFONT)

        return observables

    }

    /**
     * Writes the report in up to three kinds of chunks: the summary, then (for LOCAL reports)
     * detail rows flushed every BUFFER_MAX_LINES entries, then the remainder with the paper feed.
     * One StringBuilder is reused across them.
     */
    override fun writeReport(reportPrintData: ReportPrintData): Observable<PrintActionResult> {

        val observables = mutableListOf<Observable<PrintActionResult>>()

        val stringBuilder = StringBuilder()

        stringBuilder.append(reportPrintData.companyName.centerTextInLine(PAPER_WIDTH).plus("\n"))

        // The centered CNPJ line is followed by a blank line before the optional status lines.
        stringBuilder.append("CNPJ: ${reportPrintData.cnpj.maskCnpj()}".centerTextInLine(PAPER_WIDTH).plus("\n\n"))

        // Open trips get a warning; the extra "\n" after appendLine leaves a blank line under it.
        if (reportPrintData.isOpen)
            stringBuilder.appendLine("Viagem nao encerrada".centerTextInLine(PAPER_WIDTH).plus("\n"))

        // The print date is optional and the line is left out when it is null.
        if (reportPrintData.emissionDate != null)
            stringBuilder.appendLine("Data Impressao: ${reportPrintData.emissionDate}")

        stringBuilder.appendLine("Operador: ${reportPrintData.user}")
        stringBuilder.appendLine("Data da viagem: ${reportPrintData.travelDate}")
        stringBuilder.appendLine("Origem: ${reportPrintData.origin}")
        stringBuilder.appendLine("Linha: ${reportPrintData.busLineName}")
        stringBuilder.appendLine("Fonte: ${reportPrintData.type.name.capitalizeFully()}")

        // With no payment types the summary shows "SEM VENDAS" between separators instead of
        // per-payment tables.
        if (reportPrintData.paymentTypeData.isEmpty()) {
            stringBuilder.appendLine("${fillTextWithSymbol(PAPER_WIDTH)}\n  SEM VENDAS")
        } else {
            reportPrintData.paymentTypeData.forEach { paymentTypeData ->

                stringBuilder.append(fillTextWithSymbol(PAPER_WIDTH))
                stringBuilder.appendLine(paymentTypeData.paymentTypeName.centerTextInLine(PAPER_WIDTH))
                stringBuilder.appendLine("Trecho  Tp. Venda       Qtd.    Total")

                paymentTypeData.sellInformation.forEach { sellInformation ->

                    stringBuilder.appendLine(sellInformation.run {
                        // Columns are 8, 16, 4 and 9 characters, matching the header above. Route
                        // and ticket type are padded then cut to exactly 8 and 16, while quantity
                        // and price are only padded and can grow wider. Example: "SAO X RIO"
                        // becomes "SAO RIO", padded to "SAO RIO " (8 characters).
                        route.replace(" X ", " ", true).padEnd(8).substring(0, 8) +
                                ticketType.padEnd(16).substring(0, 16) +
                                totalQuantity.padStart(4) +
                                totalPrice.removePrefix("R$").padStart(9)
                    })
                }

                // padStart(28) right-aligns the subtotal quantity to column 28, the end of the
                // "Qtd." column (8+16+4), and the price takes the next 9 columns.
                stringBuilder.appendLine(
                    "\n" +
                            "${paymentTypeData.totalQuantity.padStart(28)}" +
                            "${paymentTypeData.totalPrice.removePrefix("R$").padStart(9)}"
                )

            }
        }
        stringBuilder.append(fillTextWithSymbol(PAPER_WIDTH))
        // "TOTAL GERAL:" is 12 characters, so padStart(16) again ends the quantity at column 28
        // under the subtotals.
        stringBuilder.append(
            "TOTAL GERAL:" +
                    "${reportPrintData.totalQuantity.padStart(16)}" +
                    reportPrintData.totalPrice.removePrefix("R$").padStart(9) + "\n"
        )
        stringBuilder.append(fillTextWithSymbol(PAPER_WIDTH))

        stringBuilder.toString()
            .also { observables += write(it, TextStyle.NORMAL) }

        // The summary was already turned into its own String and sent, so clearing here lets the
        // detail section start from an empty builder.
        stringBuilder.clear()

        // Per-sale detail is only printed for LOCAL reports that have sales detail.
        if (reportPrintData.type == TypeReportPrintData.LOCAL) {
            if (reportPrintData.sellsDetailData.isNotEmpty()) {

                stringBuilder.appendLine("DETALHAMENTO".centerTextInLine(PAPER_WIDTH))
                stringBuilder.appendLine("Localizador     Trecho          Valor")

                // Example: with 85 entries the builder is flushed after the 40th and the 80th
                // rows. The detail heading goes out with the first chunk. The last 5 rows stay in
                // the builder and are written with the separator and paper feed below.
                reportPrintData.sellsDetailData.forEachIndexed { index, sellsDetailData ->
                    stringBuilder.appendLine(
                        sellsDetailData.locator.padEnd(13) +
                                sellsDetailData.route.padEnd(16).substring(0, 16) +
                                sellsDetailData.totalPrice.removePrefix("R$").padStart(8)
                    )

                    // Send the accumulated lines every BUFFER_MAX_LINES entries
                    if ((index + 1).rem(BUFFER_MAX_LINES) == 0)
                        // The text is read before clearing, so the write receives these rows and
                        // the builder starts empty for the next batch.
                        stringBuilder.toString()
                            .also {
                                stringBuilder.clear()
                                observables += write(it, TextStyle.NORMAL)
                            }

                }
                stringBuilder.append(fillTextWithSymbol(PAPER_WIDTH))
            }
        }

        // Seven newlines feed the paper. This final write holds whatever is left: an empty string
        // plus feed for non-LOCAL reports, or leftover detail rows and the separator.
        stringBuilder.append("\n".repeat(7))
        observables += write(stringBuilder.toString(), TextStyle.NORMAL)

        return observables.reducePrintActionResults()
    }

    /**
     * The header fields (operator, route, date, line) come from the first ticket only. first()
     * throws NoSuchElementException on an empty list, so the list must contain at least one
     * ticket.
     */
    override fun writeDriverCopy(ticketListPrintData: List<TicketPrintData>): Observable<PrintActionResult> {

        val observables = mutableListOf<Observable<PrintActionResult>>()

        observables += write("${"Cupom de Embarque".uppercase().centerTextInLine(PAPER_WIDTH)}\n${"Via do Motorista".uppercase().centerTextInLine(PAPER_WIDTH)}")
        // The leading newline leaves a blank line between the two title lines and the operator.
        observables += write("\nOperador: ${ticketListPrintData.first().operatorName.capitalizeFully()}")
        observables += write(
            listOf(
                "Origem: ${ticketListPrintData.first().origin.uppercase()}",
                "Destino: ${ticketListPrintData.first().destination.uppercase()}",
                "Data: ${ticketListPrintData.first().departureDate} | Hora: ${ticketListPrintData.first().departureTime}"
            ).joinToString("\n"),
            TextStyle.BOLD
        )
        observables += write("Linha: ${ticketListPrintData.first().busLineName}")

        // Each ticket gets a separator, a bold passenger block and a bold price block.
        ticketListPrintData.forEach { ticketPrintData ->
            write(fillTextWithSymbol(PAPER_WIDTH, false),TextStyle.NORMAL).let { observables += it }
            observables += write(
                listOf(
                    "Passageiro: ${ticketPrintData.passengerName}",
                    "Doc: ${ticketPrintData.passengerDocument}"
                ).joinToString("\n"),
                TextStyle.BOLD
            )
            observables += write(
                listOf(
                    "Valor da Tarifa: ${ticketPrintData.ratesPrice}",
                    "Valor Total: ${ticketPrintData.amountToPay}"
                ).joinToString("\n"),
                TextStyle.BOLD
            )
            // Only fiscal tickets get the BP-e number, series and emission date line.
            if (ticketPrintData.fiscal) {
                observables += write("BP-e n.${ticketPrintData.bpeNumber}|Serie ${ticketPrintData.bpeSerie}|Emissao ${ticketPrintData.emissionDate}\n",TextStyle.NORMAL)
            }
        }

        observables += write("\n".repeat(7))

        return observables.reducePrintActionResults()
    }

    /**
     * The whole boarding map is built in one StringBuilder and sent as a single write. It ends
     * with seven newlines for the paper feed.
     */
    override fun writeBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<PrintActionResult> {

        val observables = mutableListOf<Observable<PrintActionResult>>()

        StringBuilder()
            .append(
                "Mapa de Viagem".centerTextInLine(PAPER_WIDTH).plus("\n\n\n").uppercase()
            )
            .append(
                "Localidade: ${boardingDetailsPrintData.currentLegStop}".plus("\n")
                    .uppercase()
            )
            .append(
                "Data e Hora da Viagem: ${boardingDetailsPrintData.departureDateTime}".plus("\n\n")
                    .uppercase()
            )
            .append(
                "Operador: ${boardingDetailsPrintData.operatorName}".plus("\n").uppercase()
            )
            .append(
                "Prefixo: ${boardingDetailsPrintData.busLinePrefix}".plus("\n").uppercase()
            )
            .append(
                "Servico: ${boardingDetailsPrintData.service}".plus("\n").uppercase()
            )
            .append(fillTextWithSymbol(PAPER_WIDTH))
            .append("Passageiros: ${boardingDetailsPrintData.passengerList.size}".plus("\n\n").uppercase())
            .also { builder ->
                boardingDetailsPrintData.passengerList.forEach {
                    // Each passenger entry starts with the upper-cased code. Entries flagged
                    // isTicket show "V. EMBARCADA" in place of a seat number.
                    builder.append("Bpe: ${it.code.uppercase()} | ")
                    if (it.isTicket) {
                        builder.append("V. Embarcada\n".uppercase())
                    } else {
                        builder.append("Polt. ${it.seatNumber}\n")
                    }
                    builder.append(
                        "${it.origin} - ${it.destination}\n" +
                                "Modalidade: ${it.ticketType.uppercase()}".plus("\n\n")
                    )
                }
                builder.append("\n".repeat(7))
            }
            .apply {
                // The map text goes through stripAccents(false) here and again inside write.
                observables += write(
                    toString().stripAccents(false)
                )
            }

        return observables.reducePrintActionResults()
    }

    /**
     * Writes each receipt line as its own piece: name and document in bold, optional batch-ticket
     * lines, trip data, boarding time and then the QR code.
     */
    override fun writeBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<PrintActionResult> {

        val observables = mutableListOf<Observable<PrintActionResult>>()

        observables += write("${"Comprovante de Embarque".uppercase().centerTextInLine(PAPER_WIDTH)}\n")
        observables += write("Nome: ${passengerPrintData.name}", TextStyle.BOLD)
        observables += write("Doc: ${passengerPrintData.document}", TextStyle.BOLD)

        // Batch-ticket passengers also get their card number and the count of tickets still
        // available.
        if (passengerPrintData.isBatchTicket) {
            observables += write("Carteirinha: ${passengerPrintData.customerCardNumber}")
            observables += write("Passagens disponíveis: ${passengerPrintData.batchTicketsAmount}")
        }

        observables += write("Origem: ${passengerPrintData.origin}")
        observables += write("Destino: ${passengerPrintData.destination}")
        observables += write("Data e Hora da Viagem: ${passengerPrintData.travelDateTime}\n")
        observables += write("Embarcado em ${passengerPrintData.boardingDateTimeString}\n".uppercase())
        // The QR code follows the boarding time, and two newlines after it end the receipt.
        observables += printerActions.writeQRCode(passengerPrintData.qrCodeUrl)

        observables += write("\n\n")

        return observables.reducePrintActionResults()
    }

    /**
     * Always includes the contingency and pending-authorization lines. Tickets from a test
     * environment get the homologation line between them. The last line has no trailing line end,
     * so callers add their own.
     */
    private fun makeEmissionDescription(ticketPrintData: TicketPrintData) =
        StringBuilder()
            .appendLine("EMITIDO EM CONTINGENCIA".centerTextInLine(PAPER_WIDTH))
            .also {
                // Inside also, the if is evaluated only for the append it causes, and the chain
                // continues with the same builder either way.
                if (ticketPrintData.testEnvironment) it
                    .appendLine("HOMOLOGACAO SEM VALOR FISCAL".centerTextInLine(PAPER_WIDTH))
            }
            .append("Pendente de Autorizacao".centerTextInLine(PAPER_WIDTH))
            .toString()

    /**
     * Returns the SAC footer text followed by seven newlines. When hasSacPhone() is false, or both
     * numbers are empty, only the newlines are returned, so the ticket still ends with a paper
     * feed.
     */
    private fun writeSacPhone(ticketPrintData: TicketPrintData): String {

        if (ticketPrintData.hasSacPhone()) {

            val stringBuilder = StringBuilder()

            // Each number is added only when it is not empty. The lines are centered to
            // PAPER_WIDTH_MINIFONT because callers print this footer in MINIFONT.
            if (ticketPrintData.sacPhone.isNotEmpty())
                stringBuilder.append("SAC: ${ticketPrintData.sacPhone}".centerTextInLine(PAPER_WIDTH_MINIFONT) + "\n")

            if (ticketPrintData.sacPhoneHearingLoss.isNotEmpty())
                stringBuilder.append(
                    "Deficiente auditivo: ${ticketPrintData.sacPhoneHearingLoss}".centerTextInLine(
                        PAPER_WIDTH_MINIFONT
                    ) + "\n"
                )

            // The seven newlines are appended after the phone lines so the feed comes at the very
            // end.
            return stringBuilder.append("\n".repeat(7)).toString()
        }
        return "\n".repeat(7)
    }

    /**
     * Every text piece in this class passes through here, so all of it goes through
     * stripAccents(false) before PrinterActions.writeString; the style defaults to NORMAL.
     */
    private fun write(
        text: String,
        style: TextStyle = TextStyle.NORMAL
    ) = printerActions.writeString(text.stripAccents(false), style)

    companion object {
        // Character columns per line in the normal font, used for centering, separators and
        // alignment.
        private const val PAPER_WIDTH = 32
        // Wider column count used only for centering the MINIFONT SAC footer.
        private const val PAPER_WIDTH_MINIFONT = 48
        private const val PAPER_WIDTH_BOLD = PAPER_WIDTH
        // Number of detail rows collected before the report sends them as one write.
        private const val BUFFER_MAX_LINES = 40
    }

}
