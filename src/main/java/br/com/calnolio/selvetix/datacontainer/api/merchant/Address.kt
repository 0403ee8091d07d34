package br.com.calnolio.selvetix.datacontainer.api.merchant

/**
 * A merchant's address. Parts the merchant's registration lacks are null.
 */
data class Address(
    val street: String?,
    val number: String?,
    val complement: String?,
    val neighborhood: String?,
    val zipCode: String?,
    val city: String?,
    val state: String?
)
