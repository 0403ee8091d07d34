/*
 * Builds, signs and stores the electronic ticket data for a sold ticket when its travel is fiscal.
 * generateElectronicTicket loads the company, leg stops, bus line and payment type from the
 * repositories, derives the access key with createId, and fills a per-company, per-state Chunk
 * template through createChunk. The rendered XML goes to signTicket, which signs it with the
 * company's PFX certificate from the app files directory and writes the Base64 XML, QR code URL,
 * key and public search URL back onto the same Ticket object. No work or lookup runs until the
 * returned Observable is subscribed.
 */
package br.com.fenrelix.guichedriver.certificate

import android.content.Context

import br.com.fenrelix.guichedriver.certificate.util.Mod11Generator
import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.model.Subsidiary
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.PaymentTypeRepository
import br.com.fenrelix.guichedriver.shared.utils.DateTimeConverter

import com.x5.template.Chunk
import com.x5.template.Theme

import java.io.StringWriter
import java.net.URL
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.joda.time.DateTime

import rx.Observable

/**
 * Gera as informações d BPE do bilhete. O arquivo XML é gerado e assinado
 * com o certificado da empresa. A chave do BPe é gerada e mod11 também é feito.
 *
 * Método público principal é o generateElectronicTicket.
 */
class ElectronicTicketGenerator(private val context: Context,
                                private val legStopRepository: LegStopRepository = LegStopRepository(),
                                private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
                                private val busLineRepository: BusLineRepository = BusLineRepository(),
                                private val paymentTypeRepository: PaymentTypeRepository = PaymentTypeRepository(),
                                private val bpeDefaultDateTimeConverter: DateTimeConverter
                                = DateTimeConverter(arrayOf("yyyy-MM-dd'T'HH:mm:ssZZ")),
                                private val bpeCodeDateTimeConverter: DateTimeConverter
                                = DateTimeConverter(arrayOf("yyMM")),
                                private val mod11Generator: Mod11Generator = Mod11Generator(),
                                private val xmlSigner: XmlSigner = XmlSigner(),
                                private val base64Wrapper: Base64Wrapper = Base64Wrapper()) {

    /**
     * Outcome emitted by generateElectronicTicket; both of its branches emit SUCCESS, and failures
     * arrive as Observable errors instead.
     */
    enum class Result {
        SUCCESS, FAIL
    }

    /**
     * Método para gerar o bilhete eletrônico. Verifica se o Travel.fiscal é false,
     * em caso contrário chama a gerar o XML, buscar e assinar o certificado, etc.
     */
    fun generateElectronicTicket(travel: Travel, ticket: Ticket) : Observable<Result> {
        // Only an explicit false skips generation; a null fiscal flag falls through to the else
        // branch and the ticket is processed as fiscal.
        return if(travel.fiscal == false) {
            Observable.just(Result.SUCCESS)
        } else {
            // fromCallable defers all repository reads, rendering and signing until subscription,
            // so any exception thrown inside (a !! on a missing id or record, or first finding no
            // match) is delivered to the subscriber's onError.
            Observable
                .fromCallable {
                    val companyData = companyDataRepository.findById(ticket.companyId!!)!!

                    val originLegStop = legStopRepository.findLegStopById(ticket.originLegStopTicketId!!)!!
                    val destinationLegStop = legStopRepository.findLegStopById(ticket.destinationLegStopTicketId!!)!!

                    val sellDateTime = DateTime(ticket.sellTimestamp)

                    // The subsidiary whose uf equals the ticket's state issues the document; its
                    // CNPJ and city code feed both the key and the emitter section of the XML.
                    val subsidiary = companyData.subsidiaries.first { it.uf == ticket.state }
                    val bpeId = createId(sellDateTime, subsidiary, ticket)

                    // The per-state BPe settings supply the public search URL here; signTicket
                    // repeats the same lookup to read the QR code URL.
                    val bpeApi = companyData.bpe.first { ticket.state == it.state }
                    val publicSearchUrl = bpeApi.urlPublicSearch

                    val expirationDateTime = DateTime(ticket.expirationTimestamp)
                    val travelDateTime = travel.dateTime!!.toDateTime()
                    val busLine = busLineRepository.findBusLineById(travel.busLineId!!)!!
                    val paymentType = paymentTypeRepository.findById(ticket.paymentTypeId!!)!!

                    val bpeXmlNotSigned = createXmlNotSigned(
                        travel,
                        ticket,
                        companyData,
                        originLegStop,
                        destinationLegStop,
                        subsidiary,
                        sellDateTime,
                        travelDateTime,
                        expirationDateTime,
                        busLine,
                        paymentType,
                        bpeId)

                    // Signing must follow rendering because the signer works on the finished XML
                    // text; it mutates the ticket passed in rather than returning a value.
                    signTicket(bpeXmlNotSigned, ticket, companyData, bpeId, publicSearchUrl)

                    Result.SUCCESS
                }
        }
    }

    /**
     * Cria o XML não assinado para as informações do BPe, para depois ser assinado com o certificado.
     */
    private fun createXmlNotSigned(travel: Travel,
                                   ticket: Ticket,
                                   companyData: CompanyData,
                                   originLegStop: LegStop,
                                   destinationLegStop: LegStop,
                                   subsidiary: Subsidiary,
                                   sellDateTime: DateTime,
                                   travelDateTime: DateTime,
                                   expirationDateTime: DateTime,
                                   busLine: BusLine,
                                   paymentType: PaymentType,
                                   bpeId: String): String {
        // Rendering into a StringWriter keeps the whole XML in memory as a String for the signer.
        val outputWriter = StringWriter()
        val chunk = createChunk(travel, ticket, companyData, originLegStop, destinationLegStop, subsidiary, sellDateTime, travelDateTime, expirationDateTime, busLine, paymentType, bpeId)
        chunk.render(outputWriter)
        return outputWriter.toString()
    }

    /**
     * Cria a parte principal do Chunk template para poder montar o XML com as informações correspondentes.
     */
    private fun createChunk(travel: Travel,
                            ticket: Ticket,
                            companyData: CompanyData,
                            originLegStop: LegStop,
                            destinationLegStop: LegStop,
                            subsidiary: Subsidiary,
                            sellDateTime: DateTime,
                            travelDateTime: DateTime,
                            expirationDateTime: DateTime,
                            busLine: BusLine,
                            paymentType: PaymentType,
                            bpeId: String): Chunk {

        // The template is resolved from the app files directory and named after company and state,
        // e.g. company id 7 selling in state "SP" renders template "7-SP".
        val dataTemplate = Theme(context.filesDir.absolutePath, "template", "template").makeChunk("${ticket.companyId}-${ticket.state}")

        // The same "BPe"-prefixed key is later stored in ticket.bpeKey, so the XML and the ticket
        // hold identical identifiers.
        dataTemplate.set("bpeId", "BPe$bpeId")

        val ideChunk = Chunk()

        // The first two characters of the subsidiary city code, e.g. "3550308" gives "35",
        // matching the first field of the key built in createId.
        ideChunk["cUF"] = subsidiary.cityCode!!.substring(0, 2)
        ideChunk["tpAmb"] = subsidiary.environmentType!!
        ideChunk["bpeSerie"] = ticket.serie
        ideChunk["bpeNumber"] = ticket.number
        ideChunk["randomCode"] = ticket.ticketCode
        // The last character of the key is the mod11 check digit appended by createId.
        ideChunk["randomCodeVerifierDigit"] = bpeId.last()
        ideChunk["transportMode"] = companyData.transportMode
        ideChunk["emissionDateTime"] = bpeDefaultDateTimeConverter.convertToString(sellDateTime)
        ideChunk["appVersion"] = appVersionDescription
        ideChunk["cityUFCodeBegin"] = originLegStop.bpeUFCode
        ideChunk["cityCodeBegin"] = originLegStop.bpeCityCode
        ideChunk["cityUFCodeEnd"] = destinationLegStop.bpeUFCode
        ideChunk["cityCodeEnd"] = destinationLegStop.bpeCityCode

        // The contingency timestamp comes from when the travel was opened, not from the sale time.
        val contingencyDateTime = DateTime(travel.openedTimestamp)
        ideChunk["contingencyDateTime"] = bpeDefaultDateTimeConverter.convertToString(contingencyDateTime)

        dataTemplate.set("ide", ideChunk)

        val emitChunk = Chunk()

        emitChunk["cnpj"] = subsidiary.cnpj
        emitChunk["ie"] = subsidiary.ie
        emitChunk["socialName"] = subsidiary.socialName
        emitChunk["tradeName"] = subsidiary.tradeName
        emitChunk["im"] = subsidiary.im
        emitChunk["cnae"] = companyData.cnae
        emitChunk["tributaryCode"] = companyData.crt
        emitChunk["tar"] = companyData.tar

        val addressChunk = Chunk()

        addressChunk["place"] = subsidiary.address
        addressChunk["number"] = subsidiary.addressNumber
        addressChunk["district"] = subsidiary.district
        addressChunk["cityCode"] = subsidiary.cityCode
        addressChunk["cityName"] = subsidiary.cityName
        addressChunk["cityPostalCode"] = subsidiary.cep
        addressChunk["cityUF"] = subsidiary.uf
        addressChunk["phone"] = subsidiary.phone
        addressChunk["email"] = subsidiary.email

        emitChunk["address"] = addressChunk

        dataTemplate.set("emit", emitChunk)

        val ticketChunk = Chunk()

        ticketChunk["originCode"] = originLegStop.code
        ticketChunk["originName"] = originLegStop.name?.trim()
        ticketChunk["destinationCode"] = destinationLegStop.code
        ticketChunk["destinationName"] = destinationLegStop.name?.trim()

        // Boarding time is the later of sale and departure; a ticket sold at 10:30 for a 10:00
        // trip reports 10:30, one sold at 09:00 reports 10:00.
        ticketChunk["boardingDateTime"] = bpeDefaultDateTimeConverter.convertToString(if (sellDateTime <= travelDateTime) travelDateTime else sellDateTime)
        ticketChunk["expirationDateTime"] = bpeDefaultDateTimeConverter.convertToString(expirationDateTime)

        // Passenger data is all or nothing: if either name or document is null or empty, neither
        // is sent.
        val thereIsNameOrDocumentNotFilled = ticket.hasNameOrDocumentNotFilled()

        val passengerChunk: Chunk?

        if(thereIsNameOrDocumentNotFilled) {
            passengerChunk = null
        } else {
            passengerChunk = Chunk()
            passengerChunk["name"] = ticket.name
            passengerChunk["documentNumber"] = ticket.document
        }

        // With a null chunk, setOrDelete leaves the passenger tag unset instead of emitting an
        // empty passenger block.
        ticketChunk.setOrDelete("passenger", passengerChunk)

        dataTemplate.set("ticket", ticketChunk)

        val travelChunk = Chunk()

        travelChunk["code"] = busLine.id
        travelChunk["name"] = busLine.name?.trim()
        travelChunk["serviceType"] = busLine.bpeServiceType
        travelChunk["dateTime"] = bpeDefaultDateTimeConverter.convertToString(travelDateTime)
        travelChunk["busLinePrefix"] = busLine.prefix

        dataTemplate.set("travel", travelChunk)

        val pricingChunk = Chunk()

        // Every price goes through formatDoublePrice, so amounts render with two decimals and a
        // dot separator regardless of device locale.
        pricingChunk["value"] = ticket.priceInformation!!.subtotal.formatDoublePrice()
        pricingChunk["discount"] = ticket.priceInformation!!.discount.formatDoublePrice()
        pricingChunk.setOrDelete("discountType", ticket.priceInformation!!.bpeDiscountType)
        pricingChunk["paymentValue"] = ticket.priceInformation!!.total.formatDoublePrice()
        // Change given is always reported as zero.
        pricingChunk["changeValue"] = 0.0.formatDoublePrice() // Troco -> 0.0
        pricingChunk["ticketType"] = ticket.ticketTypeId

        val componentChunk = Chunk()

        componentChunk["base"] = ticket.priceInformation!!.base.formatDoublePrice()
        componentChunk["toll"] = ticket.priceInformation!!.toll.formatDoublePrice() // Pedágio
        componentChunk["boardTax"] = ticket.priceInformation!!.boardTax.formatDoublePrice()
        componentChunk["insurance"] = ticket.priceInformation!!.insurance.formatDoublePrice() // Seguro
        componentChunk["others"] = ticket.priceInformation!!
            .calculateOthers()
            .formatDoublePrice()

        pricingChunk["component"] = componentChunk

        dataTemplate.set("pricing", pricingChunk)

        val icmsChunk = Chunk()

        icmsChunk["tagName"] = ticket.priceInformation!!.icmsTagName
        icmsChunk["classification"] = ticket.priceInformation!!.icmsTaxClassification
        // Base, rate and tax value use setOrDelete so a null amount drops the tag instead of
        // rendering a blank value.
        icmsChunk.setOrDelete("bc", ticket.priceInformation!!.icmsVlCalculateBase.formatDoublePrice())
        icmsChunk.setOrDelete("aliquotPercentage", ticket.priceInformation!!.icmsPercentTax.formatDoublePrice())
        icmsChunk.setOrDelete("value", ticket.priceInformation!!.icmsVlTax.formatDoublePrice())
        icmsChunk["reductionPercentage"] = ticket.priceInformation!!.icmsPcReductionCalculationBase.formatDoublePrice()
        // The same ICMS tag name fills both tagName and tagNameRedBC.
        icmsChunk["tagNameRedBC"] = ticket.priceInformation!!.icmsTagName
        // Unlike value above, the total falls back to 0.0 so this field is always rendered, e.g. a
        // null tax gives "0.00".
        icmsChunk["totalValue"] = (ticket.priceInformation!!.icmsVlTax ?: 0.0)
            .formatDoublePrice()

       dataTemplate.set("icms", icmsChunk)

        val paymentChunk = Chunk()

        paymentChunk["code"] = paymentType.bpePaymentCode
        // The payment amount equals the ticket total used for paymentValue in the pricing section.
        paymentChunk["value"] = (ticket.priceInformation!!.total).formatDoublePrice()
        paymentChunk["type"] = paymentType.type

        dataTemplate.set("payment", paymentChunk)

        return dataTemplate
    }

    /**
     * True when either field is null or empty, which suppresses the passenger chunk.
     */
    private fun Ticket.hasNameOrDocumentNotFilled(): Boolean {
        return name.isNullOrEmpty() || document.isNullOrEmpty()
    }

    /**
     * Null stays null so setOrDelete can drop the tag; otherwise 12.5 becomes "12.50" and 3.456
     * becomes "3.46".
     */
    private fun Double?.formatDoublePrice(): String? =
        this?.let {
            priceFormat.format(it)
        }

    /**
     * Cria o id da BPe: UF, data (yyMM), CNPJ, modelo, série, número, tipo de emissão,
     * código numérico e dígito verificador mod11.
     */
    private fun createId(sellDateTime: DateTime, subsidiary: Subsidiary, ticket: Ticket): String {
        // Fields are concatenated without separators, so the fixed widths below keep each one in
        // its position.
        val bpeStatusCode = subsidiary.cityCode!!.substring(0, 2)
        // The yyMM converter turns a sale in March 2024 into "2403".
        val bpeDate = bpeCodeDateTimeConverter.convertToString(sellDateTime)!!
        val cnpj = subsidiary.cnpj!!
        val modelCode = "63" // BPe é o modelo 63
        // Zero padding fixes widths: serie "1" becomes "001", number 42 becomes "000000042",
        // ticketCode "1234" becomes "00001234"; longer values are not truncated.
        val serie = ticket.serie!!.padStart(3, '0')
        val ticketNumber = ticket.number!!.toString().padStart(9, '0')
        val bpeType = "2"
        val randomCode = ticket.ticketCode!!.padStart(8, '0')

        // With a 14-character CNPJ the body is 2+4+14+2+3+9+1+8 = 43 characters, and the appended
        // check digit makes 44.
        val bpeIdWithoutVerifyDigit = "$bpeStatusCode$bpeDate$cnpj$modelCode$serie$ticketNumber$bpeType$randomCode"
        return bpeIdWithoutVerifyDigit + mod11Generator.getVerifierDigit(bpeIdWithoutVerifyDigit)
    }

    /**
     * Takes the rendered XML and stores the signed results on the ticket; the certificate file and
     * password must exist or the !! and signer calls throw inside the Observable.
     */
    private fun signTicket(bpeXmlNotSigned: String,
                           ticket: Ticket,
                           companyData: CompanyData,
                           bpeId: String,
                           publicSearchUrl: String?) {
        // Each company's certificate is expected at files/certificate/<companyId>.pfx inside app
        // storage.
        val certificateFile = context.filesDir
            .resolve("certificate")
            .resolve("${companyData.id!!}.pfx")

        val bpeApi = companyData.bpe.first { it.state == ticket.state }

        // The signer returns the signed XML and the QR code URL as a pair, built against the
        // state's QR code endpoint.
        val (bpeXmlSigned, qrCodeUrl) = xmlSigner.sign(bpeXmlNotSigned, certificateFile, companyData.certificatePassword!!, URL(bpeApi.urlQrCode!!))

        // The signed XML is kept Base64-encoded on the ticket rather than as raw text.
        ticket.bpeXmlBase64 = base64Wrapper.encode(bpeXmlSigned)
        ticket.qrCodeUrl = qrCodeUrl
        ticket.bpeKey = "BPe$bpeId"
        ticket.publicSearchUrl = publicSearchUrl
    }

    /**
     * Shared constants for every generator instance: the application version string written into
     * the ide section and the price format.
     */
    companion object {
        private const val appVersionDescription = "GDrv 1.44.0-3529"

        /**
         * Locale.US symbols force a dot decimal separator, and the "0.00" pattern forces exactly
         * two decimals with at least one integer digit.
         */
        private val priceFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    }
}
