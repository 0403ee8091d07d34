package br.com.calnolio.sdk.android.activation.data.parser.activation.response

/**
 * Merchant address from the configuration update; missing parts stay null.
 */
data class Address(
    var street: String? = null,
    var number: String? = null,
    var complement: String? = null,
    var neighborhood: String? = null,
    var zipCode: String? = null,
    var city: String? = null,
    var state: String? = null
)
