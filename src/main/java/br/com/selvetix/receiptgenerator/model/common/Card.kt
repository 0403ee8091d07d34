package br.com.selvetix.receiptgenerator.model.common

/**
 * The card block of a merchant cancellation receipt.
 */
data class Card(
    val holderName: String?,
    val holderNumber: String?,
    val brand: String
)
