/*
 * Turns ticket, boarding, test and report data into plain text laid out for a 32-character line
 * and sends it to the printer through the injected PrinterActions. Each public method fills a
 * fresh StringBuilder with centered, padded or separator lines from the shared text helpers, runs
 * the result through stripAccents(false) and passes it to writeString. The fiscal ticket and the
 * boarding receipt also send a QR code after the text and merge both Observables with
 * reducePrintActionResults. The class keeps no state between calls apart from printerActions, so
 * the methods can be called in any order.
 */
package br.com.fenrelix.guichedriver.printing.generic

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
 * Implements PrinterBuffer for a printer that takes plain strings, so all layout happens here
 * through spaces, padding and line breaks rather than printer commands.
 */
class GenericPrinterBuffer(private val printerActions: PrinterActions) : PrinterBuffer {

    companion object {
        /**
         * Characters per printed line, passed to every centering, separator and left/right
         * alignment call; the report columns below add up to this value.
         */
        const val PAPER_WIDTH = 32
        const val GENERIC_PRINTER_WIDTH = 384
    }

    /**
     * Prints one "label: value" line per device field between a centered title and a separator,
     * then ends with a line holding only a period, as the other layouts here do.
     */
    override fun writeTest(testPrintData: TestPrintData): Observable<PrintActionResult> {
        val builder = StringBuilder()
        builder.append("\n" + "Impressora configurada".centerTextInLine(PAPER_WIDTH) + "\n".repeat(2))

        //Dados do dispositivo
        sequenceOf(
            "Dispositivo" to testPrintData.deviceName,
            "Modelo" to testPrintData.deviceModel,
            "Tipo" to testPrintData.deviceType,
            "Data" to testPrintData.date
        )
            .map { "${it.first}: ${it.second}" + "\n" }
            .forEach { builder.append(it) }

        builder.append(fillTextWithSymbol(PAPER_WIDTH, appendNewLine = true))
        builder.append("\n.")

        // Accents are removed from the whole text in one pass just before writing, so the literals
        // and the data values above may contain them.
        return printerActions.writeString(builder.toString().stripAccents(false))
    }

    override fun writeTicket(ticketPrintData: TicketPrintData): Observable<PrintActionResult> {
        // The fiscal flag alone picks the layout: fiscal tickets get the BP-e layout with a QR
        // code, all others get the shorter text-only layout.
        return if (ticketPrintData.fiscal) writeBpeTicket(ticketPrintData)
        else writeNonFiscalTicket(ticketPrintData)
    }

    /**
     * Builds the fiscal ticket text, which prints the contingency block from
     * makeEmissionDescription twice, once under the company header and again after the tax
     * summary.
     */
    private fun writeBpeTicket(ticketPrintData: TicketPrintData): Observable<PrintActionResult> {
        val builder = StringBuilder()

        // The multi-argument StringBuilder.append adds each string in order, so the order of the
        // arguments is the order on paper.
        builder.append(
            "\n\n" + "Cupom de Embarque".uppercase().centerTextInLine(PAPER_WIDTH) + "\n",
            "Via do Cliente".uppercase().centerTextInLine(PAPER_WIDTH) + "\n",
            "${ticketPrintData.companyName.uppercase().centerTextInLine(PAPER_WIDTH)}\n\n",
            "CNPJ: ${ticketPrintData.cnpj.maskCnpj()} | IE: ${ticketPrintData.stateRegistration} | End: ${ticketPrintData.address} | Documento Auxiliar do Bilhete de Passagem Eletronico\n",
            makeEmissionDescription(ticketPrintData),
            fillTextWithSymbol(PAPER_WIDTH, appendNewLine = true),
            "Origem: ${ticketPrintData.origin.uppercase()}\nDestino: ${ticketPrintData.destination.uppercase()}\n",
            "Data: ${ticketPrintData.departureDate}\nHora: ${ticketPrintData.departureTime}\nLinha: ${ticketPrintData.busLineName}\n",
            "Servico: ${ticketPrintData.service} | Prefixo: ${ticketPrintData.prefix}\n",
            fillTextWithSymbol(PAPER_WIDTH, appendNewLine = true),
            "Passageiro: ${ticketPrintData.passengerName}\nDoc: ${ticketPrintData.passengerDocument}\n"
        )

        // The discount line appears only when a discount type is set; an empty string drops the
        // whole line instead of printing an empty label.
        if (ticketPrintData.ticketDiscountType.isNotEmpty()) builder.append(
            "Tipo de desconto: ${ticketPrintData.ticketDiscountType}\n"
        )

        // removePrefix only strips "R$" when the value starts with it, so "R$ 12,50" becomes "
        // 12,50" with the space kept, and a value without the prefix is printed unchanged.
        builder.append(
            fillTextWithSymbol(PAPER_WIDTH, appendNewLine = true),
            alignLeftRightTexts(
                leftText = "Valor a pagar",
                rightText = ticketPrintData.amountToPay.removePrefix("R$"),
                PAPER_WIDTH
            ),
            alignLeftRightTexts(
                leftText = "Pagamento".uppercase(),
                rightText = ticketPrintData.paymentType.uppercase(),
                PAPER_WIDTH
            ),
            alignLeftRightTexts(
                leftText = "Valor recebido",
                rightText = ticketPrintData.receivedValue.removePrefix("R$"),
                PAPER_WIDTH
            ),
            alignLeftRightTexts(
                leftText = "Troco",
                rightText = ticketPrintData.change.removePrefix("R$"),
                PAPER_WIDTH
            ),
            fillTextWithSymbol(PAPER_WIDTH, appendNewLine = true),
            "Tarifa ${ticketPrintData.ratesPrice.removePrefix("R$")}" +
                    "|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}" +
                    "|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}" +
                    "|Valor Total ${ticketPrintData.totalPrice.removePrefix("R$")}" +
                    "|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}" +
                    "|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}" +

                    "|Consulte pela Chave de Acesso em: ${ticketPrintData.bpeAccessKeyUrl}|${ticketPrintData.bpeAccessKey}" +
                    "|BP-e n. ${ticketPrintData.bpeNumber}|Serie ${ticketPrintData.bpeSerie}|Emissao ${ticketPrintData.emissionDate}" +
                    "|Tributos Totais Incidentes (Lei Federal 12.741/2012) - ${ticketPrintData.icmsVlTax}\n",
            "\n${makeEmissionDescription(ticketPrintData)}",
            "\n${writeSacPhone(ticketPrintData)}",
        )

        // The text is written first and the QR code second, and reducePrintActionResults joins the
        // two results into the single Observable this method returns.
        return reducePrintActionResults(
            listOf(
                write(builder.toString()),
                printerActions.writeQRCode(ticketPrintData.qrCodeUrl)
            )
        )
    }

    /**
     * Builds the non-fiscal layout, which has no BP-e note, no contingency block, no access key
     * and no QR code, and lists a toll price where the fiscal layout lists the fare and the total.
     */
    private fun writeNonFiscalTicket(ticketPrintData: TicketPrintData): Observable<PrintActionResult> {
        val builder = StringBuilder()
        // These separators call fillTextWithSymbol without appendNewLine = true, unlike the fiscal
        // layout, so their line endings depend on that helper's default.
        builder.append(
            "\n\n" + "Cupom de Embarque".uppercase().centerTextInLine(PAPER_WIDTH) + "\n",
            "Via do Cliente".uppercase().centerTextInLine(PAPER_WIDTH) + "\n",
            "${ticketPrintData.companyName.uppercase().centerTextInLine(PAPER_WIDTH)}\n\n",
            "CNPJ: ${ticketPrintData.cnpj.maskCnpj()} | IE: ${ticketPrintData.stateRegistration} | End: ${ticketPrintData.address}\n",
            fillTextWithSymbol(PAPER_WIDTH),
            "Origem: ${ticketPrintData.origin.uppercase()}\nDestino: ${ticketPrintData.destination.uppercase()}\n",
            "Data: ${ticketPrintData.departureDate}\nHora: ${ticketPrintData.departureTime}\n",
            "Linha: ${ticketPrintData.busLineName}\nServico: ${ticketPrintData.service} | Prefixo: ${ticketPrintData.prefix}\n",
            fillTextWithSymbol(PAPER_WIDTH),
            "Passageiro: ${ticketPrintData.passengerName}\nDoc: ${ticketPrintData.passengerDocument}\n"
        )

        if (ticketPrintData.ticketDiscountType.isNotEmpty()) builder.append(
            "Tipo de desconto: ${ticketPrintData.ticketDiscountType}\n"
        )

        builder.append(
            fillTextWithSymbol(PAPER_WIDTH),
            alignLeftRightTexts(
                leftText = "Valor a pagar",
                rightText = ticketPrintData.amountToPay.removePrefix("R$"),
                PAPER_WIDTH
            ),
            alignLeftRightTexts(
                leftText = "Pagamento".uppercase(),
                rightText = ticketPrintData.paymentType.uppercase(),
                PAPER_WIDTH
            ),
            alignLeftRightTexts(
                leftText = "Valor recebido",
                rightText = ticketPrintData.receivedValue.removePrefix("R$"),
                PAPER_WIDTH
            ),
            alignLeftRightTexts(
                leftText = "Troco",
                rightText = ticketPrintData.change.removePrefix("R$"),
                PAPER_WIDTH
            ),
            "\nPedagio ${ticketPrintData.tollPrice.removePrefix("R$")}" +
                    "|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}" +
                    "|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}" +
                    "|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}" +
                    "|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}\n",
            "\n${writeSacPhone(ticketPrintData)}\n\n\n.",
        )

        // Only the text is written, so the result carries a single print action.
        return write(builder.toString())
    }

    /**
     * Prints the driver's copy for several tickets: the operator and trip header come from the
     * first ticket and each ticket adds its own passenger block.
     */
    override fun writeDriverCopy(ticketListPrintData: List<TicketPrintData>): Observable<PrintActionResult> {
        val builder = StringBuilder()
        builder.append(
            "\n" + "Cupom de Embarque".uppercase().centerTextInLine(PAPER_WIDTH) + "\n" +
                    "Via do Motorista".uppercase().centerTextInLine(PAPER_WIDTH) + "\n"
        )

        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one ticket.
        builder.append("\nOperador: ${ticketListPrintData.first().operatorName.capitalizeFully()}\n")
        builder.append("Origem: ${ticketListPrintData.first().origin.uppercase()}\n")
            .append("Destino: ${ticketListPrintData.first().destination.uppercase()}\n")
            .append("Data: ${ticketListPrintData.first().departureDate}\n")
            .append("Hora: ${ticketListPrintData.first().departureTime}\n")
        builder.append("Linha: ${ticketListPrintData.first().busLineName}\n")

        ticketListPrintData.forEach {
            builder.append(fillTextWithSymbol(PAPER_WIDTH))
            builder.append("Passageiro: ${it.passengerName}\nDoc: ${it.passengerDocument}\n")
            // These two values keep any "R$" prefix, because unlike the ticket layouts this copy
            // does not call removePrefix.
            builder.append("Valor da Tarifa: ${it.ratesPrice}\n")
            builder.append("Valor Total: ${it.amountToPay}\n")
            // Only fiscal tickets get the BP-e number, series and emission date line; the other
            // tickets end after the total.
            if (it.fiscal) {
                builder.append("BP-e n.${it.bpeNumber}|Serie ${it.bpeSerie}|Emissao ${it.emissionDate}\n")
            }
        }

        builder.append("\n.")
        return printerActions.writeString(builder.toString().stripAccents(false))
    }

    /**
     * Prints the trip map; each header line is uppercased after the value is inserted, so the data
     * values are printed in capitals as well.
     */
    override fun writeBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<PrintActionResult> {
        val builder = StringBuilder()

        builder.append(
            ("Mapa de Viagem".centerTextInLine(PAPER_WIDTH) + "\n\n\n").uppercase(),
            ("Localidade: ${boardingDetailsPrintData.currentLegStop}" + "\n").uppercase(),
            ("Data e Hora da Viagem: ${boardingDetailsPrintData.departureDateTime}" + "\n\n").uppercase(),
            ("Operador: ${boardingDetailsPrintData.operatorName}" + "\n").uppercase(),
            ("Prefixo: ${boardingDetailsPrintData.busLinePrefix}" + "\n").uppercase(),
            ("Servico: ${boardingDetailsPrintData.service}" + "\n").uppercase(),
            fillTextWithSymbol(PAPER_WIDTH),
            ("Passageiros: ${boardingDetailsPrintData.passengerList.size}" + "\n\n").uppercase()
        )

        boardingDetailsPrintData.passengerList.forEach {
            // Each entry starts with the uppercased code and a seat label; the label is filled in
            // by the branch below.
            builder.append("Bpe: ${it.code.uppercase()}", " | Polt. ")

            // When isTicket is true the seat number is replaced by a fixed uppercased text, and
            // seatNumber is printed only otherwise.
            if (it.isTicket) builder.append("V. Embarcada\n".uppercase())
            else builder.append(it.seatNumber + "\n")

            builder.append(
                it.origin, " - ", it.destination, "\n",
                "Modalidade: ${it.ticketType.uppercase()}",
                "\n\n"
            )
        }

        builder.append("\n\n.")

        return printerActions.writeString(builder.toString().stripAccents(false))
    }

    /**
     * Builds the boarding receipt; the spaces around the title are written out by hand instead of
     * using centerTextInLine.
     */
    override fun writeBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<PrintActionResult> {
        val builder = StringBuilder()
        builder.append("\n    Comprovante de Embarque    \n\n".uppercase())
        builder.append("Nome: ${passengerPrintData.name}\n")
        builder.append("Doc: ${passengerPrintData.document}\n")

        // Batch ticket
        if (passengerPrintData.isBatchTicket) {
            builder.append("Carteirinha: ${passengerPrintData.customerCardNumber}\n")
            // The accented literal is safe to print because write() strips accents before sending
            // the text.
            builder.append("Passagens disponíveis: ${passengerPrintData.batchTicketsAmount}\n")
        }

        builder.append(
            "Origem: ${passengerPrintData.origin}\nDestino: ${passengerPrintData.destination}\n",
            "Data e Hora da Viagem: ${passengerPrintData.travelDateTime}\n\n"
        )

        // Uppercasing covers the inserted boarding time string too.
        builder.append("Embarcado em ${passengerPrintData.boardingDateTimeString}\n\n\n".uppercase())

        // As with the fiscal ticket, the text comes first and the QR code is printed after it.
        return reducePrintActionResults(
            listOf(
                write(builder.toString()),
                printerActions.writeQRCode(passengerPrintData.qrCodeUrl)
            )
        )
    }

    /**
     * Prints a sales report grouped by payment type, followed by a grand total and, for local
     * reports, a per-sale detail list.
     */
    override fun writeReport(reportPrintData: ReportPrintData): Observable<PrintActionResult> {
        val builder = StringBuilder()
        builder.append("\n" + reportPrintData.companyName.centerTextInLine(PAPER_WIDTH) + "\n")
        builder.append("CNPJ: ${reportPrintData.cnpj.maskCnpj()}".centerTextInLine(PAPER_WIDTH) + "\n\n")
        if (reportPrintData.isOpen) builder.append("Viagem nao encerrada".centerTextInLine(PAPER_WIDTH) + "\n\n")
        // Device and print time are shown only when emissionDate is set, so both lines depend on
        // that one field.
        if (reportPrintData.emissionDate != null) {
            builder.append("Dispositivo: ${reportPrintData.device}\n")
            builder.append("Impressao: ${reportPrintData.emissionDate}\n")
        }
        builder.append("Operador: ${reportPrintData.user}\n")
        builder.append("Data da viagem: ${reportPrintData.travelDate}\n")
        builder.append("Origem: ${reportPrintData.origin}\n")
        builder.append("Linha: ${reportPrintData.busLineName}\n")
        builder.append("Fonte: ${reportPrintData.type.name.capitalizeFully()}\n")

        // With no payment groups the report prints SEM VENDAS in place of any table but still
        // prints the grand total below.
        if (reportPrintData.paymentTypeData.isEmpty()) builder.append(fillTextWithSymbol(PAPER_WIDTH) + "\n  SEM VENDAS\n")
        else reportPrintData.paymentTypeData.forEach {
            builder.append(fillTextWithSymbol(PAPER_WIDTH))
            builder.append(it.paymentTypeName.centerTextInLine(PAPER_WIDTH) + "\n")
            // The header marks the columns of 8, 10, 4 and 10 characters that the rows below fill,
            // 32 in total.
            builder.append("Trecho  Venda     Qtd.     Total\n")
            it.sellInformation.forEach {
                builder.append(
                    it.route.replace(" X ", " ", ignoreCase = true).padEnd(8, ' ').take(8),
                    it.ticketType.padEnd(13, ' ').take(10),
                    it.totalQuantity.padStart(4, ' '),
                    it.totalPrice.removePrefix("R$").padStart(10, ' '),
                    "\n"
                )
            }
            // The group subtotal puts the quantity right-aligned ending at column 22 (8 + 10 + 4),
            // under the Qtd. column, and the price in the last 10 columns, under Total.
            builder.append(
                "\n",
                it.totalQuantity.padStart(22), it.totalPrice.removePrefix("R$").padStart(10),
                "\n"
            )
        }

        builder.append(
            fillTextWithSymbol(PAPER_WIDTH),
            "TOTAL GERAL:", reportPrintData.totalQuantity.padStart(22 - 12), //Aqui a diferenca para fazer sentido...
            reportPrintData.totalPrice.removePrefix("R$").padStart(10),
            "\n",
            fillTextWithSymbol(PAPER_WIDTH)
        )

        // The detail section is printed only for LOCAL reports; other types end after the grand
        // total.
        if (reportPrintData.type == TypeReportPrintData.LOCAL) {
            builder.append("DETALHAMENTO".centerTextInLine(PAPER_WIDTH) + "\n")
            builder.append("Localizador     Trecho     Valor\n")
            reportPrintData.sellsDetailData.forEach {
                // Locator is padded to 13 but never cut, route is padded and cut to 9 and the
                // price is right-aligned in 10, which adds up to 32 when the locator fits.
                builder.append(
                    it.locator.padEnd(13, ' '),
                    it.route.padEnd(9, ' ').take(9),
                    it.totalPrice.removePrefix("R$").padStart(10, ' '),
                    "\n"
                )
            }
            builder.append(fillTextWithSymbol(PAPER_WIDTH))
        }

        builder.append("\n.")
        return printerActions.writeString(builder.toString().stripAccents(false))
    }

    /**
     * Always returns the contingency line and the pending-authorization line; the homologation
     * warning sits between them only when testEnvironment is true.
     */
    private fun makeEmissionDescription(ticketPrintData: TicketPrintData): String {
        val builder = StringBuilder().append(
            ("EMITIDO EM CONTINGENCIA").centerTextInLine(PAPER_WIDTH) + "\n"
        )
        if (ticketPrintData.testEnvironment) builder.appendLine(
            "HOMOLOGACAO SEM VALOR FISCAL".centerTextInLine(
                PAPER_WIDTH
            )
        )
        builder.append("Pendente de Autorizacao".centerTextInLine(PAPER_WIDTH) + "\n")
        return builder.toString()
    }

    /**
     * Returns an empty string when hasSacPhone() is false; otherwise each non-empty number gets
     * its own centered line, so one number may print without the other.
     */
    private fun writeSacPhone(ticketPrintData: TicketPrintData): String {
        return if (ticketPrintData.hasSacPhone()) StringBuilder()
            .apply {
                if (ticketPrintData.sacPhone.isNotEmpty()) {
                    appendLine("SAC ${ticketPrintData.sacPhone}".centerTextInLine(PAPER_WIDTH))
                }
                if (ticketPrintData.sacPhoneHearingLoss.isNotEmpty()) {
                    appendLine("Deficiente auditivo ${ticketPrintData.sacPhoneHearingLoss}".centerTextInLine(PAPER_WIDTH))
                }
            }.toString()
        else ""
    }

    /**
     * Shared writer for the ticket and boarding receipt text: it strips accents and passes a
     * style, NORMAL by default, while the other methods call writeString directly without one.
     */
    private fun write(text: String, style: TextStyle = TextStyle.NORMAL): Observable<PrintActionResult> {
        return printerActions.writeString(text.stripAccents(false), style)
    }
}
