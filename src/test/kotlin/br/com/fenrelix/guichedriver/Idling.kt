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

/** The texts of the dialog on screen, one a line, or null when none shows. */
fun dialogText(): String? {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return null
    val texts = ArrayList<String>()
    fun collect(view: android.view.View) {
        if (view is android.widget.TextView && view.isShown && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    dialog.window?.decorView?.let { collect(it) }
    return texts.joinToString("\n")
}
