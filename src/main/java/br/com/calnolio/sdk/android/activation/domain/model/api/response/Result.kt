package br.com.calnolio.sdk.android.activation.domain.model.api.response

/**
 * Outcome of an activation the server answered: the merchant, or the server's rejection.
 */
sealed class Result {
    data class Success(val merchant: Merchant) : Result()
    data class Error(val reason: String, val additionalInfo: String) : Result()
}
