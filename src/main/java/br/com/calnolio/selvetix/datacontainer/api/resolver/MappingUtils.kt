package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 'Z' is matched as literal text, not read as a zone, so times are parsed and formatted in the
 * default time zone.
 */
internal const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
private val LOCALE_BR = Locale.forLanguageTag("pt_BR")
/**
 * Used when reading a [Cursor] content
 */
inline fun <T> Cursor?.toDataList(crossinline cursorMapper: (cursor: Cursor) -> T): List<T> {
    return mutableListOf<T>().apply {
        use { c ->
            if (c != null && c.moveToFirst()) {
                while (c.isAfterLast.not()) {
                    this.add(cursorMapper(c))
                    c.moveToNext()
                }
            }
        }
    }
}

/**
 * Makes String date to [java.util.Date] object.
 *
 * @return a [java.util.Date] object
 */
fun String.toDate(): Date {
    // A new formatter is made per call because SimpleDateFormat is not thread-safe.
    return SimpleDateFormat(DATE_TIME_FORMAT, LOCALE_BR).parse(this)
            ?: throw IllegalArgumentException("Incorrect date format, should be used format $DATE_TIME_FORMAT")
}

/**
 * Makes a nullable String to [java.util.Date] object
 *
 * @return a [java.util.Date] object or null
 */
fun String?.toDateNullSafe(): Date? {
    // A null receiver returns null without parsing.
    return this?.let {
        SimpleDateFormat(DATE_TIME_FORMAT, LOCALE_BR).parse(it)
                ?: throw IllegalArgumentException("Incorrect date format, should be used format $DATE_TIME_FORMAT")
    }
}

/**
 * Formats a [java.util.Date] to a String based on [DATE_TIME_FORMAT]
 *
 * @return String formated date
 */
fun Date.format() = SimpleDateFormat(DATE_TIME_FORMAT, LOCALE_BR).format(this)
