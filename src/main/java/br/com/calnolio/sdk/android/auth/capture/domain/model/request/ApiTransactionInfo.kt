/*
 * Describes a transaction for the API, and currency defaults to "986" unless an implementer
 * overrides it.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.request

interface ApiTransactionInfo {
    val transactionKey: String
    val amount: String
    val currency: String
        get() = "986"
}
