package br.com.selvetix.receiptgenerator.model.payment.establishment

/**
 * The transaction block of a merchant payment receipt; amounts in cents. The instalment value is
 * printed only when given.
 */
data class PaymentEstablishmentTransaction(
    val authorizationCode: String?,
    val amount: Int,
    val typeOfTransaction: String,
    val wasApproveWithPin: Boolean,
    val installmentText: String?,
    val installmentValue: Int? = null,
    val arqc: String?,
    val transactionKey: String?
)
