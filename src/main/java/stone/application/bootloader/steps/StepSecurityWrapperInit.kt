package stone.application.bootloader.steps

import android.content.Context
import stone.encryption.SecurityWrapper
import stone.facade.bootloader.SDKBootloader

/**
 * Creates the SDK's encryption utility and its master key for the application.
 */
class StepSecurityWrapperInit(private val context: Context) : SDKBootloader.Step {

    override fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        try {
            SecurityWrapper.init(context.applicationContext)
        } catch (e: Exception) {
            onError(e)
            return
        }
        onSuccess()
    }
}
