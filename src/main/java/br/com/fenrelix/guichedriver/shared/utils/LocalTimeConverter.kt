/*
 * Parses LocalTime text by trying the inherited formatters in order, returning the first success,
 * or null when no pattern fits.
 */
package br.com.fenrelix.guichedriver.shared.utils

import org.joda.time.LocalTime

class LocalTimeConverter(vararg patterns: String) : LocalConverter<LocalTime>(arrayOf(*patterns)) {

    fun convertToLocalTime(string: String?): LocalTime? {
        return formatter.asSequence().mapNotNull {
            try {
                it.parseLocalTime(string)
            } catch (e: Exception) {
                null
            }
        }.firstOrNull()
    }

}
