package stone.utils

import android.util.Base64
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import java.io.InputStream
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HashCalculator {

    /**
     * SHA-256 of the bytes, as lower-case hex.
     */
    @JvmStatic
    fun calculateHashCode(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).toHex()

    /**
     * SHA-256 of the stream's content, as lower-case hex; an absent resource (null) hashes as empty
     * content.
     */
    @JvmStatic
    fun calculateHashCode(inputStream: InputStream?): String {
        val digest = MessageDigest.getInstance("SHA-256")
        inputStream?.use { stream ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = stream.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().toHex()
    }

    /**
     * The tables version shown to people: the first eight hex digits of the hash, upper case.
     */
    @JvmStatic
    fun sanitizeHashToTableVersion(hash: String): String = hash.take(8).uppercase()

    /**
     * The Authorization header of a TMS request: HMAC-SHA256, keyed with the client key and salt
     * given to StoneStart, over the method, URL, body, server date-time and Stone code, in Base64.
     * With no key given the request is still signed, with the empty key: HMAC pads a short key with
     * zero bytes, so that is a single zero byte (SecretKeySpec takes no empty key).
     */
    @JvmStatic
    fun calculateHmac(method: String, url: String, body: String, dateTime: String?, stoneCode: String): String {
        val keys = SdkConfiguration.securityKeys
        val key = (keys.clientId + keys.salt).toByteArray(Charsets.UTF_8).takeIf { it.isNotEmpty() } ?: ByteArray(1)
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        val message = method + url + body + (dateTime ?: "") + stoneCode
        return Base64.encodeToString(mac.doFinal(message.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
}
