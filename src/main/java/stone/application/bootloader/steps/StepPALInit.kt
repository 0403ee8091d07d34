/*
 * Starts PAL on a background thread with the application context, then posts either success or an
 * error listing the collected error codes to the main thread.
 */
package stone.application.bootloader.steps

import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlin.concurrent.thread
import stone.application.enums.ErrorsEnum
import stone.facade.bootloader.SDKBootloader
import stone.utils.PalHandler

class StepPALInit(private val context: Context) : SDKBootloader.Step {

    override fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit){
        thread {
            val errorEnum = mutableListOf<ErrorsEnum>()
            // initPal may add failure codes to errorEnum, but only its boolean result decides
            // which callback runs.
            val sdkInitStatus = PalHandler.initPal(context.applicationContext, errorEnum)
            Handler(Looper.getMainLooper()).post {
                if (sdkInitStatus) {
                    onSuccess()
                } else {
                    onError(Exception("Error while starting SDK: $errorEnum"))
                }
            }
        }
    }
}
