package br.com.calnolio.sdk.android.activation.utils

import android.util.Base64
import java.net.URL
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * HMAC-SHA256 signature of a request. The signed text is, one per line: the HTTP method, the
 * endpoint path, the server date-time, the Stone code, the terminal serial number and model, the
 * Base64 SHA-256 of the body, and the client salt. The key is the client key given at init, empty
 * when the host app gave none: the request is still signed, with the key the SDK has.
 *
 * The header value is "HMAC-SHA256 <Base64 signature>".
 */
object HmacUtil : Hmac {

    private const val ALGORITHM = "HmacSHA256"
    private const val SCHEME = "HMAC-SHA256"

    override fun calculate(
        serialNumber: String,
        model: String,
        httpMethod: String,
        endpoint: String,
        message: String,
        serverDateTime: String,
        stoneCode: String,
        clientSalt: String,
        clientKey: String
    ): String {
        val bodyDigest = base64(MessageDigest.getInstance("SHA-256").digest(message.toByteArray(Charsets.UTF_8)))
        val canonical = listOf(
            httpMethod.uppercase(),
            pathOf(endpoint),
            serverDateTime,
            stoneCode,
            serialNumber,
            model,
            bodyDigest,
            clientSalt
        ).joinToString("\n")

        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(keyBytes(clientKey), ALGORITHM))
        return "$SCHEME ${base64(mac.doFinal(canonical.toByteArray(Charsets.UTF_8)))}"
    }

    /**
     * HMAC pads a key shorter than its block with zero bytes, so the empty key signs as a single zero
     * byte does (SecretKeySpec takes no empty key).
     */
    private fun keyBytes(key: String): ByteArray = key.toByteArray(Charsets.UTF_8).takeIf { it.isNotEmpty() } ?: ByteArray(1)

    /**
     * The path of a URL; text that is not a URL is signed as given.
     */
    private fun pathOf(endpoint: String): String =
        try {
            URL(endpoint).path.ifEmpty { "/" }
        } catch (e: Exception) {
            endpoint
        }

    private fun base64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
