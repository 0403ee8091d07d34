/*
 * Turns test, ticket, driver-copy, trip-map, boarding-receipt and sales-report data into print
 * jobs for a Stone device, with every job except the test page drawn on a bitmap. Each bitmap job
 * follows the same order: init() on the shared generator, a run of drawing calls collected as
 * Observables of BitmapActionResult, then reduceBitmapActionResultsToPrintActionResult paired with
 * printerActions.writeBitmap(getBitmap()). Jobs that need several bitmaps repeat that cycle and
 * gather the pairs into one list, which reducePrintActionResults folds into the single Observable
 * the caller receives. The test page bypasses the generator and goes out as accent-stripped text
 * through writeString. All methods draw on the single generator held by the instance.
 */
package br.com.fenrelix.guichedriver.printing.stone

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
import br.com.fenrelix.guichedriver.printing.reduceBitmapActionResultsToPrintActionResult
import br.com.fenrelix.guichedriver.printing.reducePrintActionResults
import br.com.fenrelix.guichedriver.shared.bitmap.BitmapActionResult
import br.com.fenrelix.guichedriver.shared.bitmap.BitmapPrinterGenerator
import br.com.fenrelix.guichedriver.shared.bitmap.IBitmapGenerator
import br.com.fenrelix.guichedriver.shared.extensions.stripAccents
import br.com.fenrelix.guichedriver.shared.extensions.toBarCode
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.utils.centerTextInLine
import br.com.fenrelix.guichedriver.shared.utils.fillTextWithSymbol
import br.com.fenrelix.guichedriver.shared.utils.maskCnpj

import rx.Observable

/**
 * Implementação de [PrinterBuffer] para impressoras Stone que monta o conteúdo em bitmap
 * através de um [IBitmapGenerator] antes de enviá-lo à impressora.
 */
class StoneAPOSPrinterBuffer(
    private val printerActions: PrinterActions,
    private val bitmapPrinterGenerator: IBitmapGenerator = BitmapPrinterGenerator(STONE_WIDTH)
) : PrinterBuffer {

    companion object {
        /**
         * Column count for the text-only test page, used both to center the title and to size the
         * fill line.
         */
        private const val PAPER_WIDTH = 32
        /**
         * Width handed to the default BitmapPrinterGenerator when no generator is injected.
         */
        private const val STONE_WIDTH = 380
        /**
         * Number of detail rows writeReport puts on one bitmap before sending it and starting
         * another.
         */
        private const val BUFFER_MAX_LINES = 50
    }

    /**
     * Builds the test page as a plain string instead of a bitmap, so it takes the writeString path
     * with NORMAL style and never touches the generator.
     */
    override fun writeTest(testPrintData: TestPrintData): Observable<PrintActionResult> {
        // append with several arguments concatenates them in the given order, and run(::write)
        // hands the finished string to write with its default style.
        return buildString {
            append(
                centerTextInLine("Impressora configurada", PAPER_WIDTH), "\n\n",
                "Modelo: ", testPrintData.deviceModel, "\n",
                "Tipo: ", testPrintData.deviceType, "\n",
                "Data: ", testPrintData.date, "\n",
                fillTextWithSymbol(PAPER_WIDTH, true),
            )
        }.run(::write)
    }

    /**
     * The fiscal flag picks the layout: fiscal tickets yield two bitmaps and non-fiscal ones yield
     * one, and either list is folded into one result.
     */
    override fun writeTicket(ticketPrintData: TicketPrintData): Observable<PrintActionResult> =
        if (ticketPrintData.fiscal) writeBpeTicket(ticketPrintData).reducePrintActionResults()
        else writeNonFiscalTicket(ticketPrintData).reducePrintActionResults()

    /**
     * Produces two bitmaps: the first holds header, trip, passenger, payment and tax summary
     * sections framed by the contingency notice; the second holds the QR code and SAC phones. The
     * returned list has four Observables, one reduced drawing result plus one writeBitmap per
     * bitmap.
     */
    private fun writeBpeTicket(ticketPrintData: TicketPrintData): List<Observable<PrintActionResult>> {
        // Holds the drawing steps of the bitmap currently being built and is cleared between the
        // two bitmaps.
        val bitmapActionResults: MutableList<Observable<BitmapActionResult>> = mutableListOf()
        // Collects the reduced drawing result and the writeBitmap result of each finished bitmap.
        val printActionResults: MutableList<Observable<PrintActionResult>> = mutableListOf()

        with(bitmapPrinterGenerator) {
            // init() comes first so each bitmap begins from the generator's starting state before
            // any line is drawn.
            bitmapActionResults += init()
            bitmapActionResults += writeLineAlignedCenter("Cupom de Embarque".uppercase())
            bitmapActionResults += writeLineAlignedCenter("Via do Cliente".uppercase())
            bitmapActionResults += writeLineAlignedCenter("${ticketPrintData.companyName.uppercase()}\n")
            // Company identification goes on one MINIFONT line with pipe separators; cnpj passes
            // through maskCnpj before printing.
            bitmapActionResults += writeOnBitmap(
                "CNPJ: " + ticketPrintData.cnpj.maskCnpj() +
                        " | IE: " + ticketPrintData.stateRegistration + " | End: " + ticketPrintData.address +
                        " | Documento Auxiliar do Bilhete de Passagem Eletronico\n",
                TextStyle.MINIFONT
            )

            // makeEmissionDescription returns a list, so += adds each of its two or three lines to
            // the current bitmap; the same block is added again after the tax summary.
            bitmapActionResults += makeEmissionDescription(ticketPrintData, bitmapPrinterGenerator)

            bitmapActionResults += writeLineFilledWithSymbol()

            bitmapActionResults += writeOnBitmap("Origem: ${ticketPrintData.origin.uppercase()}", textStyle = TextStyle.BOLD)
            bitmapActionResults += writeOnBitmap("Destino: ${ticketPrintData.destination.uppercase()}", textStyle = TextStyle.BOLD)
            bitmapActionResults += writeOnBitmap("Data: ${ticketPrintData.departureDate}")
            bitmapActionResults += writeOnBitmap("Hora: ${ticketPrintData.departureTime}")
            bitmapActionResults += writeOnBitmap("Linha: ${ticketPrintData.busLineName}")
            bitmapActionResults += writeOnBitmap(
                "Servico: ${ticketPrintData.service} | Prefixo: ${ticketPrintData.prefix}"
            )

            bitmapActionResults += writeLineFilledWithSymbol()

            bitmapActionResults += writeOnBitmap("Passageiro: ${ticketPrintData.passengerName}", textStyle = TextStyle.BOLD)
            bitmapActionResults += writeOnBitmap("Doc: ${ticketPrintData.passengerDocument}", textStyle = TextStyle.BOLD)
            // An empty discount type leaves the discount line out entirely.
            if (ticketPrintData.ticketDiscountType.isNotEmpty()) {
                bitmapActionResults += writeOnBitmap(
                    "Tipo de desconto: ${ticketPrintData.ticketDiscountType}",
                    textStyle = TextStyle.BOLD
                )
            }

            bitmapActionResults += writeLineFilledWithSymbol()

            // removePrefix strips "R$" only when the text starts with it; "R$ 12,50" becomes "
            // 12,50" with the space kept, and a value without the prefix passes through unchanged.
            bitmapActionResults += writeLineAlignedLeftAndRight(
                leftText = "Valor a pagar",
                rightText = ticketPrintData.amountToPay.removePrefix("R$"),
                textStyle = TextStyle.BOLD
            )
            bitmapActionResults += writeLineAlignedLeftAndRight(
                "Pagamento".uppercase(),
                ticketPrintData.paymentType.uppercase()
            )
            bitmapActionResults += writeLineAlignedLeftAndRight("Valor recebido", ticketPrintData.receivedValue.removePrefix("R$"))
            bitmapActionResults += writeLineAlignedLeftAndRight("Troco", ticketPrintData.change.removePrefix("R$"))

            bitmapActionResults += writeLineFilledWithSymbol()

            // Tax, access-key and BP-e data are joined into a single MINIFONT string with pipe
            // separators and handed to the generator in one call.
            bitmapActionResults += writeOnBitmap(
                "Tarifa ${ticketPrintData.ratesPrice.removePrefix("R$")}" +
                        "|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}" +
                        "|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}" +
                        "|Valor Total ${ticketPrintData.totalPrice.removePrefix("R$")}" +
                        "|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}" +
                        "|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}" +
                        "|Consulte pela Chave de Acesso em: ${ticketPrintData.bpeAccessKeyUrl}|" +
                        "${ticketPrintData.bpeAccessKey}|" +
                        "BP-e n. ${ticketPrintData.bpeNumber}|" +
                        "Serie ${ticketPrintData.bpeSerie}|" +
                        "Emissao ${ticketPrintData.emissionDate}|" +
                        "Tributos Totais Incidentes (Lei Federal 12.741/2012) - " +
                        "${ticketPrintData.icmsVlTax}\n",
                TextStyle.MINIFONT
            )

            bitmapActionResults += makeEmissionDescription(
                ticketPrintData,
                bitmapPrinterGenerator
            )

            // Closes the first bitmap: its drawing steps are reduced to one result, and
            // getBitmap() is read here, before the next init().
            printActionResults += bitmapActionResults.reduceBitmapActionResultsToPrintActionResult()
            printActionResults += printerActions.writeBitmap(bitmapPrinterGenerator.getBitmap())

            // Clearing prevents the first bitmap's drawing steps from being reduced a second time
            // together with the QR section.
            bitmapActionResults.clear()

            // Restarts the generator so the QR code and SAC lines form their own bitmap.
            bitmapActionResults += init()
            // qrCodeUrl is converted with toBarCode and the resulting image is drawn rather than
            // printed as text.
            bitmapActionResults += drawOnBitmap(ticketPrintData.qrCodeUrl.toBarCode())
            bitmapActionResults += writeSacPhone(ticketPrintData, bitmapPrinterGenerator)

            printActionResults += bitmapActionResults.reduceBitmapActionResultsToPrintActionResult()
            printActionResults += printerActions.writeBitmap(bitmapPrinterGenerator.getBitmap())
        }

        // Always four Observables; the conditional lines change only what is drawn, not how many
        // bitmaps are sent.
        return printActionResults
    }

    /**
     * Uses a single bitmap with the same header, trip, passenger and payment sections as the
     * fiscal ticket. It has no contingency notice, QR code or BP-e data, and its price line lists
     * the toll instead of the fare and total. Returns two Observables.
     */
    private fun writeNonFiscalTicket(ticketPrintData: TicketPrintData): List<Observable<PrintActionResult>> {
        val bitmapActionResults: MutableList<Observable<BitmapActionResult>> = mutableListOf()
        val printActionResults: MutableList<Observable<PrintActionResult>> = mutableListOf()

        with(bitmapPrinterGenerator) {
            bitmapActionResults += init()
            bitmapActionResults += writeLineAlignedCenter("Cupom de Embarque".uppercase())
            bitmapActionResults += writeLineAlignedCenter("Via do Cliente".uppercase())
            bitmapActionResults += writeLineAlignedCenter("${ticketPrintData.companyName.uppercase()}\n")
            // Unlike the fiscal version, this identification line has no auxiliary-document text
            // and no trailing newline.
            bitmapActionResults += writeOnBitmap(
                "CNPJ: " + ticketPrintData.cnpj.maskCnpj() +
                        " | IE: " + ticketPrintData.stateRegistration + " | End: " + ticketPrintData.address,
                TextStyle.MINIFONT
            )
            bitmapActionResults += writeLineFilledWithSymbol()

            bitmapActionResults += writeOnBitmap("Origem: ${ticketPrintData.origin.uppercase()}", TextStyle.BOLD)
            bitmapActionResults += writeOnBitmap("Destino: ${ticketPrintData.destination.uppercase()}", TextStyle.BOLD)
            bitmapActionResults += writeOnBitmap("Data: ${ticketPrintData.departureDate}")
            bitmapActionResults += writeOnBitmap("Hora: ${ticketPrintData.departureTime}")
            bitmapActionResults += writeOnBitmap("Linha: ${ticketPrintData.busLineName}")
            bitmapActionResults += writeOnBitmap(
                "Servico: ${ticketPrintData.service} | Prefixo: ${ticketPrintData.prefix}"
            )

            bitmapActionResults += writeLineFilledWithSymbol()

            bitmapActionResults += writeOnBitmap("Passageiro: ${ticketPrintData.passengerName}", textStyle = TextStyle.BOLD)
            bitmapActionResults += writeOnBitmap("Doc: ${ticketPrintData.passengerDocument}", textStyle = TextStyle.BOLD)
            if (ticketPrintData.ticketDiscountType.isNotEmpty()) {
                bitmapActionResults += writeOnBitmap(
                    "Tipo de desconto: ${ticketPrintData.ticketDiscountType}",
                    textStyle = TextStyle.BOLD
                )
            }

            bitmapActionResults += writeLineFilledWithSymbol()

            bitmapActionResults += writeLineAlignedLeftAndRight(
                leftText = "Valor a pagar",
                rightText = ticketPrintData.amountToPay.removePrefix("R$"),
                textStyle = TextStyle.BOLD
            )
            bitmapActionResults += writeLineAlignedLeftAndRight(
                "Pagamento".uppercase(),
                ticketPrintData.paymentType.uppercase()
            )
            bitmapActionResults += writeLineAlignedLeftAndRight("Valor recebido", ticketPrintData.receivedValue.removePrefix("R$"))
            bitmapActionResults += writeLineAlignedLeftAndRight("Troco", ticketPrintData.change.removePrefix("R$"))

            // Price breakdown in MINIFONT, each amount stripped of a leading "R$" and separated by
            // pipes.
            bitmapActionResults += writeOnBitmap(
                "Pedagio ${ticketPrintData.tollPrice.removePrefix("R$")}" +
                        "|Taxa de Embarque ${ticketPrintData.boardingTaxPrice.removePrefix("R$")}" +
                        "|Seguro ${ticketPrintData.insurancePrice.removePrefix("R$")}" +
                        "|Descontos ${ticketPrintData.discountPrice.removePrefix("R$")}" +
                        "|Outros ${ticketPrintData.othersPrice.removePrefix("R$")}\n",
                TextStyle.MINIFONT
            )

            // SAC phones share this one bitmap, since the non-fiscal layout never starts a second
            // one.
            bitmapActionResults += writeSacPhone(ticketPrintData, bitmapPrinterGenerator)

            printActionResults += bitmapActionResults.reduceBitmapActionResultsToPrintActionResult()
            // getBitmap() is read once, after every section has been queued on the generator.
            printActionResults += printerActions.writeBitmap(bitmapPrinterGenerator.getBitmap())

        }

        return printActionResults
    }

    /**
     * Trip header fields come only from the first ticket, so the list is treated as one trip; an
     * empty list makes first() throw NoSuchElementException after init() has already been called.
     */
    override fun writeDriverCopy(ticketListPrintData: List<TicketPrintData>): Observable<PrintActionResult> {
        val bitmapActionResults: MutableList<Observable<BitmapActionResult>> = mutableListOf()

        with(bitmapPrinterGenerator) {
            bitmapActionResults += init()
            bitmapActionResults += writeLineAlignedCenter("Cupom de Embarque".uppercase())
            bitmapActionResults += writeLineAlignedCenter("Via do Motorista".uppercase())
            // The leading newline puts a blank line between the title lines and the operator name.
            bitmapActionResults += writeOnBitmap("\nOperador: ${ticketListPrintData.first().operatorName.capitalizeFully()}")
            bitmapActionResults += writeOnBitmap("Origem: ${ticketListPrintData.first().origin.uppercase()}", TextStyle.BOLD)
            bitmapActionResults += writeOnBitmap("Destino: ${ticketListPrintData.first().destination.uppercase()}", TextStyle.BOLD)
            bitmapActionResults += writeOnBitmap(
                "Data: ${ticketListPrintData.first().departureDate}" +
                        " | Hora: ${ticketListPrintData.first().departureTime}",
                TextStyle.BOLD
            )
            bitmapActionResults += writeOnBitmap("Linha: ${ticketListPrintData.first().busLineName}")
            // Each ticket gets a separator and its own passenger block; the fare and total are
            // printed as given, without removing "R$".
            ticketListPrintData.forEach {
                bitmapActionResults += writeLineFilledWithSymbol()
                bitmapActionResults += writeOnBitmap("Passageiro: ${it.passengerName}", textStyle = TextStyle.BOLD)
                bitmapActionResults += writeOnBitmap("Doc: ${it.passengerDocument}", textStyle = TextStyle.BOLD)
                bitmapActionResults += writeOnBitmap("Valor da Tarifa: ${it.ratesPrice}", textStyle = TextStyle.BOLD)
                bitmapActionResults += writeOnBitmap("Valor Total: ${it.amountToPay}", textStyle = TextStyle.BOLD)
                // The BP-e number, series and emission line appears only for fiscal tickets, so
                // mixed lists print it for some passengers and not for others.
                if (it.fiscal) {
                    bitmapActionResults += writeOnBitmap(
                        "BP-e n.${it.bpeNumber}|" +
                                "Serie ${it.bpeSerie}|" +
                                "Emissao ${it.emissionDate}",
                        TextStyle.MINIFONT
                    )
                }
            }
            // Trailing blank lines at the end of the bitmap before it is sent.
            bitmapActionResults += writeOnBitmap("\n\n")

            // This return is inside with, so it leaves the whole method; the reduced drawing
            // result and the writeBitmap result are folded into one Observable.
            return listOf(
                bitmapActionResults.reduceBitmapActionResultsToPrintActionResult(),
                printerActions.writeBitmap(bitmapPrinterGenerator.getBitmap())
            ).reducePrintActionResults()
        }
    }

    /**
     * Prints a trip map as one bitmap: trip header, passenger count, then three lines per
     * passenger.
     */
    override fun writeBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<PrintActionResult> {
        val bitmapActionResults: MutableList<Observable<BitmapActionResult>> = mutableListOf()

        with(bitmapPrinterGenerator) {
            bitmapActionResults += init()
            bitmapActionResults += writeLineAlignedCenter("Mapa de Viagem".uppercase())
            bitmapActionResults += writeOnBitmap("\n\n")
            // uppercase is applied to the whole string, so the label and the value are both
            // capitalized.
            bitmapActionResults += writeOnBitmap("Localidade: ${boardingDetailsPrintData.currentLegStop}".uppercase())
            bitmapActionResults += writeOnBitmap("Data e Hora da Viagem: ${boardingDetailsPrintData.departureDateTime}\n".uppercase())
            bitmapActionResults += writeOnBitmap("Operador: ${boardingDetailsPrintData.operatorName}\n".uppercase())
            bitmapActionResults += writeOnBitmap("Prefixo: ${boardingDetailsPrintData.busLinePrefix}\n".uppercase())
            bitmapActionResults += writeOnBitmap("Servico: ${boardingDetailsPrintData.service}\n".uppercase())

            bitmapActionResults += writeLineFilledWithSymbol()
            // The count is the size of passengerList, so it always matches the number of entries
            // printed below it.
            bitmapActionResults += writeOnBitmap("Passageiros: ${boardingDetailsPrintData.passengerList.size}\n\n".uppercase())

            // isTicket decides the seat text: those entries print a fixed "V. Embarcada" label
            // instead of seatNumber.
            boardingDetailsPrintData.passengerList.forEach { ticketData ->
                if (ticketData.isTicket) {
                    bitmapActionResults += writeOnBitmap("Bpe: ${ticketData.code.uppercase()} | Polt. V. Embarcada")
                } else {
                    bitmapActionResults += writeOnBitmap("Bpe: ${ticketData.code.uppercase()} | Polt. ${ticketData.seatNumber}")
                }

                // Origin and destination are joined with " - " and then capitalizeFully is applied
                // to the combined text.
                bitmapActionResults += writeOnBitmap((ticketData.origin + " - " + ticketData.destination).capitalizeFully())
                // The trailing newline separates this passenger's block from the next.
                bitmapActionResults += writeOnBitmap("Modalidade: ${ticketData.ticketType.uppercase()}\n")
            }

            bitmapActionResults += writeOnBitmap("\n\n")

            return listOf(
                bitmapActionResults.reduceBitmapActionResultsToPrintActionResult(),
                printerActions.writeBitmap(bitmapPrinterGenerator.getBitmap())
            ).reducePrintActionResults()
        }
    }

    /**
     * Prints one passenger's boarding receipt with a QR code as a single bitmap.
     */
    override fun writeBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<PrintActionResult> {
        val bitmapActionResults: MutableList<Observable<BitmapActionResult>> = mutableListOf()

        with(bitmapPrinterGenerator) {
            bitmapActionResults += init()
            bitmapActionResults += writeLineAlignedCenter("Comprovante de Embarque".uppercase())
            bitmapActionResults += writeOnBitmap("\n\n")
            bitmapActionResults += writeOnBitmap("Nome: ${passengerPrintData.name}", TextStyle.BOLD)
            bitmapActionResults += writeOnBitmap("Doc: ${passengerPrintData.document}", TextStyle.BOLD)

            // Card number and remaining ticket count appear only for batch tickets.
            if (passengerPrintData.isBatchTicket) {
                bitmapActionResults += writeOnBitmap("Carteirinha: ${passengerPrintData.customerCardNumber}")
                bitmapActionResults += writeOnBitmap("Passagens disponíveis: ${passengerPrintData.batchTicketsAmount}")
            }

            bitmapActionResults += writeOnBitmap("Origem: ${passengerPrintData.origin}")
            bitmapActionResults += writeOnBitmap("Destino: ${passengerPrintData.destination}")
            bitmapActionResults += writeOnBitmap("Data e Hora da Viagem: ${passengerPrintData.travelDateTime}\n")
            bitmapActionResults += writeOnBitmap("Embarcado em ${passengerPrintData.boardingDateTimeString}\n".uppercase())
            // The QR content comes from qrCodeUrl through toBarCode, drawn as an image after the
            // text lines.
            bitmapActionResults += drawOnBitmap(passengerPrintData.qrCodeUrl.toBarCode())
            // Extra space after the QR code before the bitmap is sent.
            bitmapActionResults += addExtraSpace(3)

            return listOf(
                bitmapActionResults.reduceBitmapActionResultsToPrintActionResult(),
                printerActions.writeBitmap(bitmapPrinterGenerator.getBitmap())
            ).reducePrintActionResults()
        }
    }

    /**
     * Builds the sales report, which can span several bitmaps: a LOCAL report sends one after
     * every BUFFER_MAX_LINES detail rows, and the remainder goes in a final bitmap. All the pairs
     * are reduced into one Observable.
     */
    override fun writeReport(reportPrintData: ReportPrintData): Observable<PrintActionResult> {
        val bitmapActionResults: MutableList<Observable<BitmapActionResult>> = mutableListOf()
        val printActionResults: MutableList<Observable<PrintActionResult>> = mutableListOf()

        with(bitmapPrinterGenerator) {
            bitmapActionResults += init()
            bitmapActionResults += writeLineAlignedCenter("${reportPrintData.companyName}\n")
            bitmapActionResults += writeLineAlignedCenter("CNPJ: ${reportPrintData.cnpj.maskCnpj()}\n")

            // Open trips get an extra centered notice under the company header.
            if (reportPrintData.isOpen) {
                bitmapActionResults += writeLineAlignedCenter("Viagem nao encerrada\n")
            }

            // emissionDate is nullable; when it is null the print-time line is left out.
            reportPrintData.emissionDate?.let {
                bitmapActionResults += writeOnBitmap("Impressao: $it")
            }
            bitmapActionResults += writeOnBitmap("Operador: ${reportPrintData.user}")
            bitmapActionResults += writeOnBitmap("Data da viagem: ${reportPrintData.travelDate}")
            bitmapActionResults += writeOnBitmap("Origem: ${reportPrintData.origin}")
            bitmapActionResults += writeOnBitmap("Linha: ${reportPrintData.busLineName}")

            // With no payment types, the report shows SEM VENDAS and skips the per-type sections
            // and the grand total.
            if (reportPrintData.paymentTypeData.isEmpty()) {
                bitmapActionResults += writeLineFilledWithSymbol()
                bitmapActionResults += writeLineAlignedCenter("SEM VENDAS\n")
            } else {
                // Each payment type gets a separator, a centered name, a column header, one row
                // per sale group and a subtotal row.
                reportPrintData.paymentTypeData.forEach { paymentType ->
                    bitmapActionResults += writeLineFilledWithSymbol()
                    bitmapActionResults += writeLineAlignedCenter("${paymentType.paymentTypeName.uppercase()}\n")
                    bitmapActionResults += writeLineAlignedLeftAndRight(
                        "Trecho     Tp. Venda",
                        "Qtd.    Total",
                        textStyle = TextStyle.NORMAL
                    )
                    // A case-insensitive " X " in the route becomes a space, then padEnd(10) pads
                    // without truncating. "Rio x Niteroi" becomes "Rio Niteroi", 11 characters, so
                    // the ticket type follows with no gap.
                    paymentType.sellInformation.forEach { sellInformation ->
                        bitmapActionResults += writeLineAlignedLeftAndRight(
                            sellInformation.route.replace(" X ", " ", ignoreCase = true).padEnd(10) + sellInformation.ticketType,
                            sellInformation.totalQuantity.padEnd(10) + sellInformation.totalPrice.removePrefix("R$")
                        )
                    }
                    // Adds space before the payment-type subtotal row.
                    bitmapActionResults += addExtraSpace(10)
                    // The subtotal has an empty left side. Quantity "3" and price "45,00" padded
                    // to 10 give "3" followed by five spaces and "45,00".
                    bitmapActionResults += writeLineAlignedLeftAndRight(
                        "",
                        paymentType.totalQuantity +
                                paymentType.totalPrice.removePrefix("R$").padStart(10)
                    )
                }
                bitmapActionResults += writeLineFilledWithSymbol()
                // The grand total uses the same quantity-plus-padded-price layout as each
                // subtotal, with NORMAL style.
                bitmapActionResults += writeLineAlignedLeftAndRight(
                    "TOTAL GERAL:",
                    reportPrintData.totalQuantity +
                            reportPrintData.totalPrice.removePrefix("R$").padStart(10),
                    textStyle = TextStyle.NORMAL
                )

                bitmapActionResults += writeLineFilledWithSymbol()
            }

            // Only LOCAL reports list individual sales; other types end after the totals.
            if (reportPrintData.type == TypeReportPrintData.LOCAL) {
                bitmapActionResults += writeLineAlignedCenter("DETALHAMENTO\n")
                // Column header for the detail rows; each row below fits its right side into 9
                // route characters plus a 10-character price.
                bitmapActionResults += writeLineAlignedLeftAndRight(
                    "Localizador",
                    "Trecho     Valor",
                    textStyle = TextStyle.NORMAL
                )

                reportPrintData.sellsDetailData.forEachIndexed { index, sellsDetail ->
                    val entryNumber = index + 1
                    // padEnd(9) followed by take(9) fixes the route at exactly 9 characters: "Rio"
                    // becomes "Rio" plus six spaces and "Campinas-SP" is cut to "Campinas-".
                    bitmapActionResults += writeLineAlignedLeftAndRight(
                        sellsDetail.locator,
                        sellsDetail.route.padEnd(9, ' ').take(9) +
                                sellsDetail.totalPrice.removePrefix("R$").padStart(10, ' ')
                    )

                    // A cada BUFFER_MAX_LINES linhas envia o bitmap parcial e recomeça um novo
                    if (entryNumber % BUFFER_MAX_LINES == 0) {
                        // With 120 rows, bitmaps go out after rows 50 and 100, and the remaining
                        // 20 wait for the final send after the loop.
                        printActionResults += bitmapActionResults.reduceBitmapActionResultsToPrintActionResult()
                        printActionResults += printerActions.writeBitmap(bitmapPrinterGenerator.getBitmap())
                        bitmapActionResults.clear()
                        // The new bitmap starts with only init(), so later chunks carry no report
                        // header or column titles.
                        bitmapActionResults += init()
                    }
                }
                // Closing separator, drawn into whichever chunk is current when the loop ends.
                bitmapActionResults += writeLineFilledWithSymbol()
            }

            // The final bitmap is always sent; with exactly 50 rows it contains only the init and
            // the closing separator, because the rows already went out inside the loop.
            printActionResults += bitmapActionResults.reduceBitmapActionResultsToPrintActionResult()
            printActionResults += printerActions.writeBitmap(bitmapPrinterGenerator.getBitmap())
        }

        // Folds every chunk's drawing result and writeBitmap result, in the order they were added,
        // into one Observable.
        return printActionResults.reducePrintActionResults()
    }

    /**
     * Returns the contingency notice as two centered lines, or three when testEnvironment is true.
     * Callers add the list to their own step list; it is not sent by itself.
     */
    private fun makeEmissionDescription(
        ticketPrintData: TicketPrintData,
        bitmapGenerator: IBitmapGenerator
    ) = mutableListOf<Observable<BitmapActionResult>>().apply {
        with(bitmapGenerator) {
            add(writeLineAlignedCenter("EMITIDO EM CONTINGENCIA"))

            // The homologation line sits between the two fixed lines and appears only in the test
            // environment.
            if (ticketPrintData.testEnvironment) {
                add(writeLineAlignedCenter("HOMOLOGACAO SEM VALOR FISCAL"))
            }

            add(writeLineAlignedCenter("Pendente de Autorizacao"))
        }
    }

    /**
     * Returns zero, one or two centered lines; an empty phone field skips its line, and an empty
     * list adds nothing to the caller's bitmap.
     */
    private fun writeSacPhone(
        ticketPrintData: TicketPrintData,
        bitmapGenerator: IBitmapGenerator
    ): List<Observable<BitmapActionResult>> {
        val bitmapList = mutableListOf<Observable<BitmapActionResult>>()

        with(bitmapGenerator) {
            if (ticketPrintData.sacPhone.isNotEmpty()) {
                bitmapList += writeLineAlignedCenter("SAC ${ticketPrintData.sacPhone}")
            }

            if (ticketPrintData.sacPhoneHearingLoss.isNotEmpty()) {
                // The hearing-loss line ends with a newline, leaving a blank line after it when it
                // is printed.
                bitmapList += writeLineAlignedCenter("Deficiente auditivo ${ticketPrintData.sacPhoneHearingLoss}\n")
            }
        }

        return bitmapList
    }

    /**
     * Used only by writeTest: accents are removed with stripAccents(false) before the text goes to
     * writeString, defaulting to NORMAL style.
     */
    private fun write(text: String, style: TextStyle = TextStyle.NORMAL) =
        printerActions.writeString(text.stripAccents(false), style)
}
