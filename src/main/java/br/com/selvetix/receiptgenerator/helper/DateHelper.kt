package br.com.selvetix.receiptgenerator.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatting for receipts, in Brazilian Portuguese and the device's time zone.
 */
object DateHelper {

    private val locale = Locale("pt", "BR")

    fun formatDateToString(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, locale).format(date)
}
