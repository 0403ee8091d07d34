// Stand-in for the printer service of the LIO launcher app (see LauncherStandIn and
// cielo.sdk.printer.PrinterManager): prints each job on <print dir>/cielo-printer.txt (see
// standin.PrinterOutput; images as a size line) and answers printed, without paper or error as the
// state set by guichedriver.printer[.cielo].state says.
package cielo.launcher

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import cielo.sdk.printer.PrinterManager
import standin.PrinterOutput

class PrinterService : Service() {

    private val output = PrinterOutput("cielo")

    private val messenger = Messenger(Handler(Looper.getMainLooper()) { message ->
        val reply = Message.obtain(null, print(message))
        if (reply.what == PrinterManager.MSG_PRINT_ERROR) {
            reply.data = Bundle().apply { putString(PrinterManager.KEY_MESSAGE, "Printer state ${output.state()}") }
        }
        try {
            message.replyTo?.send(reply)
        } catch (ignored: RemoteException) {
        }
        true
    })

    private fun print(message: Message): Int {
        when (output.state()) {
            PrinterOutput.State.OK -> Unit
            PrinterOutput.State.OUT_OF_PAPER -> return PrinterManager.MSG_WITHOUT_PAPER
            else -> return PrinterManager.MSG_PRINT_ERROR
        }
        val data = message.data
        when (message.what) {
            PrinterManager.MSG_PRINT_TEXT -> output.line(data.getString(PrinterManager.KEY_TEXT) ?: return PrinterManager.MSG_PRINT_ERROR)
            PrinterManager.MSG_PRINT_IMAGE -> {
                @Suppress("DEPRECATION")
                val bitmap = data.getParcelable<Bitmap>(PrinterManager.KEY_IMAGE) ?: return PrinterManager.MSG_PRINT_ERROR
                output.bitmap(bitmap.width, bitmap.height)
            }
            else -> return PrinterManager.MSG_PRINT_ERROR
        }
        return PrinterManager.MSG_PRINTED
    }

    override fun onBind(intent: Intent?): IBinder = messenger.binder
}
