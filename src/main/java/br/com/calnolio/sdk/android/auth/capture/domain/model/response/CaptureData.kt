/*
 * Carries a capture outcome: a status that defaults to APPROVED, plus an optional date-time and
 * reference. The nested Builder holds mutable copies of the same fields with the same defaults.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.response

import br.com.calnolio.sdk.android.auth.capture.domain.model.response.CaptureTransactionStatus.APPROVED
import java.util.Date

data class CaptureData(
    val captureTransactionStatus: CaptureTransactionStatus = APPROVED,
    val transactionDateTime: Date? = null,
    val transactionReference: String? = null
) {
    class Builder {
        var captureTransactionStatus: CaptureTransactionStatus = APPROVED
        var transactionDateTime: Date? = null
        var transactionReference: String? = null

        /**
         * The arguments are passed by position, so their order must follow the constructor's
         * parameter order.
         */
        fun build() = CaptureData(captureTransactionStatus, transactionDateTime, transactionReference)
    }
}
