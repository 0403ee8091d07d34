package br.com.selvetix.receiptgenerator.model.payment

/**
 * The card block of a client payment receipt; balance (cents) only for vouchers, cne only for
 * TICKET cards.
 */
data class PaymentClientCard(
    val holderName: String?,
    val holderNumber: String?,
    val brand: String,
    val balance: Int?,
    val cne: String?,
    val aid: String?
)
