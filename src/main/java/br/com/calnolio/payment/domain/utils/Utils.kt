package br.com.calnolio.payment.domain.utils

import br.com.calnolio.payment.domain.exception.PalException
import java.io.InputStream

object Utils {

    private const val CARD_READ_FAMILY = -4
    private const val CARD_READ_ERROR = -40

    /**
     * A resource of the class's class loader (path from the class-path root), or null.
     */
    @JvmStatic
    fun getResourceAsStream(clazz: Class<*>, name: String): InputStream? =
        clazz.classLoader?.getResourceAsStream(name)

    /**
     * Reads the card from its magnetic tracks (track 1, 2, 3; blank when absent) and returns
     * [PAN, cardholder name, expiry YYMM, service code, PAN sequence number]; fields no track has
     * are "". Track 2 wins over track 1 for PAN, expiry and service code. A track that is present
     * but can't be parsed, or a PAN that fails the Luhn check, throws a card read error.
     */
    @JvmStatic
    @Throws(PalException::class)
    fun parseAndValidateTracks(tracks: Array<String?>): Array<String?> {
        var pan = ""
        var name = ""
        var expiry = ""
        var serviceCode = ""

        val track1 = tracks.getOrNull(0)?.trim().orEmpty()
        if (track1.isNotEmpty()) {
            val body = track1.removePrefix("%").removeSuffix("?").removePrefix("B").removePrefix("b")
            val parts = body.split('^')
            if (parts.size < 3 || parts[2].length < 7) throw invalid("track 1")
            pan = parts[0].trim()
            name = parts[1].trim()
            expiry = parts[2].substring(0, 4)
            serviceCode = parts[2].substring(4, 7)
        }

        val track2 = tracks.getOrNull(1)?.trim().orEmpty()
        if (track2.isNotEmpty()) {
            val body = track2.removePrefix(";").removeSuffix("?").trimEnd('F', 'f')
            val separator = body.indexOfFirst { it == '=' || it == 'D' || it == 'd' }
            if (separator <= 0 || body.length < separator + 8) throw invalid("track 2")
            pan = body.substring(0, separator)
            expiry = body.substring(separator + 1, separator + 5)
            serviceCode = body.substring(separator + 5, separator + 8)
        }

        if (pan.isNotEmpty() && (!pan.all { it.isDigit() } || !luhnValid(pan))) throw invalid("PAN")
        return arrayOf(pan, name, expiry, serviceCode, "")
    }

    private fun invalid(what: String) = PalException(CARD_READ_FAMILY, CARD_READ_ERROR, "Invalid $what")

    private fun luhnValid(pan: String): Boolean {
        var sum = 0
        pan.reversed().forEachIndexed { index, c ->
            var digit = c - '0'
            if (index % 2 == 1) {
                digit *= 2
                if (digit > 9) digit -= 9
            }
            sum += digit
        }
        return sum % 10 == 0
    }
}
