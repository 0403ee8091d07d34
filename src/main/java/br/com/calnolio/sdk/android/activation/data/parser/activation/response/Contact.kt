package br.com.calnolio.sdk.android.activation.data.parser.activation.response

/**
 * Merchant contact from the configuration update.
 */
data class Contact(
    var email: String? = null
)
