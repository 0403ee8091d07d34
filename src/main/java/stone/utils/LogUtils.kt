/*
 * Wraps android.util.Log so that callers may pass null messages, which are logged as empty text.
 */
package stone.utils

import android.util.Log

/**
 * Logcat helpers. The *Internal variants are the SDK's own traces.
 */
object LogUtils {

    @JvmStatic
    fun logd(tag: String?, message: String?) {
        Log.d(tag, message ?: "")
    }

    @JvmStatic
    fun logdInternal(tag: String?, message: String?) {
        // Internal debug traces go out at verbose level, below logd's debug level.
        Log.v(tag, message ?: "")
    }

    @JvmStatic
    @JvmOverloads
    fun loge(tag: String?, message: String?, throwable: Throwable? = null) {
        Log.e(tag, message ?: "", throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logeInternal(tag: String?, message: String?, throwable: Throwable? = null) {
        // Logs at error level exactly as loge does.
        Log.e(tag, message ?: "", throwable)
    }
}
