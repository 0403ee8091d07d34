package stone.utils.encryption

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts and decrypts text with a key. With useIV the cipher's fresh IV is written in front of
 * the cipher text, and the whole is returned as Base64 (no line breaks).
 */
class CipherWrapper(private val transformation: String) {

    companion object {
        const val TRANSFORMATION_SYMMETRIC = "AES/GCM/NoPadding"
        private const val IV_LENGTH = 12
        private const val TAG_LENGTH_BITS = 128
    }

    fun encrypt(data: String, key: Key?, useIV: Boolean): String {
        requireNotNull(key) { "No key to encrypt with" }
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        val output = if (useIV) cipher.iv + encrypted else encrypted
        return Base64.encodeToString(output, Base64.NO_WRAP)
    }

    fun decrypt(data: String, key: Key?, useIV: Boolean): String {
        requireNotNull(key) { "No key to decrypt with" }
        val input = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(transformation)
        val decrypted = if (useIV) {
            val iv = input.copyOfRange(0, IV_LENGTH)
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH_BITS, iv))
            cipher.doFinal(input, IV_LENGTH, input.size - IV_LENGTH)
        } else {
            cipher.init(Cipher.DECRYPT_MODE, key)
            cipher.doFinal(input)
        }
        return String(decrypted, Charsets.UTF_8)
    }
}
