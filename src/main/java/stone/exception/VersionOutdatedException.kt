/*
 * Exception subclass with an optional message; adds no members.
 */
package stone.exception

class VersionOutdatedException(message: String? = null) : Exception(message)
