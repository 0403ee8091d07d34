package br.com.calnolio.sdk.android.activation.data.parser.confirmation.response

/**
 * The server's answer to the confirmation: accepted, or rejected with its reason.
 */
sealed class Result {
    object Success : Result()
    data class Error(val reason: String, val additionalInfo: String) : Result()
}
