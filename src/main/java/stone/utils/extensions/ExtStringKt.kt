/*
 * String helpers that encrypt or decrypt through SecurityWrapper, encode UTF-8 bytes as Base64,
 * and hash with SHA-256.
 */
@file:JvmName("ExtStringKt")

package stone.utils.extensions

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import stone.encryption.SecurityWrapper

/**
 * When no encryption utility is set, or it returns null, the original string comes back unchanged.
 */
internal fun String.encrypt() = SecurityWrapper.encryptionUtil?.encrypt(this) ?: this

internal fun String.decrypt() = SecurityWrapper.encryptionUtil?.decrypt(this) ?: this

/**
 * NO_WRAP keeps the Base64 output on one line.
 */
internal fun String.toBase64(): String =
    Base64.encodeToString(this.toByteArray(charset = charset("UTF-8")), Base64.NO_WRAP)

/**
 * Returns the raw 32-byte digest and encodes the string in UTF-8, Kotlin's default for
 * toByteArray.
 */
@Throws(NoSuchAlgorithmException::class)
internal fun String.toSha256() = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
