package stone.application.interfaces

/**
 * Result of a provider's work, called once when it finishes.
 */
interface StoneCallbackInterface {
    fun onSuccess()
    fun onError()
}
