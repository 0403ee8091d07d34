/*
 * Forwards each query and write to InternalTransactionDAO without adding logic. Results, nulls and
 * exceptions are whatever the DAO gives.
 */
package stone.repository.transaction.source

import stone.database.transaction.InternalTransactionDAO
import stone.database.transaction.TransactionObject

/**
 * Transactions in the SDK's local store.
 */
internal class TransactionLocalDataSource(private val transactionDAO: InternalTransactionDAO) {

    fun save(transactionObject: TransactionObject) = transactionDAO.save(transactionObject)

    fun update(transactionObject: TransactionObject) {
        transactionDAO.update(transactionObject)
    }

    fun findLastId(): Int = transactionDAO.findLastId()

    fun findAll(): List<TransactionObject> = transactionDAO.findAll()

    /**
     * The result is nullable, so callers must handle an absent transaction.
     */
    fun findById(idFromBase: Int): TransactionObject? = transactionDAO.findById(idFromBase)

    fun findByFilter(filters: Map<String, String>): List<TransactionObject> = transactionDAO.findByFilter(filters)

    /**
     * Sorted by id, highest first.
     */
    fun findAllOrderByIdDesc(): List<TransactionObject> = transactionDAO.findAllOrderByIdDesc()
}
