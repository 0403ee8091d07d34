/*
 * Turns test, ticket, driver-copy, report, boarding-map and boarding-receipt data into printer
 * actions sized for a 32-character line. Each public method builds a list of Observables in the
 * order the pieces should print, mostly text chunks from write plus QR codes from printerActions.
 * It then hands the list to reducePrintActionResults, which returns one
 * Observable<PrintActionResult> for the caller. Padding, centering and dashed separators all rely
 * on the width constants in the companion object. The only state is the injected printerActions,
 * so calls do not affect each other.
 */
package br.com.fenrelix.guichedriver.printing.pax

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
import br.com.fenrelix.guichedriver.shared.utils.maskCnpj

import rx.Observable

/**
 * Implements PrinterBuffer by forwarding every chunk to the injected printerActions. The class
 * only decides the content, style and order of what gets printed.
 */
class PaxA920PrinterBuffer(private val printerActions: PrinterActions) : PrinterBuffer {

    /**
     * Prints a centered title, then the model, type and date as "label: value" lines, a dashed
     * rule and a paper feed, in three separate writes.
     */
    override fun writeTest(testPrintData: TestPrintData): Observable<PrintActionResult> {
        // The list order is the print order. Each write call creates its action here, before
        // reducePrintActionResults receives the list.
        val testPrintLines = listOf(
            write(string = centerTextInLine(text = "Impressora configurada", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58) + "\n"),
            write(string = listOf(
                "Modelo" to testPrintData.deviceModel,
                "Tipo" to testPrintData.deviceType,
                "Data" to testPrintData.date
            ).asSequence()
                .map { "${it.first}: ${it.second}\n" }
                .fold(StringBuilder()) { builder, string -> builder.append(string) }
                .append(fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58))
                .toString()
                .trimEnd()),
            write(string = "\n\n\n\n\n") //Alimentar papel para possibilitar arrancar o papel da impressão
        )

        // The three separate actions are merged into the single Observable that the PrinterBuffer
        // contract returns.
        return reducePrintActionResults(testPrintLines)
    }

    /**
     * The fiscal flag alone picks the layout. Fiscal tickets get the BP-e auxiliary document with
     * QR code, and the rest get the shorter non-fiscal layout.
     */
    override fun writeTicket(ticketPrintData: TicketPrintData) = if (ticketPrintData.fiscal)
        reducePrintActionResults(writeBpeTicket(ticketPrintData))
    else reducePrintActionResults(writeNonFiscalTicket(ticketPrintData))

    /**
     * Builds the fiscal ticket as separate chunks: header, emission notice, trip, passenger,
     * payment, fee and access-key block, notice again, QR code, SAC phones and feed. Separators
     * use appendNewLine = false, so each dashed rule is its own chunk with no extra blank line.
     */
    private fun writeBpeTicket(ticketPrintData: TicketPrintData): List<Observable<PrintActionResult>> {

        val bpeTicketLines = mutableListOf<Observable<PrintActionResult>>()

        bpeTicketLines.add(write(string = centerTextInLine(
                text = "CUPOM DE EMBARQUE-VIA DO CLIENTE",
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58)
        ))

        bpeTicketLines.add(write(
            string = centerTextInLine(
                text = ticketPrintData.companyName.toUpperCase(),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58)
        ))

        // Issuer details are joined with " | " on one line in MINIFONT, which leaves the printer
        // to wrap the long text.
        bpeTicketLines.add(write(
            string = "CNPJ: ${maskCnpj(ticketPrintData.cnpj)} | " +
                    "IE: ${ticketPrintData.stateRegistration} | " +
                    "End: ${ticketPrintData.address} | " +
                    "Documento Auxiliar do Bilhete de Passagem Eletronico",
            textStyle = TextStyle.MINIFONT
        ))

        // The contingency notice goes right under the issuer header and is printed again after the
        // fee block.
        bpeTicketLines.add(write(string = makeEmissionDescription(ticketPrintData)))

        bpeTicketLines.add(write(fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58, appendNewLine = false)))

        bpeTicketLines.add(write(buildString {
            append("Origem: ${ticketPrintData.origin.toUpperCase()}\n")
            append("Destino: ${ticketPrintData.destination.toUpperCase()}\n")
            append("Data: ${ticketPrintData.departureDate}\n")
            append("Hora: ${ticketPrintData.departureTime}\n")
            append("Linha: ${ticketPrintData.busLineName}\n")
            append("Servico: ${ticketPrintData.service} | " +
                    "Prefixo: ${ticketPrintData.prefix}")
        }))

        bpeTicketLines.add(write(
            fillTextWithSymbol(
                numberOfChars = MAX_CHARACTERS_PAPER_W58,
                appendNewLine = false
            )
        ))

        bpeTicketLines.add(write(buildString {
            append("Passageiro: ${ticketPrintData.passengerName}\n")
            append("Doc: ${ticketPrintData.passengerDocument}")
            // The discount line, with its leading newline, is added only when a discount type is
            // present. Otherwise the chunk ends after the document line.
            append(
                if (ticketPrintData.ticketDiscountType.isNotEmpty())
                    "\nTipo de desconto: ${ticketPrintData.ticketDiscountType}"
                else ""
            )
        }))

        bpeTicketLines.add(write(
            fillTextWithSymbol(
                numberOfChars = MAX_CHARACTERS_PAPER_W58,
                appendNewLine = false
            )
        ))

        // Four left/right aligned rows, each 32 wide, are joined into one chunk. map { it } leaves
        // each row unchanged, and trimEnd strips any trailing whitespace or newline from the last
        // row.
        bpeTicketLines.add(write(listOf(
            alignLeftRightTexts(
                leftText = "Valor a pagar",
                rightText = ticketPrintData.amountToPay.removePrefix("R$"),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58
            ),
            alignLeftRightTexts(
                leftText = "Pagamento".toUpperCase(),
                rightText = ticketPrintData.paymentType.toUpperCase(),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58
            ),
            alignLeftRightTexts(
                leftText = "Valor recebido",
                rightText = ticketPrintData.receivedValue.removePrefix("R$"),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58
            ),
            alignLeftRightTexts(
                leftText = "Troco",
                rightText = ticketPrintData.change.removePrefix("R$"),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58
            )
        ).asSequence()
            .map { it }
            .fold(StringBuilder()) { builder, string -> builder.append(string) }
            .toString()
            .trimEnd()))

        bpeTicketLines.add(write(fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58, appendNewLine = false)))

        bpeTicketLines.add(write(string = buildString {
            // The fee, access-key and BP-e identifiers are run together with "|" and printed in
            // MINIFONT as one chunk.
            append("Tarifa ${ticketPrintData.ratesPrice.removePrefix("R$")}")
            append("|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}")
            append("|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}")
            append("|Valor Total ${ticketPrintData.totalPrice.removePrefix("R$")}")
            append("|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}")
            append("|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}")
            append("|Consulte pela Chave de Acesso em: ${ticketPrintData.bpeAccessKeyUrl}")
            append("|${ticketPrintData.bpeAccessKey}")
            append("|BP-e n. ${ticketPrintData.bpeNumber}")
            append("|Serie ${ticketPrintData.bpeSerie}")
            append("|Emissao ${ticketPrintData.emissionDate}")
            append("|Tributos Totais Incidentes (Lei Federal 12.741/2012) - ${ticketPrintData.icmsVlTax}")
        }, textStyle = TextStyle.MINIFONT))

        // The contingency notice is printed a second time, placed just above the QR code.
        bpeTicketLines.add(write(string = makeEmissionDescription(ticketPrintData)))

        // The QR code skips write, so no accent stripping or text style is applied to qrCodeUrl.
        bpeTicketLines.add(printerActions.writeQRCode(code = ticketPrintData.qrCodeUrl))

        // writeSacPhone returns an empty string when hasSacPhone() is false, so an empty chunk is
        // still written here.
        bpeTicketLines.add(write(string = writeSacPhone(ticketPrintData), textStyle = TextStyle.MINIFONT))

        // This final feed calls printerActions.writeString directly, without write, so no
        // textStyle argument is passed.
        bpeTicketLines.add(printerActions.writeString(text = "\n\n\n\n\n"))

        return bpeTicketLines
    }

    /**
     * Same header, trip, passenger and payment blocks as the fiscal layout, but without the
     * auxiliary-document note, the contingency notice, the access key or the QR code. The fee line
     * starts with the toll price instead of the rate and has no total.
     */
    private fun writeNonFiscalTicket(ticketPrintData: TicketPrintData): List<Observable<PrintActionResult>> {

        val ticketNonFiscalPrintLines = mutableListOf<Observable<PrintActionResult>>()

        ticketNonFiscalPrintLines.add(write(string = centerTextInLine(
                text = "CUPOM DE EMBARQUE-VIA DO CLIENTE",
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58)
        ))

        ticketNonFiscalPrintLines.add(write(
            string = centerTextInLine(
                text = ticketPrintData.companyName.toUpperCase(),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58).toString())
            )

        ticketNonFiscalPrintLines.add(write(
            string = "CNPJ: ${maskCnpj(ticketPrintData.cnpj)} | " +
                    "IE: ${ticketPrintData.stateRegistration} | " +
                    "End: ${ticketPrintData.address}",
            textStyle = TextStyle.MINIFONT))

        ticketNonFiscalPrintLines.add(write(
            fillTextWithSymbol(
                numberOfChars = MAX_CHARACTERS_PAPER_W58,
                appendNewLine = false
            )
        ))

        ticketNonFiscalPrintLines.add(write(string = buildString {
            append("Origem: ${ticketPrintData.origin.toUpperCase()}\n")
            append("Destino: ${ticketPrintData.destination.toUpperCase()}\n")
            append("Data: ${ticketPrintData.departureDate}\n")
            append("Hora: ${ticketPrintData.departureTime}\n")
            append("Linha: ${ticketPrintData.busLineName}\n")
            append("Servico: ${ticketPrintData.service} | " +
                    "Prefixo: ${ticketPrintData.prefix}")
        }))

        ticketNonFiscalPrintLines.add(write(
            fillTextWithSymbol(
                numberOfChars = MAX_CHARACTERS_PAPER_W58,
                appendNewLine = false
            )
        ))

        ticketNonFiscalPrintLines.add(write(string = buildString {
            append("Passageiro: ${ticketPrintData.passengerName}\n")
            append("Doc: ${ticketPrintData.passengerDocument}")
            append(
                if (ticketPrintData.ticketDiscountType.isNotEmpty())
                    "\nTipo de desconto: ${ticketPrintData.ticketDiscountType}"
                else ""
            )
        }))

        ticketNonFiscalPrintLines.add(write(
            fillTextWithSymbol(
                numberOfChars = MAX_CHARACTERS_PAPER_W58,
                appendNewLine = false
            )
        ))

        ticketNonFiscalPrintLines.add(write(listOf(
            alignLeftRightTexts(
                leftText = "Valor a pagar",
                rightText = ticketPrintData.amountToPay.removePrefix("R$"),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58
            ),
            alignLeftRightTexts(
                leftText = "Pagamento".toUpperCase(),
                rightText = ticketPrintData.paymentType.toUpperCase(),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58
            ),
            alignLeftRightTexts(
                leftText = "Valor recebido",
                rightText = ticketPrintData.receivedValue.removePrefix("R$"),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58
            ),
            alignLeftRightTexts(
                leftText = "Troco",
                rightText = ticketPrintData.change.removePrefix("R$"),
                maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58
            )
        ).asSequence()
            .map { it }
            .fold(StringBuilder()) { builder, string -> builder.append(string) }
            .toString()
            .trimEnd()))

        // The fee line has no dashed rule before it, so it prints directly under the payment rows.
        ticketNonFiscalPrintLines.add(write(string = buildString {
            append("Pedagio ${ticketPrintData.tollPrice.removePrefix("R$")}")
            append("|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}")
            append("|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}")
            append("|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}")
            append("|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}")
        }, textStyle = TextStyle.MINIFONT))

        ticketNonFiscalPrintLines.add(write(string = writeSacPhone(ticketPrintData), textStyle = TextStyle.MINIFONT))

        ticketNonFiscalPrintLines.add(write(string = "\n\n\n\n\n"))

        return ticketNonFiscalPrintLines
    }

    /**
     * Prints one driver copy for a whole list of tickets. The header fields come from the first
     * ticket only, so first() throws NoSuchElementException if the list is empty.
     */
    override fun writeDriverCopy(ticketListPrintData: List<TicketPrintData>): Observable<PrintActionResult> {

        val driverCopyLines =  mutableListOf<Observable<PrintActionResult>>()

        driverCopyLines.add(write(
            string = centerTextInLine(text = "CUPOM DE EMBARQUE", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58) + "\n" +
                    centerTextInLine(text = "VIA DO MOTORISTA", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58)
        ))

        // The leading newline puts a blank line between the centered title and the operator name.
        driverCopyLines.add(write(string = "\nOperador: " + capitalizeFully(ticketListPrintData.first().operatorName)))

        // Origin, destination, date and time are taken from the first ticket, so every ticket in
        // the list is assumed to share this trip.
        driverCopyLines.add(write(
            string = buildString {
                append("Origem: ${ticketListPrintData.first().origin.toUpperCase()}\n")
                append("Destino: ${ticketListPrintData.first().destination.toUpperCase()}\n")
                append("Data: ${ticketListPrintData.first().departureDate}\n")
                append("Hora: ${ticketListPrintData.first().departureTime}"
            )},
            textStyle = TextStyle.BOLD
        ))

        driverCopyLines.add(write(string = "Linha: ${ticketListPrintData.first().busLineName}"))

        // Each ticket gets a dashed rule, the passenger name and document, the fare and the total
        // amount, all in bold.
        ticketListPrintData.forEach {
            driverCopyLines.add(write(string = fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58, appendNewLine = false)))
            driverCopyLines.add(write(
                string = buildString {
                    append("Passageiro: ${it.passengerName}\n")
                    append("Doc: ${it.passengerDocument}")
                },
                textStyle = TextStyle.BOLD
            ))
            driverCopyLines.add(write(string = "Valor da Tarifa: ${it.ratesPrice}", textStyle = TextStyle.BOLD))
            driverCopyLines.add(write(string = "Valor Total: ${it.amountToPay}", textStyle = TextStyle.BOLD))
            // BP-e number, series and emission date are printed only for fiscal tickets, in
            // MINIFONT with a trailing newline.
            if (it.fiscal) {
                driverCopyLines.add(write(
                    string = "BP-e n.${it.bpeNumber}|Serie ${it.bpeSerie}|Emissao ${it.emissionDate}" + "\n",
                    textStyle = TextStyle.MINIFONT
                ))
            }
        }

        driverCopyLines.add(write(string = "\n\n\n\n\n"))

        return reducePrintActionResults(driverCopyLines)
    }

    /**
     * The summary is built in one StringBuilder and sent as a single chunk. For LOCAL reports, the
     * detail list is then sent in chunks of up to 45 rows, with the paper feed added to the last
     * chunk.
     */
    override fun writeReport(reportPrintData: ReportPrintData): Observable<PrintActionResult> {
        val reportLines =  mutableListOf<Observable<PrintActionResult>>()

        val sb = StringBuilder()
        sb.append(centerTextInLine(text = reportPrintData.companyName, maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58) + "\n")
        sb.append(centerTextInLine(text = "CNPJ: " + maskCnpj(reportPrintData.cnpj), maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58) + "\n\n")
        // An open trip gets a centered warning line, followed by a blank line.
        if (reportPrintData.isOpen) sb.append(centerTextInLine(text = "Viagem nao encerrada", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58) + "\n\n")
        // Device and print time are printed only when emissionDate is not null. Otherwise both
        // lines are left out.
        if (reportPrintData.emissionDate != null) {
            sb.append("Dispositivo: " + reportPrintData.device + "\n")
            sb.append("Impressao: " + reportPrintData.emissionDate + "\n")
        }
        sb.append("Operador: " + reportPrintData.user + "\n")
        sb.append("Data da viagem: " + reportPrintData.travelDate + "\n")
        sb.append("Origem: " + reportPrintData.origin + "\n")
        sb.append("Linha: " + reportPrintData.busLineName + "\n")
        // The report type's enum name goes through capitalizeFully, so it prints in the style used
        // for the operator name on the driver copy.
        sb.append("Fonte: " + capitalizeFully(text = reportPrintData.type.name) + "\n")

        // With no payment types at all, a dashed rule and "SEM VENDAS" replace every per-payment
        // section.
        if (reportPrintData.paymentTypeData.isEmpty()) {
            val text = buildString {
                append(fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58))
                append("\n")
                append("  SEM VENDAS")
                append("\n")
            }
            sb.append(text)
        } else {
            reportPrintData.paymentTypeData.forEach {
                sb.append(fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58))
                sb.append(centerTextInLine(text = it.paymentTypeName, maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58) + "\n")
                // The header matches the row widths 8, 10, 4 and 10, which add up to 32.
                sb.append("Trecho  Venda     Qtd.     Total\n")

                // Example row: route "SAO X RIO" becomes "SAO RIO " (the " X " is replaced
                // ignoring case, then padded and cut to 8). Ticket type "INTEIRA" is padded to 13
                // and cut to 10, quantity "3" becomes "   3", and "R$12,50" becomes "     12,50".
                // Padding never truncates, so a quantity over 4 chars or a price over 10 chars
                // widens the row.
                it.sellInformation.forEach { sellInformationReportPrintData ->
                    sb.append(
                        sellInformationReportPrintData.route.replace(" X ", " ", true)
                            .padEnd(8,' ')
                            .take(8) +
                        sellInformationReportPrintData.ticketType.padEnd(13,' ')
                            .take(10) +
                        sellInformationReportPrintData.totalQuantity.padStart(4,' ') +
                        sellInformationReportPrintData.totalPrice.removePrefix("R$")
                            .padStart(10,' ') + "\n"
                    )
                }

                // The subtotal quantity is padded to 22 so it ends under the Qtd. column. The
                // price is padded to 10 so it ends under Total, making a 32-character line.
                sb.append("\n" + it.totalQuantity.padStart(22) +
                    it.totalPrice.removePrefix("R$").padStart(10) + "\n")
            }
        }
        sb.append(fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58))
        val totalQuantity = reportPrintData.totalQuantity
        // "TOTAL GERAL:" is 12 chars plus a quantity padded to 10, so the quantity also ends at
        // column 22, with the price again filling the last 10.
        sb.append("TOTAL GERAL:" + totalQuantity.padStart(10) +
                reportPrintData.totalPrice.removePrefix("R$").padStart(10) + "\n")
        sb.append(fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58))

        // The summary goes out as one chunk before the detail list, so the StringBuilder can be
        // reused after clear().
        reportLines.add(write(string = sb.toString()))

        sb.clear()
        // Only LOCAL reports list each sale. For any other type, the final chunk holds just the
        // paper feed.
        if (reportPrintData.type == TypeReportPrintData.LOCAL) {
            sb.append(centerTextInLine(text = "DETALHAMENTO", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58) + "\n")
            sb.append("Localizador     Trecho     Valor\n")
            // Detail rows use 13 chars for the locator (padded, not cut), 9 for the route (padded
            // and cut) and 10 for the price. With 100 rows, chunks are written after rows 45 and
            // 90, and rows 91 to 100 go out with the final rule and feed.
            for ((i, reportPrintResult) in reportPrintData.sellsDetailData.withIndex()) {
                sb.append(reportPrintResult.locator.padEnd(13,' ') +
                        reportPrintResult.route.padEnd(9,' ').take(9) +
                        reportPrintResult.totalPrice.removePrefix("R$")
                            .padStart(10,' ') + "\n")

                // Envia o detalhamento em blocos de linhas para a impressora
                if ((i + 1) % FACTOR_QUANTITY_LINES_REPORT == 0) {
                    reportLines.add(write(string = sb.toString()))
                    sb.clear()
                }
            }
            // The closing rule stays in the buffer and is sent with the last partial chunk. With
            // exactly 45 rows, that final chunk holds only this rule and the feed.
            sb.append(fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58))
        }
        sb.append("\n\n\n\n\n")

        reportLines.add(write(string = sb.toString()))

        return reducePrintActionResults(reportLines)
    }

    /**
     * Builds the trip map: a bold title, trip and operator fields, a passenger count and one block
     * per passenger. Most text is upper-cased before write.
     */
    override fun writeBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData) : Observable<PrintActionResult> {
        val boardingLines =  mutableListOf<Observable<PrintActionResult>>()

        // The "\n\n" is added before toUpperCase, so the whole title chunk, blank lines included,
        // is upper-cased.
        boardingLines.add(write(
            string = (centerTextInLine(text = "Mapa de Viagem", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58) + "\n\n").toUpperCase(),
            textStyle = TextStyle.BOLD
        ))

        boardingLines.add(write(string = "Localidade: ${boardingDetailsPrintData.currentLegStop}".toUpperCase()))

        boardingLines.add(write(string = ("Data e Hora da Viagem: ${boardingDetailsPrintData.departureDateTime}" + "\n").toUpperCase()))

        boardingLines.add(write(string = "Operador: ${boardingDetailsPrintData.operatorName}".toUpperCase()))

        boardingLines.add(write(string = "Prefixo: ${boardingDetailsPrintData.busLinePrefix}".toUpperCase()))

        boardingLines.add(write(string = "Servico: ${boardingDetailsPrintData.service}".toUpperCase()))

        boardingLines.add(write(string = fillTextWithSymbol(numberOfChars = MAX_CHARACTERS_PAPER_W58)))

        boardingLines.add(write(
            string = ("Passageiros: ${boardingDetailsPrintData.passengerList.size}" + "\n").toUpperCase(),
            textStyle = TextStyle.BOLD
        ))

        // Each passenger is a separate chunk, so the number of actions grows with the passenger
        // list.
        boardingDetailsPrintData.passengerList.forEach { passengerPrintData ->
            val sb = StringBuilder()
            sb.append("Bpe: ${passengerPrintData.code.toUpperCase()} | ")
            // Ticket-type passengers show the embarked-ticket label instead of a seat number. The
            // seat branch is not upper-cased, unlike the label.
            if (passengerPrintData.isTicket) sb.append("V. Embarcada\n".toUpperCase()) else sb.append("Polt. ${passengerPrintData.seatNumber}" + "\n")
            sb.append("${passengerPrintData.origin} - ${passengerPrintData.destination}" + "\n")
            sb.append("Modalidade: ${passengerPrintData.ticketType.toUpperCase()}" + "\n\n")
            boardingLines.add(write(string = sb.toString()))
        }

        boardingLines.add(write(string = "\n\n\n\n\n"))

        return reducePrintActionResults(boardingLines)
    }

    /**
     * Prints a receipt for one boarded passenger, ending with a QR code. The final feed here is
     * only two newlines, where the other layouts use five.
     */
    override fun writeBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<PrintActionResult> {
        val boardingReceiptLines = mutableListOf<Observable<PrintActionResult>>()

        boardingReceiptLines.add(write(
            string = centerTextInLine(text = "Comprovante de Embarque".toUpperCase(), maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58) + "\n"
        ))

        boardingReceiptLines.add(write(string = "Nome: ${passengerPrintData.name}", textStyle = TextStyle.BOLD))

        boardingReceiptLines.add(write(string = "Doc: ${passengerPrintData.document}", textStyle = TextStyle.BOLD))

        // The customer card and remaining-ticket lines are added only for batch tickets.
        if (passengerPrintData.isBatchTicket) {
            boardingReceiptLines.add(write(string = "Carteirinha: ${passengerPrintData.customerCardNumber}"))
            boardingReceiptLines.add(write(string = "Passagens dispon\u00edveis: ${passengerPrintData.batchTicketsAmount}"))
        }

        boardingReceiptLines.add(write(string = "Origem: ${passengerPrintData.origin}"))

        boardingReceiptLines.add(write(string = "Destino: ${passengerPrintData.destination}"))

        boardingReceiptLines.add(write(string = "Data e Hora da Viagem: ${passengerPrintData.travelDateTime}" + "\n"))

        boardingReceiptLines.add(write(string = ("Embarcado em ${passengerPrintData.boardingDateTimeString}" + "\n").toUpperCase()))

        // Like the ticket QR code, this goes straight to printerActions and is not passed through
        // write.
        boardingReceiptLines.add(printerActions.writeQRCode(code = passengerPrintData.qrCodeUrl))

        boardingReceiptLines.add(write(string = "\n\n"))

        return reducePrintActionResults(boardingReceiptLines)
    }

    /**
     * Repeats symbol numberOfChars times. For example, 32 with the defaults gives 32 dashes plus
     * "\n", and appendNewLine = false omits the newline.
     */
    private fun fillTextWithSymbol(numberOfChars: Int, appendNewLine: Boolean = true, symbol: String = "-") =
        if (appendNewLine) {
            symbol.repeat(n = numberOfChars) + "\n"
        } else {
            symbol.repeat(n = numberOfChars)
        }

    /**
     * The contingency and pending-authorization lines are always included. The homologation line
     * between them appears only when testEnvironment is true, and the result has no trailing
     * newline.
     */
    private fun makeEmissionDescription(ticketPrintData: TicketPrintData) = buildString {
        append("${centerTextInLine(text = "EMITIDO EM CONTINGENCIA", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58)}\n")
        if (ticketPrintData.testEnvironment)
            append("${centerTextInLine(text = "HOMOLOGACAO SEM VALOR FISCAL", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58)}\n")
        append(centerTextInLine(text = "Pendente de Autorizacao", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W58))
    }

    /**
     * Each SAC line is added only when its number is non-empty, and each ends with a newline.
     * These lines are centered within MAX_CHARACTERS_PAPER_W80 (46) instead of the 32-character
     * width.
     */
    private fun writeSacPhone(ticketPrintData: TicketPrintData) = if (ticketPrintData.hasSacPhone()) {
        buildString {
            if (ticketPrintData.sacPhone.isNotEmpty()) {
                append(centerTextInLine(text = "SAC ${ticketPrintData.sacPhone}", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W80))
                append("\n")
            }
            if (ticketPrintData.sacPhoneHearingLoss.isNotEmpty()) {
                append(centerTextInLine(text = "Deficiente auditivo ${ticketPrintData.sacPhoneHearingLoss}", maxNumberOfCharsAtLine = MAX_CHARACTERS_PAPER_W80))
                append("\n")
            }
        }
    } else ""

    /**
     * Every text chunk except the last feed of the fiscal ticket passes through here. It applies
     * stripAccents(false) to the text and uses NORMAL style unless another is given.
     */
    private fun write(string: String, textStyle: TextStyle = TextStyle.NORMAL) =
        printerActions.writeString(text = string.stripAccents(false), textStyle = textStyle)

    companion object {
        // Number of LOCAL detail rows collected before the report sends a chunk to the printer.
        private const val FACTOR_QUANTITY_LINES_REPORT = 45

        // Character width of one printed line. Every column layout and dashed rule in the class
        // adds up to this value.
        private const val MAX_CHARACTERS_PAPER_W58 = 32

        // Wider line width used only to center the SAC phone lines.
        private const val MAX_CHARACTERS_PAPER_W80 = 46
    }
}
