/*
 * Checks XmlSigner.sign on a small BP-e using the fiscal company's certificate from the ticketing
 * data JSON. company picks the first fiscal company, password reads its certificate password, and
 * pfx writes the Base64 certificate to a temporary file. sign takes the XML, that file, the
 * password and a QR code base URL, and returns the signed XML together with the QR code URL. parse
 * and signature read the result back; signature marks infBPe's Id as an ID before finding the
 * Signature element, so verification can resolve the reference.
 */
package br.com.fenrelix.guichedriver.certificate

import com.google.gson.JsonParser
import org.apache.xml.security.signature.XMLSignature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.io.File
import java.io.IOException
import java.net.URL
import java.security.Signature
import java.util.Base64
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The BP-e signature: enveloped XML signature of infBPe with the company's .pfx, and the signed QR code URL. On the
 * device, as the app runs: the signing library logs through the app's Android logging backend.
 */
@RunWith(RobolectricTestRunner::class)
class XmlSignerTest {

    /** The fiscal company's test certificate, as the ticketing API's stand-in hands it out. */
    private val company = JsonParser.parseString(File("stubs/standin/api/ticketing-data.json").readText())
        .asJsonObject["companies"].asJsonArray.map { it.asJsonObject }.first { it["fiscal"].asBoolean }
    private val password = company["certificatePassword"].asString
    /**
     * The signer takes a File, so the Base64 certificate is decoded into a temporary .pfx that is
     * deleted when the JVM exits.
     */
    private val pfx = File.createTempFile("company", ".pfx").apply {
        writeBytes(Base64.getDecoder().decode(company["certificate"].asString))
        deleteOnExit()
    }

    /**
     * The bare 44-digit key; infBPe's Id carries it with a BPe prefix, and the QR code and
     * boardPassBPe are checked against it.
     */
    private val key = "35261244555666000199630020000005012044956583"
    /**
     * Indented on purpose: the signed output is asserted to contain no newline, so this
     * indentation has to be dropped before signing.
     */
    private val bpe = """
        <BPe xmlns="http://www.portalfiscal.inf.br/bpe">
          <infBPe versao="1.00" Id="BPe$key">
            <ide>
              <tpAmb>2</tpAmb>
            </ide>
            <infPassagem>
              <xLocOrig>Campinas</xLocOrig>
            </infPassagem>
          </infBPe>
        </BPe>""".trimIndent()

    private fun parse(xml: String): Document = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        .newDocumentBuilder().parse(xml.byteInputStream())

    /**
     * Must be called on each newly parsed Document, since the ID marking belongs to that DOM and
     * checkSignatureValue needs it to resolve the Id reference.
     */
    private fun signature(doc: Document): XMLSignature {
        (doc.getElementsByTagName("infBPe").item(0) as Element).setIdAttribute("Id", true)
        return XMLSignature(doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature").item(0) as Element, "")
    }

    @Test
    fun signedBpeVerifiesAndAnyLaterChangeBreaksIt() {
        // The base URL's query ?p=old is not kept: the returned URL starts with a query built from
        // the key and tpAmb.
        val (signed, qrCode) = XmlSigner().sign(bpe, pfx, password, URL("https://bpe.sefaz.example/qrcode?p=old"))
        val doc = parse(signed)
        val signature = signature(doc)
        val certificate = signature.keyInfo.x509Certificate
        assertTrue(signature.checkSignatureValue(certificate))
        assertFalse("indentation is removed before signing", signed.contains("\n"))

        // the QR code carries the key, the environment and the key signed with the same certificate
        assertTrue(qrCode, qrCode.startsWith("https://bpe.sefaz.example/qrcode?chBPe=$key&tpAmb=2&sign="))
        val keySignature = Base64.getDecoder().decode(qrCode.substringAfter("&sign="))
        // The sign value is the key's bytes signed with SHA1withRSA by the certificate's private
        // key, so it verifies with the public certificate.
        assertTrue(Signature.getInstance("SHA1withRSA").apply { initVerify(certificate); update(key.toByteArray()) }
            .verify(keySignature))
        assertEquals(qrCode, doc.getElementsByTagName("qrCodBPe").item(0).textContent)
        // Sixteen asterisks followed by the 44-digit key make 60 characters.
        assertEquals("*".repeat(16) + key, doc.getElementsByTagName("boardPassBPe").item(0).textContent)

        // Parsed again so the change does not touch doc; changing one city inside infBPe is enough
        // for verification to fail.
        val tampered = parse(signed)
        tampered.getElementsByTagName("xLocOrig").item(0).textContent = "Limeira"
        assertFalse(signature(tampered).checkSignatureValue(certificate))
    }

    /**
     * A wrong certificate password must raise IOException, the type this test expects, instead of
     * returning a signed result.
     */
    @Test(expected = IOException::class)
    fun aWrongCertificatePasswordIsRefused() {
        XmlSigner().sign(bpe, pfx, "not-the-password", URL("https://bpe.sefaz.example/qrcode"))
    }
}
