/*
 * Builds an eight-character code of uppercase letters and digits from the given random source, by
 * default a SecureRandom, drawing each character independently.
 */
package br.com.fenrelix.guichedriver.shared.utils

import java.security.SecureRandom
import java.util.Random

class LocatorGenerator(private val random: Random = SecureRandom()) {

    fun generate(): String {
        // 0..25 map to 'A'..'Z', 26..35 map to '0'..'9'
        return (1..8)
            .map { random.nextInt(36) }
            .map { if (it < 26) (it + 65).toChar() else (it + 22).toChar() }
            .joinToString("")
    }

}
