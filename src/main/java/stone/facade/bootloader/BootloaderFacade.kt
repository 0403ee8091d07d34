package stone.facade.bootloader

/**
 * Runs the boot steps one after another, each starting when the one before it has reported
 * success. The first error stops the chain and is handed to onError; the steps after it never run.
 */
class BootloaderFacade(private val steps: List<SDKBootloader.Step>) {

    fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        runFrom(0, onSuccess, onError)
    }

    private fun runFrom(index: Int, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        if (index >= steps.size) {
            onSuccess()
            return
        }
        var advanced = false
        try {
            steps[index].execute(
                { advanced = true; runFrom(index + 1, onSuccess, onError) },
                onError
            )
        } catch (e: Exception) {
            if (advanced) throw e
            onError(e)
        }
    }
}
