/*
 * Sells one ticket for cash on the fiscal SERRA travel and checks what the sale leaves behind. The
 * ticket's series and number come from the SP stock, and the ticket carries a BP-e key and a QR
 * code URL. The BP-e XML holds the buyer and the payment, plus an enveloped XML signature that
 * verifies with the certificate it carries. The flow goes from SellSummaryActivity through the
 * payment-type dialog to ChangeMoneyActivity and PaymentSucceededActivity, each step waiting on
 * the one before. The ticket is then reloaded from TravelRepository, and its printed text is read
 * from the print directory.
 */
package br.com.fenrelix.guichedriver.certificate

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.Stock
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.sellticket.changemoney.ChangeMoneyActivity
import br.com.fenrelix.guichedriver.sellticket.opened
import br.com.fenrelix.guichedriver.sellticket.paymentsucceeded.PaymentSucceededActivity
import br.com.fenrelix.guichedriver.sellticket.sellsummary.SellSummaryActivity
import br.com.fenrelix.guichedriver.sellticket.tap
import br.com.fenrelix.guichedriver.shared.database.StockRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.tapItem
import org.apache.xml.security.signature.XMLSignature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.w3c.dom.Element
import java.io.File
import java.util.Base64
import javax.xml.parsers.DocumentBuilderFactory

/** On a fiscal travel: the sale's tickets take stock numbers and carry a BP-e signed with the company's certificate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class FiscalSaleTest {

    @Before
    fun startServers() = StandIns.start()

    @Test
    fun cashSaleOnAFiscalTravelIssuesTicketsWithASignedBpe() {
        // Sale.travel gives the SERRA travel's primary key, used both to build the summary and to
        // reload the travel after the sale.
        val travel = Sale.travel(Sale.Service.SERRA)
        val price = TravelRepository().findByPrimaryKey(travel)!!.prices.single() // Campinas - Poços de Caldas, 68,00
        // Passenger document RG778899 and name Bia Nunes enter the sale here; the name is checked
        // again in the XML and in the printout.
        val summary = Robolectric.buildActivity(SellSummaryActivity::class.java, SellSummaryActivity.newIntent(
            RuntimeEnvironment.getApplication(), travel, price, "RG778899", "Bia Nunes", true, null)).setup().get()
        summary.tap(R.id.go_to_payment_button)
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() != null })
        // Payment type 0 is the one that leads to ChangeMoneyActivity, the cash screen.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.payment_types_recycler_view).tapItem(0)

        val cash = summary.opened<ChangeMoneyActivity>()
        // Two fifties make 100,00 received; the 69,50 charged is above the 68,00 price and is the
        // same amount the XML's vPgto holds.
        cash.tap(R.id.plus_fifty)
        cash.tap(R.id.plus_fifty)
        assertEquals("R$ 30,50", cash.findViewById<TextView>(R.id.change_value_text).text.toString()) // 100,00 - 69,50
        cash.tap(R.id.finish_button)
        // The sale reaches PaymentSucceededActivity before the travel and its ticket are reloaded.
        summary.opened<PaymentSucceededActivity>()

        val ticket = TravelRepository().findByPrimaryKey(travel)!!.tickets.single()
        // the SP stock of the company's series 2 was at 500
        assertEquals("2", ticket.serie)
        // The stock's current value moved from 500 to 501, and that same value became the ticket
        // number.
        assertEquals(501L, ticket.number)
        assertEquals(501L, StockRepository().findAll(Stock::class.java).single { it.uf == "SP" }.current)
        // The key is stored with a BPe prefix, the same form as the infBPe Id checked below; the
        // bare key is what goes into the QR code URL.
        val key = ticket.bpeKey!!.removePrefix("BPe")
        // The pattern leaves free only the four digits after the first two and the final nine;
        // every other digit of the key is fixed.
        assertTrue(key, Regex("35\\d{4}44555666000199630020000005012\\d{9}").matches(key))
        // The URL carries the bare key and tpAmb=2, then a sign value that this test does not
        // verify.
        assertTrue(ticket.qrCodeUrl!!, ticket.qrCodeUrl!!.startsWith(
            "https://bpe-homologacao.sefaz.example/sp/qrcode?chBPe=$key&tpAmb=2&sign="))

        // The BP-e XML is kept Base64-encoded; it is parsed namespace-aware so the Signature
        // element can be found by its namespace.
        val xml = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .parse(Base64.getDecoder().decode(ticket.bpeXmlBase64).inputStream())
        val infBPe = xml.getElementsByTagName("infBPe").item(0) as Element
        assertEquals(ticket.bpeKey, infBPe.getAttribute("Id"))
        // The second xNome element in the document holds the passenger's name.
        assertEquals("Bia Nunes", xml.getElementsByTagName("xNome").item(1).textContent)
        assertEquals("69.50", xml.getElementsByTagName("vPgto").item(0).textContent)
        // Marks Id as an ID attribute so the signature's reference to infBPe resolves; a parsed
        // DOM without a schema does not know which attributes are IDs.
        infBPe.setIdAttribute("Id", true)
        // The empty string is the base URI given to XMLSignature.
        val signature = XMLSignature(xml.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature").item(0) as Element, "")
        val certificate = signature.keyInfo.x509Certificate
        // The certificate's subject must contain the digit run 44555666000199 that the key pattern
        // also holds.
        assertTrue(certificate.subjectX500Principal.name, certificate.subjectX500Principal.name.contains("44555666000199"))
        assertTrue(signature.checkSignatureValue(certificate))

        // The Leopardo printer output is written to leopardo-printer.txt under the directory in
        // the guichedriver.print.dir property.
        val printed = File(System.getProperty("guichedriver.print.dir"), "leopardo-printer.txt").readText()
        assertTrue(printed, printed.contains("Bia Nunes") && printed.contains(key.chunked(4).joinToString(" ")) || printed.contains(key))
    }
}
