/*
 * An activation outcome is either a Success carrying the Merchant or an Error with a reason and
 * additional info.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.response

sealed class Result {
    data class Success(val merchant: Merchant): Result()
    data class Error(val reason: String, val additionalInfo: String): Result()
}
