/*
 * Base for the Joda local date and time converters: it builds one formatter per pattern, in order,
 * formats with the first and leaves parsing to subclasses.
 */
package br.com.fenrelix.guichedriver.shared.utils

import org.joda.time.base.BaseLocal
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.Locale

abstract class LocalConverter<T : BaseLocal>(
    patterns: Array<String>,
    locale: Locale = Locale("pt", "BR"),
) {

    protected var formatter: List<DateTimeFormatter> = patterns.map { DateTimeFormat.forPattern(it).withLocale(locale) }

    fun convertToString(local: T?): String? {
        if (local == null) {
            return null
        }
        return local.toString(formatter[0])
    }

}
