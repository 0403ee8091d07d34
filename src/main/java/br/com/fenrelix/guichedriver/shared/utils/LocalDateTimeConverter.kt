/*
 * Parses LocalDateTime text with each inherited formatter in turn, keeping the first result that
 * parses and returning null when all throw.
 */
package br.com.fenrelix.guichedriver.shared.utils

import org.joda.time.LocalDateTime

class LocalDateTimeConverter(vararg patterns: String) : LocalConverter<LocalDateTime>(arrayOf(*patterns)) {

    fun convertToLocalDateTime(string: String?): LocalDateTime? {
        return formatter.asSequence().mapNotNull {
            try {
                it.parseLocalDateTime(string)
            } catch (e: Exception) {
                null
            }
        }.firstOrNull()
    }

}
