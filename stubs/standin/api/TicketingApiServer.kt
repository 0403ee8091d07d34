/*
 * Stand-in for the company's ticketing REST API (the "onboard" server the app talks to through Retrofit), which
 * can't be had here. A small HTTP server on 127.0.0.1 (JDK http server + Gson) that answers the app's endpoints
 * from a data file (ticketing-data.json beside this file) and from what the app sends: logins hand out tokens that
 * later calls must carry, sales posted to confirm-sale are stored and feed the sales reports, boarded passengers,
 * tracking records and log uploads are recorded. Errors come as the app reads them: {"text", "code"} bodies.
 */
package standin.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class TicketingApiServer(private val data: JsonObject) {

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null
    private val tokens = HashMap<String, JsonObject>()

    /** What the app sent, kept for the reports and for a run to read. */
    val sales = CopyOnWriteArrayList<JsonObject>()
    val tracking = CopyOnWriteArrayList<JsonObject>()
    val boarded = CopyOnWriteArrayList<JsonObject>()
    val logUploads = CopyOnWriteArrayList<String>()
    val requests = CopyOnWriteArrayList<String>()

    var baseUrl: String = ""
        private set

    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, error("Erro interno: $e", "internal"))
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

    // ---- routing ----

    private class Call(val exchange: HttpExchange, val query: Map<String, String>, val body: String) {
        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
        fun q(name: String): String? = query[name]
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val call = Call(exchange, query, body)
        val method = exchange.requestMethod
        requests.add("$method $path")
        refusal(method, path)?.let { status ->
            return reply(exchange, status, error("Requisição recusada pelo servidor: $method $path", "standin.refused"))
        }

        when ("$method $path") {
            "GET /onboard/settings" -> return settings(call)
            "POST /auth/login" -> return login(call)
        }
        val device = tokens[call.header("X-Authorization") ?: ""]
            ?: return reply(exchange, 401, error("Sessão inválida, faça o login do dispositivo novamente.", "auth.invalid_token"))
        val company = companyOf(device)
        val result: Any? = when ("$method $path") {
            "GET /onboard/user" -> data.array("users").map { user -> user.obj().copyWithout("companyCode") }
                .filter { companyMatches(it, company) }.toJsonArray()
            "GET /onboard/user/last-update" -> obj("md5" to md5(gson.toJson(data.array("users"))))
            "GET /onboard/version-information" -> versionInformation()
            "GET /app/time" -> JsonPrimitive(OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")))
            "GET /onboard/leg-stop" -> data.array("legStops")
            "GET /onboard/leg-stop/destination" -> destinations(call.q("origin")?.toLong())
            "GET /onboard/travel" -> travels(call.q("origin")?.toLong(), call.q("destination")?.toLong(), company)
            "GET /onboard/company" -> JsonArray().apply { add(company.copyWithout("code", "devices")) }
            "GET /onboard/ticket-type" -> data.array("ticketTypes")
            "GET /onboard/accepted-payment-type" -> data.array("paymentTypes")
            "GET /onboard/stock" -> data.array("stock").filter { it.obj()["companyId"].asLong == company["id"].asLong }.toJsonArray()
            "GET /onboard/bus-line/v2", "GET /onboard/bus-line" -> busLines(call.q("serviceTravel"))
            "GET /onboard/bus-line/price" -> prices(call.q("serviceTravel"), call.q("page")?.toInt() ?: 1)
            "GET /onboard/bus-layout" -> seats(call.q("serviceTravel"), call.q("date"))
            "GET /onboard/vehicle" -> data.array("vehicles")
            "POST /onboard/confirm-sale" -> confirmSale(call.body)
            "POST /onboard/tracking" -> { tracking.add(JsonParser.parseString(call.body).asJsonObject); return reply(exchange, 204, null) }
            "GET /onboard/passengers-list" -> passengersList(call.q("serviceTravel"), call.q("date"))
            "GET /onboard/passengers-list/last-update" -> obj("md5" to passengersList(call.q("serviceTravel"), call.q("date"))["md5"])
            "POST /onboard/boarded-passengers" -> boardedPassengers(call)
            "GET /onboard/batch-sale" -> batchSales(call.q("lastTicketId")?.toLong() ?: 0)
            "GET /onboard/batch-sale-inactive" -> batchSalesInactive(call.q("lastInactiveId")?.toLong() ?: 0)
            "GET /onboard/batch-sale/count" -> JsonPrimitive(batchSales(call.q("lastTicketId")?.toLong() ?: 0).size())
            "GET /onboard/sales-report-summarized" -> reportSummarized(call.q("userId")?.toLong())
            "GET /onboard/sales-report-detailed" -> reportDetailed(call.q("date"), call.q("serviceTravelId")?.toLong(), call.q("userId")?.toLong())
            "GET /onboard/support/drop-database-safely" -> {
                val kind = device["dropDatabase"]?.asString
                if (kind == null || kind == "denied") return reply(exchange, 403, error("Acesso negado", "user.access-denied"))
                obj("typeClear" to kind)
            }
            "GET /onboard/log-back" -> obj("sendFile" to (device["sendLog"]?.asBoolean ?: false))
            "POST /onboard/log-back" -> {
                // The app sends its zipped log in base64, or a marker text when it has no log file; both are kept
                // as they came (logUploadSummary reads them).
                logUploads.add(JsonParser.parseString(call.body).asJsonObject["zipBase64"]?.asString ?: "")
                obj("zipBase64" to "")
            }
            else -> return reply(exchange, 404, error("Recurso não encontrado: $method $path", "not_found"))
        }
        reply(exchange, 200, result)
    }

    /**
     * A run can make this server refuse a step: the system property `guichedriver.api.refuse` lists paths, or
     * "METHOD path", comma separated, each with an optional "=status" (400 when not given), e.g.
     * `/onboard/bus-layout` or `GET /onboard/stock=503`. Read on every request, so a script's `set` step takes
     * effect at once; an empty value refuses nothing. A refused call gets a {"text","code"} error body.
     */
    private fun refusal(method: String, path: String): Int? =
        (System.getProperty("guichedriver.api.refuse") ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .firstNotNullOfOrNull { rule ->
                val target = rule.substringBefore('=').trim()
                val matches = if (target.contains(' ')) target.equals("$method $path", true) else target == path
                if (matches) rule.substringAfter('=', "400").trim().toIntOrNull() ?: 400 else null
            }

    // ---- endpoints ----

    /**
     * The data file's "version" (build numbers the installed app is compared with); the system properties
     * `guichedriver.api.minVersion` and `guichedriver.api.recommendedVersion`, read on every request (a script's
     * `set` step), override its values.
     */
    private fun versionInformation(): JsonObject = data["version"].obj().deepCopy().also { version ->
        for (key in listOf("minVersion", "recommendedVersion")) {
            System.getProperty("guichedriver.api.$key")?.trim()?.toIntOrNull()?.let { version.addProperty(key, it) }
        }
    }

    private fun settings(call: Call) {
        val code = call.q("code") ?: ""
        val company = data.array("companies").map { it.obj() }.firstOrNull { it["code"].asString.equals(code, true) }
            ?: return reply(call.exchange, 404, error("Empresa não encontrada", "company.not_found"))
        // Each company's API lives on this server too, under its own path.
        reply(call.exchange, 200, obj("urlBase" to baseUrl + "company/" + company["code"].asString))
    }

    private fun login(call: Call) {
        val user = call.header("username") ?: ""
        val password = call.header("password") ?: ""
        val device = data.array("companies").flatMap { c -> c.obj().array("devices").map { it.obj().also { d -> d.addProperty("companyCode", c.obj()["code"].asString) } } }
            .firstOrNull { it["username"].asString == user }
            ?: return reply(call.exchange, 400, error("Usuário inválido", "login.invalid_username"))
        if (device["password"].asString != password) {
            return reply(call.exchange, 400, error("Senha incorreta", "login.wrong_password"))
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = device
        reply(call.exchange, 200, obj("accessToken" to token, "refreshToken" to UUID.randomUUID().toString()))
    }

    private fun companyOf(device: JsonObject): JsonObject =
        data.array("companies").map { it.obj() }.first { it["code"].asString == device["companyCode"].asString }

    private fun companyMatches(item: JsonObject, company: JsonObject) =
        item["companyId"] == null || item["companyId"].asLong == company["id"].asLong

    private fun serviceTravels(): List<JsonObject> = data.array("serviceTravels").map { travel ->
        // Departures are today's: the dates are computed when asked.
        val copy = travel.obj().deepCopy()
        val today = LocalDate.now().toString()
        copy.array("stops").forEach { it.obj().addProperty("departureDate", today) }
        copy
    }

    private fun stopIndex(travel: JsonObject, legStopId: Long?): Int =
        travel.array("stops").indexOfFirst { it.obj()["stopId"].asLong == legStopId }

    private fun destinations(origin: Long?): JsonArray {
        val ids = serviceTravels().flatMap { travel ->
            val from = stopIndex(travel, origin)
            if (from < 0) emptyList() else travel.array("stops").drop(from + 1).map { it.obj()["stopId"].asLong }
        }.toSet()
        return data.array("legStops").filter { it.obj()["id"].asLong in ids }.toJsonArray()
    }

    /**
     * The company's services from the origin to the destination, each with its stops summarized for that request:
     * the service's first and last stops and the asked origin and destination, in route order, with their own times.
     */
    private fun travels(origin: Long?, destination: Long?, company: JsonObject): JsonArray =
        serviceTravels().mapNotNull { travel ->
            val from = stopIndex(travel, origin)
            val to = stopIndex(travel, destination)
            if (travel["companyId"].asLong != company["id"].asLong || from < 0 || to <= from) return@mapNotNull null
            val stops = travel.array("stops")
            val summarized = sortedSetOf(0, from, to, stops.size() - 1).map { stops[it].deepCopy() }
            travel.also { it.add("stopsSummarized", summarized.toJsonArray()) }
        }.toJsonArray()

    private fun busLines(serviceTravel: String?): JsonArray = data.array("busLines").filter { line ->
        line.obj().array("serviceTravels").any { it.asString == serviceTravel }
    }.map { line ->
        // The line carries its service travels (with their stops), as the app stores them with the line.
        val ids = line.obj().array("serviceTravels").map { it.asString }
        val travels = serviceTravels().filter { it["id"].asString in ids }.toJsonArray()
        line.obj().copyWithout("serviceTravels").also { it.add("serviceTravels", travels); it.add("prices", JsonArray()) }
    }.toJsonArray()

    /** Prices of the service's line, two a page. */
    private fun prices(serviceTravel: String?, page: Int): JsonObject {
        val lineIds = busLines(serviceTravel).map { it.obj()["id"].asLong }
        val all = data.array("prices").filter { it.obj()["busLineId"].asLong in lineIds }
            .map { it.obj().copyWithout("busLineId") }
        val size = 2
        val pages = maxOf(1, (all.size + size - 1) / size)
        return obj("currentPage" to page, "totalPages" to pages,
            "prices" to all.drop((page - 1) * size).take(size).toJsonArray())
    }

    private fun seats(serviceTravel: String?, date: String?): JsonArray =
        data.array("seats").filter { it.obj()["serviceTravelId"].asString == serviceTravel }
            .map { it.obj().deepCopy().also { seat -> seat.addProperty("date", date) } }.toJsonArray()

    private fun confirmSale(body: String): JsonArray {
        val results = JsonArray()
        for (item in JsonParser.parseString(body).asJsonArray) {
            val sale = item.obj()
            val locator = sale["locator"]?.takeIf { !it.isJsonNull }?.asString ?: UUID.randomUUID().toString().take(8).uppercase()
            val duplicate = sales.any { it["locator"]?.asString == locator }
            if (!duplicate) sales.add(sale.deepCopy().also { it.addProperty("locator", locator) })
            results.add(obj("locator" to locator, "success" to true, "message" to if (duplicate) "Venda já recebida" else "Venda confirmada"))
        }
        return results
    }

    private fun passengersList(serviceTravel: String?, date: String?): JsonObject {
        val boardedIds = boarded.map { it["id"].asString }.toSet()
        val passengers = data.array("passengers").filter { it.obj()["serviceTravelId"].asString == serviceTravel }
            .map { p ->
                p.obj().deepCopy().also {
                    it.addProperty("departureDateTime", "$date ${it["departureTime"]?.asString ?: "00:00"}")
                    // Boarding is at the departure time of the passenger's origin stop on this service.
                    if (it["boardingDateTime"]?.isJsonNull != false) {
                        val stop = data.array("serviceTravels").map { t -> t.obj() }.firstOrNull { t -> t["id"].asString == serviceTravel }
                            ?.array("stops")?.map { s -> s.obj() }?.firstOrNull { s -> s["stopId"].asString == it["origin"]?.asString }
                        stop?.let { s -> it.addProperty("boardingDateTime", "$date ${s["departureTime"].asString}") }
                    }
                    if (it["id"].asString in boardedIds) it.addProperty("status", "BOARDED")
                }
            }.toJsonArray()
        return obj("md5" to md5(gson.toJson(passengers)), "passengers" to passengers)
    }

    private fun boardedPassengers(call: Call): JsonObject {
        val list = JsonParser.parseString(call.body).asJsonArray
        list.forEach { boarded.add(it.obj().deepCopy().also { p ->
            p.addProperty("serviceTravel", call.q("serviceTravel")); p.addProperty("date", call.q("date")) }) }
        return obj("received" to list.size())
    }

    private fun batchLine(sale: JsonObject): String = listOf("busLineId", "originLegStopId", "destinationLegStopId", "locator",
        "expirationDateTime", "customerCardNumber", "customerName", "customerDocumentType", "customerDocument", "customerBpeLink")
        .joinToString(";") { key -> sale[key]?.takeIf { !it.isJsonNull }?.asString ?: "" }

    private fun batchSales(lastTicketId: Long): JsonArray = data.array("batchSales").map { it.obj() }
        .filter { it["id"].asLong > lastTicketId }
        .map { obj("id" to it["id"], "inactiveId" to JsonNull.INSTANCE, "data" to batchLine(it)) }.toJsonArray()

    private fun batchSalesInactive(lastInactiveId: Long): JsonArray = data.array("batchSales").map { it.obj() }
        .filter { (it["inactiveId"]?.takeIf { i -> !i.isJsonNull }?.asLong ?: 0) > lastInactiveId }
        .map { obj("id" to it["id"], "inactiveId" to it["inactiveId"], "data" to batchLine(it)) }.toJsonArray()

    /** What an upload held: the entries of the zipped log with their sizes, or the text the app sent instead. */
    fun logUploadSummary(upload: String): String = runCatching {
        val zip = java.util.zip.ZipInputStream(java.io.ByteArrayInputStream(Base64.getDecoder().decode(upload)))
        generateSequence { zip.nextEntry }.map { "${it.name} (${zip.readBytes().size} bytes)" }.toList()
            .takeIf { it.isNotEmpty() }?.joinToString(prefix = "zip: ")
    }.getOrNull() ?: "text: $upload"

    // ---- reports, computed from the stored sales ----

    private fun salesOf(userId: Long?) = sales.filter { userId == null || it["sellerId"]?.asLong == userId }

    private fun saleDate(sale: JsonObject): String = (sale["soldAt"]?.asString ?: sale["travelDate"].asString).take(10)

    private fun total(sale: JsonObject): Double = sale["price"]?.obj()?.get("total")?.asDouble ?: 0.0

    private fun reportSummarized(userId: Long?): JsonArray = salesOf(userId).groupBy { saleDate(it) }.toSortedMap(reverseOrder())
        .map { (date, daySales) ->
            obj("weekday" to weekday(date), "date" to date, "total" to daySales.sumOf { total(it) }, "ticketAmount" to daySales.size,
                "travels" to daySales.groupBy { it["serviceTravelId"].asLong }.map { (id, s) -> travelReport(date, id, s) }.toJsonArray())
        }.toJsonArray()

    private fun reportDetailed(date: String?, serviceTravelId: Long?, userId: Long?): JsonObject =
        travelReport(date ?: "", serviceTravelId ?: 0, salesOf(userId).filter { saleDate(it) == date && it["serviceTravelId"].asLong == serviceTravelId })

    private fun travelReport(date: String, serviceTravelId: Long, list: List<JsonObject>): JsonObject {
        val travel = serviceTravels().firstOrNull { it["id"].asLong == serviceTravelId }
        val stops = travel?.array("stops")?.map { it.obj() } ?: emptyList()
        val company = data.array("companies").map { it.obj() }.firstOrNull { it["id"].asLong == travel?.get("companyId")?.asLong }
        val legStop = { id: Long? -> data.array("legStops").map { it.obj() }.firstOrNull { it["id"].asLong == id } }
        val paymentType = { id: Long? -> data.array("paymentTypes").map { it.obj() }.firstOrNull { it["id"].asLong == id } }
        val ticketType = { id: Long? -> data.array("ticketTypes").map { it.obj() }.firstOrNull { it["id"].asLong == id } }
        val payments = list.groupBy { paymentType(it["acceptedPaymentId"]?.asLong)?.get("name")?.asString ?: "?" }.map { (type, s) ->
            obj("type" to type, "amount" to s.size, "total" to s.sumOf { total(it) },
                "travelLegs" to s.groupBy { Triple(it["originId"]?.asLong, it["destinationId"]?.asLong, it["ticketTypeId"]?.asLong) }
                    .map { (key, legs) ->
                        obj("description" to "${legStop(key.first)?.get("name")?.asString} - ${legStop(key.second)?.get("name")?.asString}",
                            "ticketType" to (ticketType(key.third)?.get("name")?.asString ?: ""),
                            "amount" to legs.size, "total" to legs.sumOf { total(it) })
                    }.toJsonArray())
        }.toJsonArray()
        return obj("serviceTravelId" to serviceTravelId, "weekday" to weekday(date), "date" to date,
            "total" to list.sumOf { total(it) }, "ticketAmount" to list.size,
            "origin" to stops.firstOrNull()?.get("name"), "destination" to stops.lastOrNull()?.get("name"),
            "departureTime" to stops.firstOrNull()?.get("departureTime"), "arrivalTime" to stops.lastOrNull()?.get("departureTime"),
            "travelDuration" to duration(stops.firstOrNull()?.get("departureTime")?.asString, stops.lastOrNull()?.get("departureTime")?.asString),
            "companyName" to company?.get("name"), "companyCnpj" to company?.get("cnpj"),
            "busLineName" to travel?.get("busLineName"), "originLegStopCode" to legStop(stops.firstOrNull()?.get("stopId")?.asLong)?.get("code"),
            "payments" to payments)
    }

    private fun duration(from: String?, to: String?): String {
        if (from == null || to == null) return ""
        val minutes = (to.substringBefore(':').toInt() * 60 + to.substringAfter(':').toInt()) -
            (from.substringBefore(':').toInt() * 60 + from.substringAfter(':').toInt())
        val m = (minutes + 24 * 60) % (24 * 60)
        return "%d:%02d".format(m / 60, m % 60)
    }

    private fun weekday(date: String): String = runCatching {
        listOf("Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado", "Domingo")[LocalDate.parse(date).dayOfWeek.value - 1]
    }.getOrDefault("")

    // ---- plumbing ----

    private fun reply(exchange: HttpExchange, status: Int, body: Any?) {
        if (status == 204 || body == null) {
            exchange.sendResponseHeaders(204, -1)
            return
        }
        val bytes = (if (body is JsonElement) gson.toJson(body) else gson.toJson(body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(text: String, code: String) = obj("text" to text, "code" to code)

    private fun md5(text: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        for ((key, value) in pairs) add(key, when (value) {
            null -> JsonNull.INSTANCE
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> gson.toJsonTree(value)
        })
    }

    private fun JsonElement.obj(): JsonObject = asJsonObject
    private fun JsonObject.array(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
    private fun JsonObject.copyWithout(vararg keys: String): JsonObject = deepCopy().also { copy -> keys.forEach { copy.remove(it) } }
    private fun List<JsonElement>.toJsonArray(): JsonArray = JsonArray().also { array -> forEach { array.add(it) } }

    companion object {
        /** Loads the data file; by default the one beside this source file. */
        fun fromFile(file: File = File(System.getProperty("guichedriver.api.data", "stubs/standin/api/ticketing-data.json"))) =
            TicketingApiServer(JsonParser.parseString(file.readText()).asJsonObject)
    }
}
