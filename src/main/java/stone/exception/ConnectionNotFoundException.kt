/*
 * Subclass of Exception; holds just an optional message, nothing else.
 */
package stone.exception

class ConnectionNotFoundException(message: String? = null) : Exception(message)
