/*
 * Builds a data container Cancellation from a stored TransactionObject using its acquirer
 * transaction key, its amount, and its date and time merged by dateStringToDate.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.cancellation.Cancellation
import stone.database.transaction.TransactionObject

fun TransactionObject.toCancellation(): Cancellation {
    val amount = this.amount
    val date = this.date
    val time = this.time
    val dateTime = dateStringToDate(date, time)
    val acquirerTransactionKey = this.acquirerTransactionKey
    return Cancellation(acquirerTransactionKey, amount, dateTime)
}
