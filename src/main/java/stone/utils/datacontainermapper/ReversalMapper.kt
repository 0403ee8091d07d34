/*
 * Builds both reversal payloads from a stored TransactionObject. Both take idFromBase as the
 * reference and merge the stored date and time strings through dateStringToDate.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequest
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequired
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.TransactionObject

/**
 * Every ReversalRequired built here carries this code; no other error value is chosen.
 */
const val UNKNOWN_REASON = 4001

fun TransactionObject.toReversalRequired() =
    ReversalRequired(
        reference = this.idFromBase,
        transactionType = this.transactionStatus.name,
        date = this.date.dateStringToDate(this.time),
        reversalError = UNKNOWN_REASON
    )

fun TransactionObject.toReversalRequest() =
    ReversalRequest(
        reference = this.idFromBase,
        status = when (this.transactionStatus) {
            // Only CANCELLED counts as a successful reversal; every other status is reported as
            // ERROR.
            TransactionStatusEnum.CANCELLED -> ReversalRequest.Status.SUCCESS
            else -> ReversalRequest.Status.ERROR
        },
        date = this.date.dateStringToDate(this.time)
    )
