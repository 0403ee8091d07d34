package br.com.selvetix.receiptgenerator.model.activation.client

import br.com.selvetix.receiptgenerator.model.common.Address

/**
 * The merchant block of an activation receipt.
 */
data class ActivationEstablishmentCompany(
    val name: String,
    val documentNumber: String,
    val stoneCode: String,
    val address: Address?
)
