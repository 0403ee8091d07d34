/*
 * Converts between Base64 text and raw bytes or UTF-8 strings using the Apache XML Security Base64
 * utility.
 */
package br.com.fenrelix.guichedriver.certificate

import org.apache.xml.security.utils.Base64

/**
 * Wrapper around Base64 encoding and decoding.
 */
class Base64Wrapper {

    fun decode(encoded: String): String {
        return String(Base64.decode(encoded))
    }

    fun decodeToByteArray(encoded: String): ByteArray {
        return Base64.decode(encoded)
    }

    fun encode(decoded: String): String {
        return Base64.encode(decoded.toByteArray())
    }

}
