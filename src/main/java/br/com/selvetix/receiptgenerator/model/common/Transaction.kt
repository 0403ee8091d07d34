package br.com.selvetix.receiptgenerator.model.common

/**
 * The transaction block of a client cancellation receipt; amount in cents.
 */
data class Transaction(
    val authorizationCode: String?,
    val amount: Int,
    val typeOfTransaction: String
)
