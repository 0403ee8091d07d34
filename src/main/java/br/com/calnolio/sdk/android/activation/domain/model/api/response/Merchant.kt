/*
 * Plain value types for an activation's merchant: the tax identification and the brand list are
 * required, while the address and contact may be absent as a whole, and each of their fields may
 * also be null.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api.response

/**
 * The merchant an activation returned.
 */
data class Merchant(
    val merchantId: String,
    val terminalId: String,
    val name: String,
    val mcc: String,
    val taxIdentification: TaxIdentification,
    val addressInfo: Address?,
    val contact: Contact?,
    val availableBrands: List<CardBrand>
) {
    data class TaxIdentification(
        val type: TaxIdentificationType,
        val number: String
    )

    data class Address(
        val street: String?,
        val number: String?,
        val complement: String?,
        val neighborhood: String?,
        val zipCode: String?,
        val city: String?,
        val state: String?
    )

    data class Contact(
        val email: String?
    )
}
