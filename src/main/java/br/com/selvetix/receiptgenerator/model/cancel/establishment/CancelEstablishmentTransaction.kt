package br.com.selvetix.receiptgenerator.model.cancel.establishment

/**
 * The transaction block of a merchant cancellation receipt; amount in cents.
 */
data class CancelEstablishmentTransaction(
    val authorizationCode: String?,
    val amount: Int,
    val typeOfTransaction: String,
    val transactionKey: String?
)
