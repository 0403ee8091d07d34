package stone.providers.model.auth.cancel

import java.util.Date

/**
 * CancellationApiRequest never reads currency, so changing this default does not affect it.
 */
data class TransactionInfo(
    val transactionKey: String,
    val isCapture: Boolean,
    // ISO 4217 numeric code of the Brazilian real
    val currency: String = "986",
    val amount: String,
    val transactionDateTime: Date
)
