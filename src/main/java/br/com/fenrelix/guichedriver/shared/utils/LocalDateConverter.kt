/*
 * Parses LocalDate text by trying the inherited formatters in order, returning the first success,
 * or null when every pattern fails.
 */
package br.com.fenrelix.guichedriver.shared.utils

import org.joda.time.LocalDate

class LocalDateConverter(vararg patterns: String) : LocalConverter<LocalDate>(arrayOf(*patterns)) {

    fun convertToLocalDate(string: String?): LocalDate? {
        return formatter.asSequence().mapNotNull {
            try {
                it.parseLocalDate(string)
            } catch (e: Exception) {
                null
            }
        }.firstOrNull()
    }

}
