/*
 * Declares the transaction persistence operations. Callers can create and update a transaction,
 * record its authorization, cancellation and reversal steps, and read transactions back by id, by
 * filter, all at once or newest first.
 */
package stone.repository.transaction

import stone.database.transaction.TransactionObject

interface TransactionRepository {
    fun create(transactionObject: TransactionObject): Int
    fun update(transactionObject: TransactionObject)
    fun authorize(transactionObject: TransactionObject)
    fun cancel(transactionObject: TransactionObject)
    fun reversalRequest(transactionObject: TransactionObject)
    fun createReversalRequiredIfNotExist(transactionObject: TransactionObject)
    fun getLastTransactionId(): Int
    fun getAllTransactions(): List<TransactionObject>
    fun findTransactionById(idFromBase: Int): TransactionObject?
    fun findTransactionByFilter(filters: Map<String, String>): List<TransactionObject>
    fun getAllTransactionsOrderByIdDesc(): List<TransactionObject>
}
