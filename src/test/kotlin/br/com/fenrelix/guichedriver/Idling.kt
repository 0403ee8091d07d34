package br.com.fenrelix.guichedriver

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the app run in real time (network threads, main looper) until the condition holds. */
fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return true
        Thread.sleep(20)
    }
    return condition()
}
