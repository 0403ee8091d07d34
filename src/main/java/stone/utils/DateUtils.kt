/*
 * Formats and parses dates with one SimpleDateFormat per instance, in the US locale, so digits and
 * month names don't follow the device locale.
 */
package stone.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as text in one pattern (default yyyy-MM-dd HH:mm:ss).
 */
class DateUtils @JvmOverloads constructor(pattern: String = DEFAULT_PATTERN) {

    private val format = SimpleDateFormat(pattern, Locale.US)

    fun now(): Date = Date()

    fun nowToString(): String = format.format(now())

    @Throws(ParseException::class)
    fun fromDate(date: String): Date = format.parse(date) ?: throw ParseException(date, 0)

    companion object {
        const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"
    }
}
