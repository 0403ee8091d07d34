/*
 * Exception subclass carrying only an optional message, no other members.
 */
package stone.exception

class CommandResponseException(message: String? = null) : Exception(message)
