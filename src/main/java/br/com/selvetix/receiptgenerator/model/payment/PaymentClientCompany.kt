package br.com.selvetix.receiptgenerator.model.payment

import br.com.selvetix.receiptgenerator.model.common.Address

/**
 * The merchant block of a client payment receipt; stoneCode only for TICKET cards.
 */
data class PaymentClientCompany(
    val name: String?,
    val documentNumber: String?,
    val address: Address,
    val stoneCode: String?
)
