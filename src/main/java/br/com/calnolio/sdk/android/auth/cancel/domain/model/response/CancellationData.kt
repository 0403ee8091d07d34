/*
 * Holds a cancellation's outcome: its status, which defaults to APPROVED, and optional reason,
 * balance, date and reference fields.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.response

import java.util.Date

data class CancellationData(
    val cancelTransactionStatus: CancelTransactionStatus = CancelTransactionStatus.APPROVED,
    val responseReason: String? = null,
    val accountBalance: String? = null,
    val transactionDateTime: Date? = null,
    val transactionReference: String? = null
) {
    /**
     * Every field is mutable and starts at the same default as the constructor. build() passes the
     * fields to CancellationData by position, so the builder field cancellationTransactionStatus
     * fills cancelTransactionStatus.
     */
    class Builder {
        var cancellationTransactionStatus = CancelTransactionStatus.APPROVED
        var responseReason: String? = null
        var accountBalance: String? = null
        var transactionDateTime: Date? = null
        var transactionReference: String? = null
        fun build() = CancellationData(
            cancellationTransactionStatus,
            responseReason,
            accountBalance,
            transactionDateTime,
            transactionReference
        )
    }
}
