/*
 * Describes a transaction's key, amount, date and capture flag; currency has a fixed default.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

import java.util.Date

interface ApiTransactionInfo {
    val transactionKey: String
    val amount: String
    val transactionDateTime: Date
    val currency: String
        get() = "986"

    val isCapture: Boolean
}
