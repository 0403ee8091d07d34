/*
 * Holds a merchant's terminal, identity, tax, address, card brand and contact data, with defaults
 * so every field has a value.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.response

data class Merchant(
    var merchantId: String = "",
    var terminalId: String = "",
    var name: String = "",
    var mcc: String = "0",
    var taxIdentification: TaxIdentification = TaxIdentification(),
    var addressInfo: Address? = null,
    var availableBrands: List<CardBrand> = listOf(),
    var contact: Contact? = null,
)
