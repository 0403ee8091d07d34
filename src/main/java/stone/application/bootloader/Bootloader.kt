package stone.application.bootloader

import android.util.Log
import stone.facade.bootloader.BootloaderFacade

/**
 * Boots the SDK by running its registered steps in order through the facade.
 */
class Bootloader(
    private val stepCount: Int,
    private val bootloaderFacade: BootloaderFacade
) {

    fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        Log.d(TAG, "Booting the SDK: $stepCount steps")
        bootloaderFacade.execute(onSuccess, onError)
    }

    companion object {
        private const val TAG = "Bootloader"

        @JvmStatic
        fun builder(): Steps.RegisterBootSteps = BootloaderBuilder()
    }
}
