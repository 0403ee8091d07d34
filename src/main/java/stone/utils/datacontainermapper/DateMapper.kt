package stone.utils.datacontainermapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val DATE_PATTERN = "yyyy-MM-dd"
private const val TIME_PATTERN = "HH:mm:ss"

/**
 * The moment of a transaction's date (yyyy-MM-dd) and time (HH:mm:ss) strings; when either is
 * missing or can't be read, the current moment.
 */
fun dateStringToDate(date: String?, time: String?): Date {
    if (date.isNullOrEmpty() || time.isNullOrEmpty()) return Date()
    return try {
        SimpleDateFormat("$DATE_PATTERN $TIME_PATTERN", Locale.US).parse("$date $time") ?: Date()
    } catch (e: java.text.ParseException) {
        Date()
    }
}

@JvmName("dateStringToDateOf")
fun String?.dateStringToDate(time: String?): Date = dateStringToDate(this, time)

fun Date.dateToDateString(): String = SimpleDateFormat(DATE_PATTERN, Locale.US).format(this)

fun Date.dateToTimeString(): String = SimpleDateFormat(TIME_PATTERN, Locale.US).format(this)
