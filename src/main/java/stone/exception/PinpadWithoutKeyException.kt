/*
 * Plain Exception subclass; its only content is an optional message.
 */
package stone.exception

class PinpadWithoutKeyException(message: String? = null) : Exception(message)
