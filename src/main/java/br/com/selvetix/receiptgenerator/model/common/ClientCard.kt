package br.com.selvetix.receiptgenerator.model.common

/**
 * The card block of a client cancellation receipt; balance (cents) only for vouchers.
 */
data class ClientCard(
    val holderName: String?,
    val holderNumber: String?,
    val brand: String,
    val balance: Int?
)
