/*
 * Exception subclass that only carries an optional message along.
 */
package stone.exception

class InvalidStoneCodeException(message: String? = null) : Exception(message)
