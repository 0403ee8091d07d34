/*
 * Subclass of Exception carrying an optional message, no other members.
 */
package stone.exception

class UserNotActivatedException(message: String? = null) : Exception(message)
