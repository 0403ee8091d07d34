/*
 * Formats and parses Joda DateTime values with a list of patterns in the given locale: formatting
 * always uses the first pattern, while parsing tries each pattern in order.
 */
package br.com.fenrelix.guichedriver.shared.utils

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.Locale

class DateTimeConverter(patterns: Array<String>, locale: Locale = Locale("pt", "BR")) {

    private var formatter: List<DateTimeFormatter> = patterns.map { DateTimeFormat.forPattern(it).withLocale(locale) }

    fun convertToString(dateTime: DateTime?): String? {
        if (dateTime == null) {
            return null
        }
        return dateTime.toString(formatter[0])
    }

    fun convertToDateTime(string: String?): DateTime? {
        // Stops at the first pattern that parses; patterns that throw are skipped, giving null if
        // none fits.
        return formatter.asSequence().mapNotNull {
            try {
                it.parseDateTime(string)
            } catch (e: Exception) {
                null
            }
        }.firstOrNull()
    }

}
