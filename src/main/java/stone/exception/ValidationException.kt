/*
 * Plain Exception subclass whose only state is an optional message.
 */
package stone.exception

class ValidationException(message: String? = null) : Exception(message)
