/*
 * Carries the transaction fields that ReversionApiRequest forwards, though it never reads the
 * currency field.
 */
package stone.providers.model.auth.revert

import java.util.Date

data class TransactionInfo(
    val key: String,
    val isCapture: Boolean,
    val currency: String = "986",
    val amount: String,
    val transactionDateTime: Date
)
