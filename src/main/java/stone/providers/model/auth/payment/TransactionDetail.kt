/*
 * Holds a payment's transaction type, amount, card brand, identifiers and optional instalment
 * data.
 */
package stone.providers.model.auth.payment

import stone.application.enums.CardBrandEnum
import stone.application.enums.TypeOfTransactionEnum

/**
 * The fallback flag defaults to false and instalments default to null.
 */
data class TransactionDetail(
    var id: Int,
    var isFallback: Boolean = false,
    var transactionType: TypeOfTransactionEnum,
    var amount: String,
    var initiatorId: String,
    var orderId: String,
    var instalmentData: InstalmentData? = null,
    var brandEnum: CardBrandEnum
)
