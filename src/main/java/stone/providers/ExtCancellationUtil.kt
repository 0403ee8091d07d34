/*
 * Checks whether a cancellation's transaction already exists in the local database, looking it up
 * by the acquirer key first and the initiator key second.
 */
package stone.providers

import stone.database.transaction.TransactionDAO
import stone.database.transaction.TransactionObject

internal fun CancellationProvider.isTransactionInDatabase(transactionObject: TransactionObject): Boolean {
    return when {
        transactionObject.acquirerTransactionKey != null -> TransactionDAO(context)
            .findTransactionWithAtk(transactionObject.acquirerTransactionKey) != null
        // This branch runs only when the acquirer key is null. If the acquirer key is set but not
        // found, the result is false and the initiator key is never tried.
        transactionObject.initiatorTransactionKey != null -> TransactionDAO(context)
            .findTransactionWithInitiatorTransactionKey(transactionObject.initiatorTransactionKey) != null
        else -> false
    }
}
