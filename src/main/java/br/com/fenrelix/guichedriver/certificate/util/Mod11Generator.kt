/*
 * Computes a mod-11 check digit, weighting digits 2 to 9 from the right and cycling; for "12",
 * 2*2+1*3=7, giving 4.
 */
package br.com.fenrelix.guichedriver.certificate.util

class Mod11Generator {

    fun getVerifierDigit(number: String): String {
        val sum = number.reversed().asSequence()
            .mapIndexed { index, c ->
                val multiplier = index % 8 + 2
                multiplier to (c - '0')
            }.map { (multiplier, c) ->
                c * multiplier
            }.sum()

        val digit = 11 - (sum % 11)

        return when {
            // Remainders 0 and 1 give 11 and 10, both mapped to 0.
            digit >= 10 -> 0
            else -> digit
        }.toString()
    }
}
