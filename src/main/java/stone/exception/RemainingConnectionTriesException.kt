/*
 * Exception subclass with an optional message and nothing more.
 */
package stone.exception

class RemainingConnectionTriesException(message: String? = null) : Exception(message)
