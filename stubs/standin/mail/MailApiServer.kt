/*
 * Stand-in for the mail API the SDK's e-mail receipts (owl) are sent through, which can't be had here. A small
 * HTTP server on 127.0.0.1 (JDK http server + Gson) answering POST /v3/mail/send as the SDK reads it: any 2xx
 * is a sent mail. Point the SDK at it with the system property guichedriver.sdk.mail.url = baseUrl.
 *
 * A send needs an "Authorization: Bearer <key>" header (401 otherwise) and a JSON body with from.email, at least
 * one personalization with recipients and a template_id (400 with the reasons otherwise). Accepted mails (202)
 * are kept in [mails] and written, one JSON file each, to the directory in the system property
 * guichedriver.mail.dir (default: java.io.tmpdir), so a run can read what would have been sent.
 */
package standin.mail

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class MailApiServer {

    private val gson = GsonBuilder().setPrettyPrinting().create()
    private var server: HttpServer? = null
    private val counter = AtomicInteger()

    /** The accepted mails, as sent. */
    val mails = CopyOnWriteArrayList<JsonObject>()

    var baseUrl: String = ""
        private set

    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, errors(listOf("Internal error: $e")))
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        if (exchange.requestMethod != "POST" || !path.endsWith("/v3/mail/send")) {
            return reply(exchange, 404, errors(listOf("Not found: ${exchange.requestMethod} $path")))
        }
        val authorization = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        if (!authorization.startsWith("Bearer ") || authorization.removePrefix("Bearer ").isBlank()) {
            return reply(exchange, 401, errors(listOf("The provided authorization grant is invalid, expired, or revoked")))
        }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val mail = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: Exception) {
            return reply(exchange, 400, errors(listOf("Body is not a JSON object")))
        }

        val problems = mutableListOf<String>()
        val from = mail.getAsJsonObject("from")?.get("email")?.asString.orEmpty()
        if (!from.contains('@')) problems.add("from.email is required")
        val personalizations = mail.get("personalizations")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        if (personalizations.size() == 0) problems.add("personalizations is required")
        personalizations.forEachIndexed { index, element ->
            val to = element.asJsonObject.get("to")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
            if (to.size() == 0) problems.add("personalizations[$index].to is required")
            to.forEachIndexed { toIndex, address ->
                val email = address.asJsonObject.get("email")?.asString.orEmpty()
                if (!email.contains('@')) problems.add("personalizations[$index].to[$toIndex].email is invalid: $email")
            }
        }
        if (mail.get("template_id")?.asString.isNullOrBlank()) problems.add("template_id is required")
        if (problems.isNotEmpty()) return reply(exchange, 400, errors(problems))

        mails.add(mail)
        val dir = File(System.getProperty("guichedriver.mail.dir", System.getProperty("java.io.tmpdir")))
        dir.mkdirs()
        File(dir, "mail-${counter.incrementAndGet()}.json").writeText(gson.toJson(mail), Charsets.UTF_8)
        reply(exchange, 202, "")
    }

    private fun errors(messages: List<String>): String {
        val list = JsonArray()
        messages.forEach { list.add(JsonObject().apply { addProperty("message", it) }) }
        return JsonObject().apply { add("errors", list) }.toString()
    }

    private fun reply(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}
