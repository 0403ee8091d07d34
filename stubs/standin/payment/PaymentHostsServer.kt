/*
 * Stand-in for the payment SDK's remote hosts, which can't be had here: the activation/TMS server (server
 * date-time, activation status report, activation confirmation) and the authoriser (authorisation, capture,
 * cancellation and reversal). A small HTTPS server on 127.0.0.1 (JDK https server, JDK DOM for the XML the SDK
 * sends, Gson for the data file) answering under the paths the SDK transport builds from its base URL:
 * "<base>/datetime", "<base>/activation", "<base>/payment", "<base>/capture", "<base>/cancellation".
 * Point the SDK at it with the system property guichedriver.sdk.transport.url = baseUrl (auth and activation
 * modules) and stone.<endpoint>.url (legacy path: see [legacyUrls]).
 *
 * HTTPS because the SDK's legacy connector allows only TLS 1.2/1.3 connections: the server's key pair and a
 * self-signed certificate for 127.0.0.1 are made at start by the JDK's keytool, and [trustStore] holds that
 * certificate for the run to trust (javax.net.ssl.trustStore), as a device trusts its hosts' certificates.
 *
 * Answers are computed from the data file (payment-hosts-data.json beside this file: merchants by Stone code,
 * accepted card brands, approval limit) and from what the terminal sends: activations and confirmations are
 * checked against the merchants, authorisations against the card (Luhn check, expiry), the amount and the
 * activated merchant, and captures, cancellations and reversals against the transactions authorised before.
 * A card whose issuer the data file lists as unavailable (unavailableIssuerBins) gets a technical error (TECH,
 * 9111 issuer timeout). Declines: amount not positive (1013), PAN failing the Luhn check (1014), card expired
 * (1001), amount above approvalLimitCents (1016, insufficient funds). Lost messages, as on a dropped connection (system properties,
 * counts): guichedriver.payment.lose.answers breaks off the next authorisation answers on their way back,
 * guichedriver.payment.lose.cancellations drops the next cancellation/reversal requests unhandled.
 * The Authorization (HMAC) header of the activation messages is not checked: the client key is the host app's
 * secret, which this build doesn't hold.
 */
package standin.payment

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.w3c.dom.Element
import org.w3c.dom.Node
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.KeyStore
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.xml.parsers.DocumentBuilderFactory

class PaymentHostsServer(private val data: JsonObject) {

    /** One authorised (or declined) transaction as the authoriser keeps it. */
    data class Transaction(
        val initiatorKey: String,
        val acquirerKey: String,
        val merchantId: String,
        val amount: Long,
        val pan: String,
        val approved: Boolean,
        var captured: Boolean,
        var cancelled: Boolean = false,
        var reversed: Boolean = false
    )

    private var server: HttpServer? = null
    private val dateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss"

    /** Stone code -> merchant id (sale affiliation key) of each activation answered. */
    val activations = ConcurrentHashMap<String, String>()

    /** Merchant ids whose activation the terminal confirmed. */
    val confirmedMerchants: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Transactions by acquirer key, in the order they were authorised. */
    val transactions = LinkedHashMap<String, Transaction>()

    /** Every request as "METHOD path" followed by its body, for a run to read. */
    val requests = CopyOnWriteArrayList<String>()

    var baseUrl: String = ""
        private set

    /** The certificate of the server, in a PKCS12 store (password [TRUST_STORE_PASSWORD]). */
    val trustStore: File get() = tls.second

    fun start(port: Int = 0): String {
        val http = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.httpsConfigurator = HttpsConfigurator(tls.first)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, "text/plain", "Internal error: $e")
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        baseUrl = "https://127.0.0.1:${http.address.port}"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The legacy path's URL settings (stone.<endpoint>.url) for this server. */
    fun legacyUrls(): Map<String, String> = mapOf(
        "stone.tms.datetime.url" to "$baseUrl/datetime",
        "stone.tms.report.url" to "$baseUrl/activation",
        "stone.authorization.url" to "$baseUrl/payment",
        "stone.completion.url" to "$baseUrl/capture",
        "stone.cancellation.url" to "$baseUrl/cancellation"
    )

    // ---- routing ----

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val body = exchange.requestBody.readBytes().let { bytes ->
            if ("gzip".equals(exchange.requestHeaders.getFirst("Content-Encoding"), ignoreCase = true)) {
                java.util.zip.GZIPInputStream(ByteArrayInputStream(bytes)).readBytes()
            } else {
                bytes
            }
        }.toString(Charsets.UTF_8)
        requests.add("${exchange.requestMethod} ${exchange.requestURI}\n$body")

        when {
            path.endsWith("/datetime") && exchange.requestMethod == "GET" -> dateTime(exchange, query)
            exchange.requestMethod != "POST" -> reply(exchange, 405, "text/plain", "Method not allowed")
            path.endsWith("/activation") -> activation(exchange, body)
            path.endsWith("/payment") -> authorisation(exchange, body)
            path.endsWith("/capture") -> capture(exchange, body)
            path.endsWith("/cancellation") -> cancellation(exchange, body)
            else -> reply(exchange, 404, "text/plain", "Not found: $path")
        }
    }

    // ---- activation / TMS ----

    private fun dateTime(exchange: HttpExchange, query: Map<String, String>) {
        val code = query["AffiliationCode"].orEmpty()
        val answer = JsonObject()
        if (code.isBlank()) {
            answer.add("Data", null)
            answer.addProperty("Success", false)
            answer.add("MessageList", Gson().toJsonTree(listOf("AffiliationCode is required")))
        } else {
            answer.add("Data", JsonObject().apply { addProperty("DateTime", now()) })
            answer.addProperty("Success", true)
            answer.add("MessageList", Gson().toJsonTree(emptyList<String>()))
        }
        reply(exchange, 200, "application/json", answer.toString())
    }

    private fun activation(exchange: HttpExchange, body: String) {
        val document = parse(body) ?: return reply(exchange, 400, XML, rejection("PARS", "Request is not XML"))
        val exchangeId = text(document, "StsRpt", "Hdr", "XchgId")
        when {
            exchangeId == "549" || find(document, "Evt") != null -> confirmation(exchange, document)
            else -> statusReport(exchange, document)
        }
    }

    private fun statusReport(exchange: HttpExchange, document: Element) {
        val components = all(document, "POICmpnt")
        val merchantComponent = components.firstOrNull { child(it, "Tp")?.textContent?.trim() == "MRPR" }
        val stoneCode = merchantComponent?.let { child(child(it, "Id"), "Id")?.textContent?.trim() }.orEmpty()
        components.firstOrNull { child(it, "Tp")?.textContent?.trim() == "TERM" }
            ?: return reply(exchange, 200, XML, terminalRejection("PARS", "No terminal component in the report"))
        val merchant = merchants().firstOrNull { it.str("stoneCode") == stoneCode }
            ?: return reply(exchange, 200, XML, terminalRejection("UNKN", "Stone code $stoneCode not found"))

        val merchantId = merchant.str("saleAffiliationKey")
        activations[stoneCode] = merchantId
        // The terminal is known by the merchant's Stone code: the SDK keeps the id given here as the merchant's
        // Stone code (the data container's tid).
        val terminalId = stoneCode
        val address = merchant.getAsJsonObject("address") ?: JsonObject()
        val brands = data.getAsJsonArray("cardBrands")?.map { it.asJsonObject }.orEmpty()
        val xml = StringBuilder()
            .append("<?xml version='1.0' encoding='UTF-8'?>")
            .append("<Document xmlns=\"urn:AcceptorConfigurationUpdateV02.1\"><AccptrCfgtnUpd>")
            .append(header("551"))
            .append("<AccptrCfgtn><TermnlMgrId><Id>TMS-STANDIN</Id><Tp>TMGT</Tp></TermnlMgrId>")
            .append("<DataSet><Id><Nm>ACTIVATION</Nm><Tp>MRPR</Tp><Vrsn>1.1</Vrsn><CreDtTm>${now()}</CreDtTm></Id>")
            .append("<POIId><Id>${esc(terminalId)}</Id><Tp>OPOI</Tp><Issr>ACQR</Issr></POIId>")
            .append("<Cntt><MrchntParams>")
            .append(tag("Sak", merchantId))
            .append("<Adr>")
            .append(tag("StrtNm", address.str("street")))
            .append(tag("BldgNb", address.str("number")))
            .append(tag("AdrLine", address.str("complement")))
            .append(tag("DstrctNm", address.str("neighborhood")))
            .append(tag("PstCd", address.str("zipCode")))
            .append(tag("TwnNm", address.str("city")))
            .append(tag("CtrySubDvsn", address.str("state")))
            .append("</Adr>")
            .append(tag("CpnyNm", merchant.str("companyName")))
            .append(tag("IdCd", merchant.str("document")))
            .append(tag("Mcc", merchant.str("mcc")))
            .append("<Cntct>").append(tag("EmailAdr", merchant.str("email"))).append("</Cntct>")
            .append("</MrchntParams><TermnlParams><CrdBrdTbl>")
        brands.forEach {
            xml.append("<CrdBrd>").append(tag("Id", it.str("id"))).append(tag("Description", it.str("description")))
                .append(tag("BrandType", it.str("type"))).append("</CrdBrd>")
        }
        xml.append("</CrdBrdTbl></TermnlParams></Cntt></DataSet></AccptrCfgtn>")
            .append("<SctyTrlr><CnttTp>DATA</CnttTp></SctyTrlr></AccptrCfgtnUpd></Document>")
        reply(exchange, 200, XML, xml.toString())
    }

    private fun confirmation(exchange: HttpExchange, document: Element) {
        val merchantId = text(document, "StsRpt", "StsRpt", "POIId", "Id")
        val result = find(document, "Evt")?.let { child(it, "Rslt")?.textContent?.trim() }
        when {
            merchantId.isEmpty() || merchantId !in activations.values ->
                reply(exchange, 200, XML, terminalRejection("UNKN", "Merchant $merchantId was not activated"))
            result != "SUCC" ->
                reply(exchange, 200, XML, terminalRejection("RSLT", "Download not confirmed: $result"))
            else -> {
                confirmedMerchants.add(merchantId)
                // Nothing more to configure: an update with no data set.
                reply(
                    exchange, 200, XML,
                    "<?xml version='1.0' encoding='UTF-8'?><Document xmlns=\"urn:AcceptorConfigurationUpdateV02.1\">" +
                        "<AccptrCfgtnUpd>${header("552")}<AccptrCfgtn><TermnlMgrId><Id>TMS-STANDIN</Id>" +
                        "<Tp>TMGT</Tp></TermnlMgrId></AccptrCfgtn><SctyTrlr><CnttTp>DATA</CnttTp></SctyTrlr>" +
                        "</AccptrCfgtnUpd></Document>"
                )
            }
        }
    }

    // ---- authoriser ----

    private fun authorisation(exchange: HttpExchange, body: String) {
        val document = parse(body) ?: return reply(exchange, 200, XML, rejection("PARS", "Request is not XML"))
        val request = find(document, "AuthstnReq")
            ?: return reply(exchange, 200, XML, rejection("PARS", "No AuthstnReq"))
        val merchantId = text(request, "Envt", "Mrchnt", "Id", "Id")
        if (!knownMerchant(merchantId)) {
            return reply(exchange, 200, XML, rejection("UNKN", "Merchant $merchantId unknown or not activated"))
        }
        val pan = text(request, "Envt", "Card", "PlainCardData", "Pan")
        val expiry = text(request, "Envt", "Card", "PlainCardData", "XpryDt")
        val amountText = text(request, "Tx", "TxDtls", "TtlAmt")
        val txDateTime = text(request, "Tx", "TxId", "TxDtTm")
        val txRef = text(request, "Tx", "TxId", "TxRef")
        val initiatorKey = text(request, "Tx", "InitrTxId")
        val capture = text(request, "Tx", "TxCaptr").ifEmpty { "true" } == "true"
        val amount = amountText.toLongOrNull()

        val issuerUnavailable = unavailableIssuer(pan)
        val (approved, reason, message) = when {
            issuerUnavailable -> Triple(false, "9111", "EMISSOR INDISPONIVEL")
            amount == null || amount <= 0 -> Triple(false, "1013", "VALOR INVALIDO")
            pan.length !in 12..19 || !luhn(pan) -> Triple(false, "1014", "CARTAO INVALIDO")
            expired(expiry) -> Triple(false, "1001", "CARTAO VENCIDO")
            amount > approvalLimit() -> Triple(false, "1016", "SALDO INSUFICIENTE")
            else -> Triple(true, "0000", "APROVADA")
        }
        val acquirerKey = UUID.randomUUID().toString().replace("-", "").take(20)
        synchronized(transactions) {
            transactions[acquirerKey] = Transaction(
                initiatorKey, acquirerKey, merchantId, amount ?: 0, pan, approved, captured = approved && capture
            )
        }
        val authorisationCode = if (approved) authCode(acquirerKey) else "N/A"
        (if (lose(LOSE_ANSWERS_PROPERTY)) ::replyCut else ::reply)(
            exchange, 200, XML,
            "<?xml version='1.0' encoding='UTF-8'?><Document xmlns=\"urn:AcceptorAuthorisationResponseV02.1\">" +
                "<AccptrAuthstnRspn><Hdr><MsgFctn>AUTP</MsgFctn><PrtcolVrsn>2.0</PrtcolVrsn></Hdr><AuthstnRspn>" +
                "<Envt><Mrchnt><Id><Id>${esc(merchantId)}</Id></Id></Mrchnt></Envt>" +
                "<Tx><TxId>${tag("TxDtTm", txDateTime)}${tag("TxRef", txRef)}</TxId>" +
                "${tag("RcptTxId", acquirerKey)}<TxDtls>${tag("TtlAmt", amountText)}</TxDtls></Tx>" +
                "<TxRspn><AuthstnRslt>${tag("AuthstnCd", authorisationCode)}" +
                "<CmpltnReqrd>${approved && !capture}</CmpltnReqrd>" +
                "<RspnToAuthstn><Rspn>${if (approved) "APPR" else if (issuerUnavailable) "TECH" else "DECL"}</Rspn>${tag("RspnRsn", reason)}" +
                "</RspnToAuthstn></AuthstnRslt><Actn><MsgToPres>${tag("MsgCntt", message)}</MsgToPres></Actn>" +
                "</TxRspn></AuthstnRspn></AccptrAuthstnRspn></Document>"
        )
    }

    private fun capture(exchange: HttpExchange, body: String) {
        val document = parse(body) ?: return reply(exchange, 200, XML, rejection("PARS", "Request is not XML"))
        val advice = find(document, "CmpltnAdvc")
            ?: return reply(exchange, 200, XML, rejection("PARS", "No CmpltnAdvc"))
        val merchantId = text(advice, "Envt", "Mrchnt", "Id", "Id")
        val key = text(advice, "Tx", "OrgnlTx", "RcptTxId")
        val amount = text(advice, "Tx", "TxDtls", "TtlAmt").toLongOrNull()
        val transaction = findTransaction(key)
        val response = when {
            transaction == null || transaction.merchantId != merchantId -> "DECL"
            !transaction.approved || transaction.cancelled || transaction.reversed -> "DECL"
            amount != transaction.amount -> "DECL"
            else -> {
                transaction.captured = true
                "APPR"
            }
        }
        reply(
            exchange, 200, XML,
            "<?xml version='1.0' encoding='UTF-8'?><Document xmlns=\"urn:AcceptorCompletionAdviceResponseV02.1\">" +
                "<AccptrCmpltnAdvcRspn><Hdr><MsgFctn>CMPK</MsgFctn><PrtcolVrsn>2.0</PrtcolVrsn></Hdr><CmpltnAdvcRspn>" +
                "<Envt><Mrchnt><Id><Id>${esc(merchantId)}</Id></Id></Mrchnt></Envt>" +
                "<Tx><TxId>${tag("TxDtTm", text(advice, "Tx", "TxId", "TxDtTm"))}${tag("TxRef", text(advice, "Tx", "TxId", "TxRef"))}" +
                "</TxId><Rspn>$response</Rspn></Tx></CmpltnAdvcRspn></AccptrCmpltnAdvcRspn></Document>"
        )
    }

    private fun cancellation(exchange: HttpExchange, body: String) {
        if (lose(LOSE_CANCELLATIONS_PROPERTY)) return exchange.close()
        val document = parse(body) ?: return reply(exchange, 200, XML, rejection("PARS", "Request is not XML"))
        val request = find(document, "CxlReq")
            ?: return reply(exchange, 200, XML, rejection("PARS", "No CxlReq"))
        val merchantId = text(request, "Envt", "Mrchnt", "Id", "Id")
        val reasonCode = text(request, "Tx", "TxDtls", "Rsn")
        val amount = text(request, "Tx", "TxDtls", "TtlAmt").toLongOrNull()
        val acquirerKey = text(request, "Tx", "OrgnlTx", "RcptTxId")
        val initiatorKey = text(request, "Tx", "OrgnlTx", "InitrTxId")
        val isReversal = acquirerKey.isEmpty()
        val transaction = if (isReversal) {
            synchronized(transactions) { transactions.values.lastOrNull { it.initiatorKey == initiatorKey } }
        } else {
            findTransaction(acquirerKey)
        }
        val (response, reason) = when {
            transaction == null || transaction.merchantId != merchantId -> "DECL" to "9114"
            transaction.cancelled || transaction.reversed -> "DECL" to "9102"
            !isReversal && !transaction.approved -> "DECL" to "9102"
            amount != transaction.amount -> "DECL" to "1013"
            else -> {
                if (isReversal) transaction.reversed = true else transaction.cancelled = true
                "APPR" to "0000"
            }
        }
        reply(
            exchange, 200, XML,
            "<?xml version='1.0' encoding='UTF-8'?><Document xmlns=\"urn:AcceptorCancellationResponseV02.1\">" +
                "<AccptrCxlRspn><Hdr><MsgFctn>CCAP</MsgFctn><PrtcolVrsn>2.0</PrtcolVrsn></Hdr><CxlRspn>" +
                "<Envt><Mrchnt><Id><Id>${esc(merchantId)}</Id></Id></Mrchnt></Envt>" +
                "<Tx><TxId>${tag("TxDtTm", text(request, "Tx", "TxId", "TxDtTm"))}${tag("TxRef", text(request, "Tx", "TxId", "TxRef"))}" +
                "</TxId>${tag("Rsn", reasonCode)}</Tx><TxRspn><AuthstnRslt><RspnToAuthstn><Rspn>$response</Rspn>" +
                "${tag("RspnRsn", reason)}</RspnToAuthstn></AuthstnRslt></TxRspn></CxlRspn></AccptrCxlRspn></Document>"
        )
    }

    // ---- rules ----

    private fun merchants(): List<JsonObject> = data.getAsJsonArray("merchants")?.map { it.asJsonObject }.orEmpty()

    /** A merchant the authoriser accepts: one of the data file. */
    private fun knownMerchant(merchantId: String): Boolean =
        merchantId.isNotEmpty() && merchants().any { it.str("saleAffiliationKey") == merchantId }

    /** A card of an issuer the data file lists as not answering (unavailableIssuerBins): a technical error. */
    private fun unavailableIssuer(pan: String): Boolean =
        data.getAsJsonArray("unavailableIssuerBins")?.any { pan.startsWith(it.asString) } ?: false

    private fun approvalLimit(): Long = data.get("approvalLimitCents")?.asLong ?: Long.MAX_VALUE

    private fun findTransaction(key: String): Transaction? = synchronized(transactions) {
        transactions[key] ?: transactions.values.lastOrNull { it.initiatorKey == key }
    }

    private fun luhn(pan: String): Boolean {
        if (pan.any { !it.isDigit() }) return false
        var sum = 0
        pan.reversed().forEachIndexed { index, c ->
            var digit = c - '0'
            if (index % 2 == 1) {
                digit *= 2
                if (digit > 9) digit -= 9
            }
            sum += digit
        }
        return sum % 10 == 0
    }

    /**
     * Expiry as ISO 20022 writes it, YYYY-MM (the legacy XML builder), or as the card holds it, YYMM (the auth
     * module passes the card's value on); a missing or unreadable expiry counts as expired.
     */
    private fun expired(expiry: String): Boolean {
        val (year, month) = when {
            Regex("\\d{4}-\\d{2}").matches(expiry) -> expiry.substring(0, 4).toInt() to expiry.substring(5, 7).toInt()
            Regex("\\d{4}").matches(expiry) -> 2000 + expiry.substring(0, 2).toInt() to expiry.substring(2, 4).toInt()
            else -> return true
        }
        if (month !in 1..12) return true
        val today = Calendar.getInstance()
        val current = today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1
        return year * 12 + month < current
    }

    /** Six characters derived from the acquirer key. */
    private fun authCode(acquirerKey: String): String =
        MessageDigest.getInstance("SHA-256").digest(acquirerKey.toByteArray())
            .joinToString("") { "%02X".format(it) }.take(6)

    // ---- XML helpers ----

    private fun header(exchangeId: String) =
        "<Hdr><DwnldTrf>false</DwnldTrf><FrmtVrsn>2.0</FrmtVrsn><XchgId>$exchangeId</XchgId><CreDtTm>${now()}</CreDtTm></Hdr>"

    private fun terminalRejection(reason: String, info: String) =
        "<?xml version='1.0' encoding='UTF-8'?><Document xmlns=\"urn:TerminalManagementRejectionV02.1\">" +
            "<TermnlMgmtRjctn>${header("553")}<Rjct>${tag("RjctRsn", reason)}${tag("AddtlInf", info)}</Rjct>" +
            "</TermnlMgmtRjctn></Document>"

    private fun rejection(reason: String, info: String) =
        "<?xml version='1.0' encoding='UTF-8'?><Document xmlns=\"urn:AcceptorRejectionV02.1\"><AccptrRjctn>" +
            "<Hdr><MsgFctn>RJCT</MsgFctn><PrtcolVrsn>2.0</PrtcolVrsn></Hdr>" +
            "<Rjct>${tag("RjctRsn", reason)}${tag("AddtlInf", info)}</Rjct></AccptrRjctn></Document>"

    private fun parse(body: String): Element? =
        try {
            DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
                .newDocumentBuilder().parse(ByteArrayInputStream(body.toByteArray(Charsets.UTF_8))).documentElement
        } catch (e: Exception) {
            null
        }

    private fun name(node: Node): String = node.localName ?: node.nodeName

    private fun children(element: Element?): List<Element> {
        element ?: return emptyList()
        val list = element.childNodes
        return (0 until list.length).map { list.item(it) }.filterIsInstance<Element>()
    }

    private fun child(element: Element?, name: String): Element? = children(element).firstOrNull { name(it) == name }

    /** First element with this name at any depth under element (element itself included). */
    private fun find(element: Element, name: String): Element? = all(element, name).firstOrNull()

    private fun all(element: Element, name: String): List<Element> {
        val found = mutableListOf<Element>()
        fun walk(e: Element) {
            if (name(e) == name) found.add(e)
            children(e).forEach { walk(it) }
        }
        walk(element)
        return found
    }

    /** Text at the path below element (first match of each step), or "". */
    private fun text(element: Element, vararg path: String): String {
        var current: Element? = element
        path.forEach { current = child(current, it) }
        return current?.textContent?.trim().orEmpty()
    }

    private fun tag(name: String, value: String) = if (value.isEmpty()) "" else "<$name>${esc(value)}</$name>"

    private fun esc(value: String) =
        value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun now(): String = SimpleDateFormat(dateTimeFormat).format(Date())

    private fun JsonObject.str(name: String): String =
        get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    /**
     * What the run asks to lose (the system property [name] counts how many more): authorisation answers on
     * their way back ([LOSE_ANSWERS_PROPERTY]; the authorisation itself stands, as on the host) and
     * cancellation or reversal requests on their way in ([LOSE_CANCELLATIONS_PROPERTY]; the host never handles
     * them: each attempt of the terminal counts).
     */
    @Synchronized
    private fun lose(name: String): Boolean {
        val left = System.getProperty(name)?.toIntOrNull() ?: 0
        if (left <= 0) return false
        System.setProperty(name, (left - 1).toString())
        return true
    }

    /**
     * Announces the whole answer but sends only its first half: the connection drops on the way. The answer
     * goes gzip-compressed, so that a client reading a cut body notices it whatever its HTTP stack.
     */
    private fun replyCut(exchange: HttpExchange, status: Int, contentType: String, body: String) {
        val bytes = java.io.ByteArrayOutputStream().also { out ->
            java.util.zip.GZIPOutputStream(out).use { it.write(body.toByteArray(Charsets.UTF_8)) }
        }.toByteArray()
        exchange.responseHeaders.set("Content-Type", "$contentType; charset=utf-8")
        exchange.responseHeaders.set("Content-Encoding", "gzip")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes, 0, bytes.size / 2)
        exchange.responseBody.flush()
        exchange.close()
    }

    private fun reply(exchange: HttpExchange, status: Int, contentType: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "$contentType; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val XML = "application/xml"
        const val LOSE_ANSWERS_PROPERTY = "guichedriver.payment.lose.answers"
        const val LOSE_CANCELLATIONS_PROPERTY = "guichedriver.payment.lose.cancellations"

        /** Password of the generated key and trust stores (they live only for the run). */
        const val TRUST_STORE_PASSWORD = "payment-hosts"

        /** Made once a run, so that a client which keeps its TLS settings still trusts a restarted server. */
        private val tls: Pair<SSLContext, File> by lazy { makeTls() }

        /**
         * A fresh RSA key pair and a self-signed certificate for 127.0.0.1 from the JDK's keytool, the server's
         * TLS context over them, and the trust store holding the certificate.
         */
        private fun makeTls(): Pair<SSLContext, File> {
            val dir = Files.createTempDirectory("payment-hosts").toFile().apply { deleteOnExit() }
            val keys = File(dir, "server.p12").apply { deleteOnExit() }
            val password = TRUST_STORE_PASSWORD
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val process = ProcessBuilder(
                keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost",
                "-keystore", keys.path, "-storetype", "PKCS12", "-storepass", password, "-keypass", password
            ).redirectErrorStream(true).start()
            val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
            check(process.waitFor() == 0) { "keytool failed: $output" }

            val keyStore = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, password.toCharArray()) } }
            val trust = KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("payment-hosts", keyStore.getCertificate("server"))
            }
            val trustFile = File(dir, "trust.p12").apply { deleteOnExit() }
            trustFile.outputStream().use { trust.store(it, password.toCharArray()) }

            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keyStore, password.toCharArray()) }.keyManagers
            return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) } to trustFile
        }

        /** Loads the data file (payment-hosts-data.json). */
        fun fromFile(file: File): PaymentHostsServer =
            PaymentHostsServer(JsonParser.parseString(file.readText(Charsets.UTF_8)).asJsonObject)
    }
}
