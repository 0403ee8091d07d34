package br.com.calnolio.sdk.android.auth.payment.domain.model.request

/**
 * How the PIN data is protected; only ENCRYPTED_DATA carries a recipient key and content.
 */
enum class ApiEncryptionContentTypeEnum {
    PLAIN_DATA,
    SIGNED_DATA,
    ENVELOPE_DATA,
    DIGESTED_DATA,
    ENCRYPTED_DATA,
    AUTHENTICATED_DATA
}
