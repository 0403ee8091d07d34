package br.com.calnolio.sdk.android.commons.config.domain.model

/**
 * Keys the SDK modules sign and authenticate with. clientId and salt are the HMAC client key and
 * salt of the activation requests; owlEmailKey authenticates the e-mail (owl) API. The values come
 * from the host app at init; nothing here holds or makes a key.
 */
data class SecurityKeys(
    val clientId: String,
    val salt: String,
    val singleApplicationKey: String,
    val owlEmailKey: String
) {
    /**
     * Keeps the key values out of logs.
     */
    override fun toString(): String = "SecurityKeys(clientId=***, salt=***, singleApplicationKey=***, owlEmailKey=***)"
}
