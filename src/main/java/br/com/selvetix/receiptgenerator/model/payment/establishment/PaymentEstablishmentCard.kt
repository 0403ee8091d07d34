package br.com.selvetix.receiptgenerator.model.payment.establishment

/**
 * The card block of a merchant payment receipt; cne only for TICKET cards.
 */
data class PaymentEstablishmentCard(
    val holderName: String?,
    val holderNumber: String?,
    val brand: String,
    val cne: String?,
    val aid: String?,
    val appLabel: String?
)
