package cielo.sdk.printer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import cielo.sdk.order.PrinterListener

/**
 * Prints on the LIO's printer through the launcher's printer service ("cielo.launcher", action
 * ACTION_PRINT): each job binds the service, sends one Message (MSG_PRINT_TEXT with "text", or
 * MSG_PRINT_IMAGE with "image", plus the style attributes as a Bundle under "attributes") and
 * unbinds when the service answers MSG_PRINTED, MSG_WITHOUT_PAPER or MSG_PRINT_ERROR ("message").
 * The listener is always called later on the main thread, never from inside printText/printImage.
 */
class PrinterManager(context: Context) {

    companion object {
        const val LAUNCHER_PACKAGE = "cielo.launcher"
        const val ACTION_PRINT = "cielo.printer.PRINT_SERVICE"
        const val MSG_PRINT_TEXT = 1
        const val MSG_PRINT_IMAGE = 2
        const val MSG_PRINTED = 10
        const val MSG_WITHOUT_PAPER = 11
        const val MSG_PRINT_ERROR = 12
        const val KEY_TEXT = "text"
        const val KEY_IMAGE = "image"
        const val KEY_ATTRIBUTES = "attributes"
        const val KEY_MESSAGE = "message"
    }

    private val context: Context = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Prints text with the style attributes (e.g. "key_attributes_typeface",
     * "key_attributes_textsize", "key_attributes_align").
     */
    fun printText(text: String, attributes: Map<String, Int>, listener: PrinterListener) {
        print(MSG_PRINT_TEXT, Bundle().apply { putString(KEY_TEXT, text) }, attributes, listener)
    }

    fun printImage(bitmap: Bitmap, attributes: Map<String, Int>, listener: PrinterListener) {
        print(MSG_PRINT_IMAGE, Bundle().apply { putParcelable(KEY_IMAGE, bitmap) }, attributes, listener)
    }

    private fun print(what: Int, data: Bundle, attributes: Map<String, Int>, listener: PrinterListener) {
        data.putBundle(KEY_ATTRIBUTES, Bundle().apply { attributes.forEach { (key, value) -> putInt(key, value) } })
        val job = PrintJob(what, data, listener)
        val bound = try {
            context.bindService(
                Intent(ACTION_PRINT).setPackage(LAUNCHER_PACKAGE),
                job,
                Context.BIND_AUTO_CREATE
            )
        } catch (e: SecurityException) {
            false
        }
        if (!bound) {
            job.finish { onError(IllegalStateException("The launcher's printer service was not found")) }
        }
    }

    /**
     * One print job: its connection to the printer service and the Messenger the answer comes to.
     */
    private inner class PrintJob(
        private val what: Int,
        private val data: Bundle,
        private val listener: PrinterListener
    ) : ServiceConnection {

        private var finished = false
        private var connected = false

        private val replyTo = Messenger(Handler(Looper.getMainLooper()) { reply ->
            when (reply.what) {
                MSG_PRINTED -> finish { onPrintSuccess() }
                MSG_WITHOUT_PAPER -> finish { onWithoutPaper() }
                else -> finish {
                    onError(IllegalStateException(reply.data?.getString(KEY_MESSAGE) ?: "Printer error"))
                }
            }
            true
        })

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            connected = true
            if (service == null) {
                finish { onError(IllegalStateException("The launcher's printer service gave no binder")) }
                return
            }
            try {
                Messenger(service).send(Message.obtain(null, what).also {
                    it.data = data
                    it.replyTo = replyTo
                })
            } catch (e: RemoteException) {
                finish { onError(e) }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            finish { onError(IllegalStateException("The launcher's printer service went away")) }
        }

        /** Reports the end of the job once, on the main thread, and lets the service go. */
        fun finish(report: PrinterListener.() -> Unit) {
            mainHandler.post {
                if (finished) return@post
                finished = true
                if (connected) {
                    try {
                        context.unbindService(this)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                listener.report()
            }
        }
    }
}
