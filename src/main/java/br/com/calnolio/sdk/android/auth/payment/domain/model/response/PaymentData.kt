/*
 * Holds the data of an authorized payment as an immutable value. Every field is optional except
 * the status, which defaults to APPROVED, and the delayed-capture flag, which defaults to false.
 * Builder lets callers fill the same fields step by step before build turns them into a
 * PaymentData.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.response

import java.util.Date

data class PaymentData constructor(
    val authTransactionStatus: AuthTransactionStatus = AuthTransactionStatus.APPROVED,
    val amount: String? = null,
    val reason: String? = null,
    val authorizationCode: String? = null,
    val iccRelatedData: String? = null,
    val accountBalance: String? = null,
    val message: String? = null,
    val acquirerTransactionKey: String? = null,
    val transactionDateTime: Date? = null,
    val isDelayedCapture: Boolean = false,
    val transactionReference : String? = null
) {
    /**
     * The defaults match the constructor's, so build on an untouched builder equals PaymentData().
     * Each build call makes a new snapshot of the current fields.
     */
    class Builder {
        var authTransactionStatus: AuthTransactionStatus = AuthTransactionStatus.APPROVED
        var amount: String? = null
        var reason: String? = null
        var authorizationCode: String? = null
        var iccRelatedData: String? = null
        var accountBalance: String? = null
        var message: String? = null
        var acquirerTransactionKey: String? = null
        var transactionDateTime: Date? = null
        var isDelayedCapture: Boolean = false
        var transactionReference : String? = null

        fun build() : PaymentData {
            // Arguments are positional, so they must follow the constructor's parameter order;
            // swapping two String fields would still compile.
            return PaymentData(
                this.authTransactionStatus,
                this.amount,
                this.reason,
                this.authorizationCode,
                this.iccRelatedData,
                this.accountBalance,
                this.message,
                this.acquirerTransactionKey,
                this.transactionDateTime,
                this.isDelayedCapture,
                this.transactionReference
            )
        }
    }
}
