/*
 * Runs a block and, if it throws an Exception, hands it to the optional callback and then logs it.
 */
package stone.utils.extensions

import org.slf4j.Logger

internal fun performsAvoidingExceptions(
    logger: Logger,
    onSuccess: () -> Unit,
    onError: ((Throwable) -> Unit)? = null
) {
    try {
        onSuccess()
    } catch (throwable: Exception) {
        onError?.invoke(throwable)
        handleError(logger, throwable)
    }
}

private fun handleError(logger: Logger, error: Throwable) {
    logger.error(error.message, error)
}
