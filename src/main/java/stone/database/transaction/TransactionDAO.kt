/*
 * Reads stored transactions through a TransactionRepository. Id and list queries pass straight
 * through, and single-key lookups become a one-entry filter map whose first match is returned.
 */
package stone.database.transaction

import android.content.Context
import stone.application.StoneStart
import stone.repository.transaction.TransactionRepository

class TransactionDAO(
    context: Context
) {

    /**
     * Resolved from the Koin container once, when the DAO is built, so the container must already
     * be started.
     */
    private val repository =
        StoneStart.sdkKoinStarter.get().get<TransactionRepository>()

    fun getLastTransactionId(): Int = repository.getLastTransactionId()

    fun getAllTransactions(): List<TransactionObject> = repository.getAllTransactions()

    fun findTransactionWithId(transactionId: Int): TransactionObject? = repository.findTransactionById(transactionId)

    fun findTransactionWithAuthorizationCode(authorizationCode: String): TransactionObject? =
        getSingleTransactionObject(
            mapOf(
                "authorization_code" to authorizationCode
            )
        )

    fun findTransactionWithAtk(atk: String): TransactionObject? =
        getSingleTransactionObject(
            mapOf(
                "atk" to atk
            )
        )

    fun findTransactionWithInitiatorTransactionKey(initiatorTransactionKey: String): TransactionObject? =
        getSingleTransactionObject(
            mapOf(
                "itk" to initiatorTransactionKey
            )
        )

    fun findTransactionByFilter(filters: Map<String, String>): List<TransactionObject> =
        repository.findTransactionByFilter(filters)

    fun getAllTransactionsOrderByIdDesc(): List<TransactionObject> =
        repository.getAllTransactionsOrderByIdDesc()

    /**
     * Returns the first element of the filtered list, or null when the list is empty; if several
     * rows match, e.g. two, only the one the repository lists first is returned.
     */
    private fun getSingleTransactionObject(filters: Map<String, String>): TransactionObject? =
        findTransactionByFilter(filters).let {
            if (it.isEmpty()) null else it[0]
        }
}
