package br.com.selvetix.receiptgenerator.model.payment

/**
 * The transaction block of a client payment receipt; amounts in cents. The instalment value is
 * printed only when given.
 */
data class PaymentTransaction(
    val authorizationCode: String?,
    val amount: Int,
    val typeOfTransaction: String,
    val wasApproveWithPin: Boolean,
    val installmentText: String?,
    val installmentValue: Int? = null
)
