package stone.facade.bootloader

/**
 * Holds the contract of one step of the SDK boot.
 */
interface SDKBootloader {

    /**
     * One boot step. It must call exactly one of the two callbacks, from any thread, when it is
     * done.
     */
    interface Step {
        fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit)
    }
}
