package br.com.selvetix.receiptgenerator.model.common

/**
 * The merchant block of a merchant cancellation receipt.
 */
data class EstablishmentCompany(
    val name: String?,
    val documentNumber: String?,
    val address: Address
)
