package br.com.selvetix.receiptgenerator.model.payment

import br.com.selvetix.receiptgenerator.model.common.Address

/**
 * The merchant block of a merchant payment receipt; stoneCode only for TICKET cards.
 */
data class PaymentEstablishmentCompany(
    val name: String?,
    val documentNumber: String?,
    val address: Address,
    val stoneCode: String?
)
