package stone.utils

import android.os.SystemClock

/**
 * Measures how long a transaction takes on the wire.
 */
class StopWatch {

    private var start: Long = 0

    fun startCount() {
        start = SystemClock.elapsedRealtime()
    }

    /**
     * Milliseconds since startCount, as text.
     */
    fun stopCountAndGetTime(): String = (SystemClock.elapsedRealtime() - start).toString()
}
