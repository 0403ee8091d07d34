/*
 * Recomputes the expected HMAC-SHA256 values with the JCA Mac and checks two signers against them.
 * HmacUtil signs newline-joined fields: the upper-cased method, the URL path alone, the date-time,
 * the code, the serial number, the model, a Base64 SHA-256 of the body and then the salt, and it
 * prefixes the result with the scheme name. HashCalculator concatenates the method, the full URL,
 * the body, the date-time and the code with no separator, and returns bare Base64.
 */
package br.com.calnolio.sdk.android.activation.utils

import br.com.fenrelix.guichedriver.GDriverApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stone.utils.HashCalculator
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The HMAC that signs the activation messages: what it covers, in which order, and with which key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class HmacUtilTest {

    @Test
    fun activationModuleSignsItsFieldsInOrder() {
        val body = "<Document/>"
        val header = HmacUtil.calculate(
            serialNumber = "SN1", model = "APOS A8", httpMethod = "post", endpoint = "https://127.0.0.1:9/activation",
            message = body, serverDateTime = "2026-12-15T10:00:00", stoneCode = "100000001", clientSalt = "salt", clientKey = "key"
        )
        // The body is digested first, so the signed text carries a fixed-length hash in place of
        // the body.
        val bodyDigest = b64(MessageDigest.getInstance("SHA-256").digest(body.toByteArray()))
        // The method was passed as "post" and comes out "POST", and the endpoint is reduced to its
        // path.
        val signed = listOf("POST", "/activation", "2026-12-15T10:00:00", "100000001", "SN1", "APOS A8", bodyDigest, "salt")
        // The expected header is the scheme name, a space, and the Base64 MAC keyed with the
        // client key's bytes.
        assertEquals("HMAC-SHA256 " + b64(hmac("key".toByteArray(), signed.joinToString("\n"))), header)

        // No key given: still signed, with the empty key (HMAC pads it to zero bytes).
        val unkeyed = HmacUtil.calculate("SN1", "APOS A8", "POST", "https://127.0.0.1:9/activation", body,
            "2026-12-15T10:00:00", "100000001", "salt", "")
        assertEquals("HMAC-SHA256 " + b64(hmac(ByteArray(64), signed.joinToString("\n"))), unkeyed)
    }

    @Test
    fun legacyPathSignsMethodUrlBodyDateTimeAndCode() {
        // The app gives the SDK no keys: the key is empty.
        val header = HashCalculator.calculateHmac("POST", "https://127.0.0.1:9/activation", "<Document/>", "2026-12-15T10:00:00", "100000001")
        // The fields are joined with no separator, and the endpoint keeps its scheme and host.
        val signed = "POST" + "https://127.0.0.1:9/activation" + "<Document/>" + "2026-12-15T10:00:00" + "100000001"
        assertEquals(b64(hmac(ByteArray(64), signed)), header)
    }

    /**
     * Kotlin's toByteArray defaults to UTF-8, matching how the text is encoded here.
     */
    private fun hmac(key: ByteArray, text: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(text.toByteArray())

    /**
     * Standard Base64 with padding and no line breaks, the form both signers must produce.
     */
    private fun b64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
}
