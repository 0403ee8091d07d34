/*
 * A cancellation ends either as an error reason with extra info or as cancellation data.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.response

sealed class Result {
    data class Error(val reason: String, val additionalInfo: String) : Result()
    data class Success(val cancelData: CancellationData) : Result()
}
