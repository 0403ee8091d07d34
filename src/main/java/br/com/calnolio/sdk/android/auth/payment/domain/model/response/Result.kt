/*
 * Models a payment outcome as either payment data or an error reason with additional info.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.response

sealed class Result {
    data class Success(
        val paymentData: PaymentData
    ) : Result()
    data class Error(
        val reason : String,
        val additionalInfo: String
    ) : Result()
}
