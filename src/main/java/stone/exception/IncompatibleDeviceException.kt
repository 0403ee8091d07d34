/*
 * Plain Exception subclass with an optional message and no members.
 */
package stone.exception

class IncompatibleDeviceException(message: String? = null) : Exception(message)
