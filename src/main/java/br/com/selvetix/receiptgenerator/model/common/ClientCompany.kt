package br.com.selvetix.receiptgenerator.model.common

/**
 * The merchant block of a client cancellation receipt.
 */
data class ClientCompany(
    val name: String?,
    val documentNumber: String?,
    val address: Address
)
