/*
 * Signs a BPe-style XML document with the first private key in a PKCS#12 file and returns the
 * signed XML with a verification URL. sign parses the input, strips whitespace-only text nodes,
 * loads the key and certificate, then adds an infBPeSupl block before the enveloped RSA-SHA1
 * signature. Both the supplement and the signature are appended to the document element, so the
 * Signature element always follows infBPeSupl. The signature reference points at the first infBPe
 * element through its existing Id attribute. That attribute also yields the ticket key used for
 * the QR text and the board pass.
 */
package br.com.fenrelix.guichedriver.certificate

import java.io.File
import java.io.FileInputStream
import java.io.StringWriter
import java.net.URL
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.X509Certificate
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.apache.xml.security.Init
import org.apache.xml.security.signature.XMLSignature
import org.apache.xml.security.transforms.Transforms
import org.apache.xml.security.utils.Base64
import org.apache.xml.security.utils.ElementProxy
import org.w3c.dom.Document
import org.w3c.dom.Element

class XmlSigner {

    companion object {
        private const val SIGN_TAG_NAME = "infBPe"
    }

    fun sign(
        input: String,
        certificateFile: File,
        password: String,
        verifyUrl: URL
    ) : Pair<String, String> {
        // Keep Base64 values in the signature free of line breaks
        System.setProperty("org.apache.xml.security.ignoreLineBreaks", "true")
        // Initialize the XML security library
        Init.init()
        // Explicity sets the default prefix for the xmlns
        ElementProxy.setDefaultPrefix("http://www.w3.org/2000/09/xmldsig#", "")
        // Indentation is removed before signing so the canonicalized content matches the
        // whitespace-free output that is later serialized.
        var doc = getDocument(input)
        // Remove all currently existing indentation
        removeIndentation(doc.documentElement)

        // Load the KeyStore and get the signing key and certificate.
        val keyStore = loadKeyStore(certificateFile, password)
        // The alias is the first key entry found, and the certificate is read from that same alias
        // so it matches the key.
        val (keyEntryKey, alias) = getPrivateKeyAndAlias(keyStore, password)
        val cert = keyStore.getCertificate(alias) as X509Certificate

        // This must run before createSignature, because it reads the Id and tpAmb values and
        // appends a node to the document.
        val supplementaryInformation =
            createSupplementaryInformation(doc, keyEntryKey, verifyUrl)

        // Sign XML with the key
        createSignature(doc, cert, keyEntryKey)

        // The first value is the signed XML and the second is the verification URL placed in
        // qrCodBPe.
        return transformDocumentToString(doc) to supplementaryInformation
    }

    private fun createSignature(
        doc: Document,
        cert: X509Certificate,
        keyEntryKey: PrivateKey
    ) {
        // Only the first infBPe element is signed; if there is none, item(0) is null and the cast
        // throws.
        val signTarget = getSignTargetElement(doc)
        // Add Id="..." to signTarget
        signTarget.setIdAttribute("Id", true)
        val id = signTarget.getAttribute("Id")

        // Create a new XMLSignature object with the SignatureMethod URI
        val signature = XMLSignature(
            doc,
            null,
            "http://www.w3.org/2000/09/xmldsig#rsa-sha1"
        )

        // Add a Reference with an ENVELOPED transform
        val referenceResource = "#$id"
        val transforms = Transforms(doc)
        transforms.addTransform("http://www.w3.org/2000/09/xmldsig#enveloped-signature")
        transforms.addTransform("http://www.w3.org/TR/2001/REC-xml-c14n-20010315")
        signature.addDocument(
            referenceResource,
            transforms,
            "http://www.w3.org/2000/09/xmldsig#sha1"
        )

        // Add a KeyInfo containing the X509Certificate
        signature.addKeyInfo(cert)
        // Signing digests the referenced element, so the element must still be detached from the
        // Signature at this point.
        signature.sign(keyEntryKey)

        // Append the XMLSignature element to the document element
        doc.documentElement.appendChild(signature.element)
    }

    private fun getDocument(
        input: String
    ): Document {
        val dbf = DocumentBuilderFactory.newInstance()
        // Namespace awareness is needed so the xmldsig elements and attributes are handled with
        // their namespace URIs.
        dbf.isNamespaceAware = true
        // Do not resolve external entities or DTDs
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        } catch (e: ParserConfigurationException) {
            // The parser does not support these features
        }
        dbf.isExpandEntityReferences = false
        return dbf.newDocumentBuilder().parse(input.byteInputStream())
    }

    private fun getSignTargetElement(
        doc: Document
    ) = doc.getElementsByTagName(SIGN_TAG_NAME).item(0) as Element

    private fun loadKeyStore(
        certificateFile: File,
        password: String
    ) = FileInputStream(certificateFile).use { fis ->
        val keyStore = KeyStore.getInstance("pkcs12")
        keyStore.load(fis, password.toCharArray())
        keyStore
    }

    private fun getPrivateKeyAndAlias(
        keyStore: KeyStore,
        password: String
    ): Pair<PrivateKey, String> {
        // If no alias is a key entry, the loop never assigns privateKeyEntry and reading it at the
        // return throws.
        lateinit var privateKeyEntry: KeyStore.PrivateKeyEntry
        lateinit var alias: String
        val aliases = keyStore.aliases()
        while (aliases.hasMoreElements()) {
            alias = aliases.nextElement()
            if (keyStore.isKeyEntry(alias)) {
                val pwdProt = KeyStore.PasswordProtection(
                    password.toCharArray()
                )
                // The store password is reused as the key password, and the cast fails for
                // secret-key entries.
                privateKeyEntry = keyStore.getEntry(
                    alias,
                    pwdProt
                ) as KeyStore.PrivateKeyEntry
                break
            }
        }
        return privateKeyEntry.privateKey to alias
    }

    private fun transformDocumentToString(
        doc: Document
    ): String {
        val strWriter = StringWriter()
        // A default transformer adds no indentation, so the output keeps the whitespace-free form
        // that was signed.
        TransformerFactory.newInstance().newTransformer().transform(DOMSource(doc), StreamResult(strWriter))
        return strWriter.toString()
    }

    /**
     * Walks the tree recursively and deletes text nodes made only of spaces, newlines and tabs.
     * Empty text counts too, but any other character, including '\r', keeps the node.
     */
    private fun removeIndentation(
        parentNode: org.w3c.dom.Element
    ) {
        // Nodes are collected first and removed afterwards, because removing them during the loop
        // would shift the live NodeList indices and skip siblings.
        val toRemove = mutableListOf<org.w3c.dom.Node>()
        for(index in 0 until parentNode.childNodes.length) {
            val node = parentNode.childNodes.item(index)
            if(node.nodeType == org.w3c.dom.Node.TEXT_NODE) {
                val nodeValue = parentNode.childNodes.item(index).nodeValue
                var onlyIndentation = true
                for(char in nodeValue) {
                    if(char !in listOf(' ', '\n', '\t')) {
                        onlyIndentation = false
                        break
                    }
                }
                if(onlyIndentation) {
                    toRemove.add(parentNode.childNodes.item(index))
                }
            }
        }
        for(node in toRemove) {
            parentNode.removeChild(node)
        }
        // The recursion runs after the removal, so it visits only the remaining children and
        // descends into elements only.
        for(index in 0 until parentNode.childNodes.length) {
            val node = parentNode.childNodes.item(index)
            if(node.nodeType == org.w3c.dom.Node.ELEMENT_NODE) {
                removeIndentation(parentNode.childNodes.item(index) as org.w3c.dom.Element)
            }
        }
    }

    private fun createSupplementaryInformation(
        document: Document,
        key: PrivateKey,
        verifyUrl: URL
    ): String {
        val signTarget = getSignTargetElement(document)
        val signTargetId = signTarget.getAttribute("Id")
        // Drops the first three characters of the Id, so "ABC12345" gives "12345". An Id shorter
        // than three characters throws.
        val ticketKey = signTargetId.substring(3)
        val tpAmbNode = document.documentElement.getElementsByTagName("tpAmb").item(0)
        // Takes the text of the first tpAmb element anywhere under the root and assumes its first
        // child is a text node.
        val environmentType = tpAmbNode.childNodes.item(0).nodeValue
        // The ticket key string is signed separately with SHA1withRSA, independently of the XML
        // signature.
        val signature = signTicketKey(ticketKey, key)
        val verificationUrl =
            generateVerificationUrl(verifyUrl, ticketKey, environmentType, signature)
        val documentElement = document.documentElement

        val supplementaryInformationNode = document.createElement("infBPeSupl")
        val qrCodeNode = document.createElement("qrCodBPe")
        qrCodeNode.appendChild(document.createTextNode(verificationUrl))
        supplementaryInformationNode.appendChild(qrCodeNode)
        val boardPassNode = document.createElement("boardPassBPe")
        boardPassNode.appendChild(
            document.createTextNode(generateBoardPass(ticketKey))
        )
        supplementaryInformationNode.appendChild(boardPassNode)
        documentElement.appendChild(supplementaryInformationNode)
        return verificationUrl
    }

    private fun signTicketKey(
        ticketKey: String,
        key: PrivateKey
    ): String {
        // Signs the ticket key's bytes in the platform default charset and returns them as Base64.
        val privateSignature = Signature.getInstance("SHA1withRSA")
        privateSignature.initSign(key)
        privateSignature.update(ticketKey.toByteArray())

        val signature = privateSignature.sign()
        return Base64.encode(signature)
    }

    private fun generateVerificationUrl(
        verifyUrl: URL,
        ticketKey: String,
        environmentType: String,
        signature: String
    ): String {
        val rawUrl = verifyUrl.toExternalForm()
        // Any query already on verifyUrl is discarded. For example, "p?x=1" with key K, type E and
        // signature S becomes "p?chBPe=K&tpAmb=E&sign=S".
        return rawUrl.split("?")[0] +
                "?chBPe=$ticketKey" +
                "&tpAmb=$environmentType" +
                "&sign=$signature"
    }

    /**
     * Left-pads the key with '*' to 60 characters, so a 44-character key gains 16 asterisks; keys
     * of 60 or more characters are returned unchanged.
     */
    private fun generateBoardPass(
        ticketKey: String
    ) = ticketKey.padStart(60, '*')

}
