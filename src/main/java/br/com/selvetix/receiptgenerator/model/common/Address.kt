package br.com.selvetix.receiptgenerator.model.common

/**
 * The merchant's address on a receipt. The state is the merchant address's "distric" field.
 */
data class Address(
    val street: String?,
    val number: String,
    val state: String?,
    val city: String?
)
