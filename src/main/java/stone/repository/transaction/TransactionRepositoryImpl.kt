/*
 * Implements TransactionRepository by choosing, in each call, between the local data source and
 * the data container sources. The choice follows the sdk-integration-with-data-container feature
 * toggle, which is checked on every call, so changing it affects the next operation. In the local
 * branch, authorize and cancel both become a plain update of the transaction. The two reversal
 * operations do nothing unless the toggle is on. Each method logs its own name under TAG before
 * choosing a branch.
 */
package stone.repository.transaction

import android.util.Log
import stone.database.transaction.TransactionObject
import stone.repository.source.DataContainerMerchantDataSource
import stone.repository.source.DataContainerTransactionDataSource
import stone.repository.transaction.source.TransactionLocalDataSource
import stone.utils.FeatureTogglesFromSDK
import stone.utils.containsSubMerchantData

private val TAG = TransactionRepositoryImpl::class.java.simpleName

internal class TransactionRepositoryImpl(private val localDataSource: TransactionLocalDataSource,
                                         private val dataContainerTransactionDataSource: DataContainerTransactionDataSource,
                                         private val dataContainerMerchantDataSource: DataContainerMerchantDataSource) :
        TransactionRepository {

    /**
     * With the toggle on, any sub-merchant data in the transaction is saved first, then the
     * transaction, and the container's Long id is narrowed to Int. With it off, the local source
     * saves the object and the method returns whatever idFromBase holds after that save.
     */
    override fun create(transactionObject: TransactionObject): Int {
        Log.i(TAG, "create")
        return if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            if (transactionObject.containsSubMerchantData()) dataContainerMerchantDataSource.saveSubMerchant(transactionObject)
            dataContainerTransactionDataSource.save(transactionObject).toInt()
        } else {
            localDataSource.save(transactionObject)
            transactionObject.idFromBase
        }
    }


    override fun update(transactionObject: TransactionObject) {
        Log.i(TAG, "update")
        if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            dataContainerTransactionDataSource.update(transactionObject)
        } else {
            localDataSource.update(transactionObject)
        }
    }

    /**
     * In the local branch, authorizing only rewrites the transaction row. The container branch
     * instead saves a separate authorization record.
     */
    override fun authorize(transactionObject: TransactionObject) {
        Log.i(TAG, "authorize")
        if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            dataContainerTransactionDataSource.authorize(transactionObject)
        } else {
            localDataSource.update(transactionObject)
        }
    }

    /**
     * The container branch saves a cancellation record and then updates the transaction; the local
     * branch only updates it.
     */
    override fun cancel(transactionObject: TransactionObject) {
        Log.i(TAG, "cancel")
        if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            dataContainerTransactionDataSource.cancel(transactionObject)
        } else {
            localDataSource.update(transactionObject)
        }
    }

    /**
     * Has no local branch: with the toggle off, the call is only logged.
     */
    override fun reversalRequest(transactionObject: TransactionObject) {
        Log.i(TAG, "reversalRequest")
        if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            dataContainerTransactionDataSource.reversalRequest(transactionObject)
        }
    }

    /**
     * Because && short-circuits, the existence check runs only when the toggle is on. A repeat
     * call for the same idFromBase finds the stored record and writes nothing.
     */
    override fun createReversalRequiredIfNotExist(transactionObject: TransactionObject) {
        Log.i(TAG, "enableReversalIfNotExist")
        if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")
                && !dataContainerTransactionDataSource.existReversalRequiredPersistedWithThisTransactionId(transactionObject.idFromBase.toLong())) {
            dataContainerTransactionDataSource.reversalRequired(transactionObject)
        }
    }

    /**
     * The container branch returns -1 when no transaction exists, because findLastId gives null
     * then. The local branch returns whatever the local source reports.
     */
    override fun getLastTransactionId(): Int {
        Log.i(TAG, "getLastTransactionId")
        return if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            dataContainerTransactionDataSource.findLastId() ?: -1
        } else {
            localDataSource.findLastId()
        }
    }

    override fun getAllTransactions(): List<TransactionObject> {
        Log.i(TAG, "getAllTransactions")
        return if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            dataContainerTransactionDataSource.findAll()
        } else {
            localDataSource.findAll()
        }
    }

    override fun findTransactionById(idFromBase: Int): TransactionObject? {
        Log.i(TAG, "findTransactionById")
        return if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            dataContainerTransactionDataSource.findById(idFromBase)
        } else {
            localDataSource.findById(idFromBase)
        }
    }

    /**
     * The filter map goes unchanged to whichever source is active. The container source builds the
     * WHERE clause and its arguments from it.
     */
    override fun findTransactionByFilter(filters: Map<String, String>): List<TransactionObject> {
        Log.i(TAG, "findTransactionByFilter")
        return if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            dataContainerTransactionDataSource.findByFilter(filters)
        } else {
            localDataSource.findByFilter(filters)
        }
    }

    /**
     * On the container branch, the ordering comes from an in-memory sort of findAll's result.
     */
    override fun getAllTransactionsOrderByIdDesc(): List<TransactionObject> {
        Log.i(TAG, "getAllTransactionsOrderByIdDesc")
        return if (FeatureTogglesFromSDK.isEnabled("sdk-integration-with-data-container")) {
            dataContainerTransactionDataSource.findAllOrderByIdDesc()
        } else {
            localDataSource.findAllOrderByIdDesc()
        }
    }


}
