/*
 * Builds a data container Authorization from a stored TransactionObject, merging its separate date
 * and time strings into one value through dateStringToDate.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import stone.database.transaction.TransactionObject

fun TransactionObject.toAuthorization(): Authorization {
    val id = this.idFromBase
    val amount = this.amount
    val date = this.date
    val time = this.time
    val dateTime = dateStringToDate(date, time)
    // A null authorization code is passed on as an empty string.
    val code = this.authorizationCode ?: ""
    val acquirerTransactionKey = this.acquirerTransactionKey
    return Authorization(id, acquirerTransactionKey, amount, code, dateTime)
}
