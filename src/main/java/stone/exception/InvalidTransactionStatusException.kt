/*
 * Subclass of Exception holding an optional message; no other state.
 */
package stone.exception

class InvalidTransactionStatusException(message: String? = null) : Exception(message)
