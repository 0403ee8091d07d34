package br.com.calnolio.sdk.android.commons.analytics.transport

/**
 * Begin and end of an operation in epoch milliseconds; 0 means not stamped yet.
 */
data class Time(
    var begin: Long = 0L,
    var end: Long = 0L
) {
    val duration: Long
        get() = if (begin > 0 && end >= begin) end - begin else 0L
}
