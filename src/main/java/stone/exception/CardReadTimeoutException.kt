/*
 * Plain Exception subclass with an optional message, nothing more added.
 */
package stone.exception

class CardReadTimeoutException(message: String? = null) : Exception(message)
