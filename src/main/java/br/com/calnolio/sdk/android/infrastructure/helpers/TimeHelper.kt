package br.com.calnolio.sdk.android.infrastructure.helpers

/**
 * Clock and sleep for the connectivity wait loop.
 */
class TimeHelper {

    fun getCurrentTime(): Long = System.currentTimeMillis()

    /**
     * An interrupt ends the sleep early and keeps the thread's interrupt flag set.
     */
    fun sleep(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
