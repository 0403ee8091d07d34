/*
 * Holds the capture's transaction key and amount, both as Strings.
 */
package stone.providers.model.auth.capture

data class TransactionInfo(
    val transactionKey: String,
    val amount: String
)
