/*
 * Builds an eight-digit numeric code, each digit drawn independently from the injected Random,
 * which defaults to SecureRandom.
 */
package br.com.fenrelix.guichedriver.certificate.util

import java.security.SecureRandom
import java.util.Random

class ElectronicTicketRandomCodeGenerator(
    private val random: Random = SecureRandom()
) {
    fun generate(): String {
        return (1..8).map {
            random.nextInt(10)
        }.joinToString(separator = "") { it.toString() }
    }
}
