/*
 * Sends the caller's software details as a query string to the URL in a system property, using
 * HttpURLConnection's default GET. Gson then parses the JSON body into required and recommended
 * versions. A missing URL, a non-2xx status and an empty or incomplete body each become an
 * IOException. Once the connection is opened, the finally block disconnects it.
 */
package stone.repository.remote.version

import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Asks the SDK version service which SDK versions it requires and recommends. The service's URL is
 * the system property "stone.version.url"; without it the check can't be made and throws
 * IOException (callers then go on without it).
 */
class RemoteVersionRepository {

    data class VersionVerification(
        val requiredVersion: String,
        val recommendedVersion: String
    )

    @Throws(IOException::class)
    fun checkCurrentVersion(
        softwareVersion: String,
        softwareName: String,
        stoneCode: String?,
        softwareUnit: String
    ): VersionVerification {
        /**
         * A blank property counts as missing.
         */
        val baseUrl = System.getProperty(URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: throw IOException("No SDK version service set (system property $URL_PROPERTY)")
        /**
         * Each value is URL-encoded as UTF-8, and a null stone code is sent as "stoneCode=" with
         * an empty value.
         */
        val query = mapOf(
            "softwareVersion" to softwareVersion,
            "softwareName" to softwareName,
            "stoneCode" to (stoneCode ?: ""),
            "softwareUnit" to softwareUnit
        ).entries.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        /**
         * Uses & when the base URL already carries a query, so its own parameters are kept.
         */
        val connection = URL(if ('?' in baseUrl) "$baseUrl&$query" else "$baseUrl?$query").openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            // Reading responseCode performs the request, so both timeouts must be set before this
            // line.
            if (connection.responseCode !in 200..299) throw IOException("SDK version service answered ${connection.responseCode}")
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // Gson returns null for an empty body.
            val verification = Gson().fromJson(body, VersionVerification::class.java)
                ?: throw IOException("Empty answer from the SDK version service")
            // Gson fills fields by reflection and leaves them null when the JSON lacks them,
            // despite Kotlin's non-null types, so this check can fire.
            @Suppress("SENSELESS_COMPARISON")
            if (verification.requiredVersion == null || verification.recommendedVersion == null) {
                throw IOException("Incomplete answer from the SDK version service: $body")
            }
            return verification
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private const val URL_PROPERTY = "stone.version.url"
        /**
         * Used for both connecting and reading, ten seconds each.
         */
        private const val TIMEOUT_MS = 10_000
    }
}
