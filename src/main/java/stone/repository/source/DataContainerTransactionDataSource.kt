/*
 * Persists and reads transactions through the data container APIs. Each write maps a
 * TransactionObject to the command type its API expects and returns that API's result. Reads use
 * raw queries on the DataContainer: findLastId asks only for the highest transaction_id. findAll,
 * findById and findByFilter share one SELECT that left-joins merchants, sub-merchants,
 * authorizations and the newest cancellation per authorization, and turn each row into a
 * TransactionObject with cursorToTransactionObject.
 */
package stone.repository.source

import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationApi
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationApi
import br.com.calnolio.selvetix.datacontainer.api.resolver.DataContainer
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalApi
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionApi
import stone.database.transaction.TransactionObject
import stone.repository.transaction.util.buildSqlClauseWhere
import stone.repository.transaction.util.buildSqlWhereArgs
import stone.utils.datacontainermapper.toAuthorization
import stone.utils.datacontainermapper.toCancellation
import stone.utils.datacontainermapper.toReversalRequest
import stone.utils.datacontainermapper.toReversalRequired
import stone.utils.datacontainermapper.toTransactionCommand
import stone.utils.datacontainermapper.cursorToTransactionId
import stone.utils.datacontainermapper.cursorToTransactionObject

/**
 * Holds no state besides the injected APIs, and every method calls them directly.
 */
internal class DataContainerTransactionDataSource(private val transactionApi: TransactionApi,
                                                  private val authorizationApi: AuthorizationApi,
                                                  private val cancellationApi: CancellationApi,
                                                  private val reversalApi: ReversalApi,
                                                  private val dataContainer: DataContainer) {

    /**
     * Returns the id the transaction API gives the saved row, as a Long;
     * TransactionRepositoryImpl.create narrows it to Int.
     */
    fun save(transactionObject: TransactionObject): Long =
            transactionApi.saveTransaction(transactionObject.toTransactionCommand())

    /**
     * Finds the row by idFromBase widened to Long and sends a full command built from the same
     * object.
     */
    fun update(transactionObject: TransactionObject) = transactionApi.updateTransaction(transactionObject.idFromBase.toLong(), transactionObject.toTransactionCommand())

    fun authorize(transactionObject: TransactionObject) = authorizationApi.saveAuthorization(transactionObject.toAuthorization())

    /**
     * Saves the cancellation record first, then rewrites the transaction row from the same object.
     * If saveCancel throws, the update is never reached.
     */
    fun cancel(transactionObject: TransactionObject) {
        cancellationApi.saveCancel(transactionObject.toCancellation())
        update(transactionObject)
    }

    fun reversalRequest(transactionObject: TransactionObject) = reversalApi.saveReversalRequest(transactionObject.toReversalRequest())

    fun reversalRequired(transactionObject: TransactionObject) = reversalApi.enableReversal(transactionObject.toReversalRequired())

    /**
     * True when a reversal-required record is already stored for this id; the repository uses this
     * so it never creates a second one.
     */
    fun existReversalRequiredPersistedWithThisTransactionId(transactionId: Long) =
            reversalApi.getReversalRequired(transactionId) != null

    /**
     * The LIMIT 1 goes through the sort-order argument, so at most one id comes back. firstOrNull
     * yields null for an empty table, and the repository turns that into -1.
     */
    fun findLastId(): Int? =
            dataContainer.query("transaction/", arrayOf("transaction_id"), null, null, "transaction_id DESC LIMIT 1", cursorToTransactionId).firstOrNull()

    /**
     * Every row joins its merchant, sub-merchant and authorization. The cancellations subquery
     * keeps only the highest cancellation_id for each cancellation_atk, so each transaction
     * carries at most its newest cancellation columns.
     */
    fun findAll(): List<TransactionObject> = dataContainer.complexQuery("transaction/complex/",
            "SELECT * FROM transactions t LEFT JOIN merchants m ON m.merchant_stone_code = t.transaction_stone_code LEFT JOIN subMerchants s ON s.sub_merchant_registered_identifier = t.transaction_sub_merchant_registered_identifier LEFT JOIN authorizations a ON a.authorization_transaction_id = t.transaction_id LEFT JOIN (SELECT * FROM cancellations WHERE cancellation_id IN (SELECT MAX(cancellation_id) FROM cancellations GROUP BY cancellation_atk)) AS c ON c.cancellation_atk = a.authorization_atk",
            cursorToTransactionObject)

    /**
     * Adds a WHERE on t.transaction_id to the shared join, writing the Int straight into the SQL
     * text. If the joins produce several rows for that id, only the first is returned; null when
     * none match.
     */
    fun findById(idFromBase: Int): TransactionObject? = dataContainer.complexQuery("transaction/complex/",
            "SELECT * FROM transactions t LEFT JOIN merchants m ON m.merchant_stone_code = t.transaction_stone_code LEFT JOIN subMerchants s ON s.sub_merchant_registered_identifier = t.transaction_sub_merchant_registered_identifier LEFT JOIN authorizations a ON a.authorization_transaction_id = t.transaction_id LEFT JOIN (SELECT * FROM cancellations WHERE cancellation_id IN (SELECT MAX(cancellation_id) FROM cancellations GROUP BY cancellation_atk)) AS c ON c.cancellation_atk = a.authorization_atk" +
                    " WHERE t.transaction_id = $idFromBase ",
            cursorToTransactionObject).firstOrNull()

    /**
     * Same join as findAll. buildSqlClauseWhere appends the filter clause to the end of the
     * statement; its values go as selection arguments.
     */
    fun findByFilter(filters: Map<String, String>): List<TransactionObject> = dataContainer.complexQuery("transaction/complex/",
            "SELECT * FROM transactions t LEFT JOIN merchants m ON m.merchant_stone_code = t.transaction_stone_code LEFT JOIN subMerchants s ON s.sub_merchant_registered_identifier = t.transaction_sub_merchant_registered_identifier LEFT JOIN authorizations a ON a.authorization_transaction_id = t.transaction_id LEFT JOIN (SELECT * FROM cancellations WHERE cancellation_id IN (SELECT MAX(cancellation_id) FROM cancellations GROUP BY cancellation_atk)) AS c ON c.cancellation_atk = a.authorization_atk" +
                    buildSqlClauseWhere(filters),
            cursorToTransactionObject, buildSqlWhereArgs(filters))

    /**
     * Loads every row through findAll and sorts in memory instead of in SQL; for example, ids 3,
     * 7, 5 come back as 7, 5, 3.
     */
    fun findAllOrderByIdDesc(): List<TransactionObject> = findAll().sortedByDescending { it.idFromBase }

}
