package stone.providers.commands

/**
 * Told when the pinpad starts waiting for the cardholder's PIN.
 */
interface PasswordListenerInterface {
    fun showProgress()
}
