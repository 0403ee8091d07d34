/*
 * Delegates provider calls to Room DAOs. insert writes the authorisation row first, then copies
 * any card balance it carried onto the linked transaction through TransactionDao. query wraps the
 * caller's projection, selection, arguments and sort in a simple query over the authorizations
 * table. The caller owns the returned cursor.
 */
package br.com.calnolio.selvetix.datacontainer.data.authorization

import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao
import br.com.calnolio.selvetix.datacontainer.data.transaction.cursorToTransactionMapper

/**
 * Serves "authorization/". An authorisation with a card balance (voucher) also stores that
 * balance on its transaction's card.
 */
class AuthorizationDatabaseProvider(
    private val authorizationDao: AuthorizationDao,
    private val transactionDao: TransactionDao,
    private val authority: String
) : DatabaseProvider {

    override fun insert(uri: Uri, values: ContentValues): Uri {
        val entity = values.contentValuesToAuthorizationMapper()
        val id = authorizationDao.insert(entity)
        // The balance update runs after the insert, so the authorisation stays stored even when no
        // transaction has that id. The returned URI is the passed uri with the new row id
        // appended, for example .../7 for row 7.
        entity.cardBalance?.let { balance -> updateCardBalance(entity.transactionId, balance) }
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * clientApplicationId plays no part in this query.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? = authorizationDao.query(createSimpleSQLiteQuery(TABLE, projection, selection, selectionArgs, sortOrder))

    /**
     * Authorisations can only be added and read here. update and delete both throw.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException(uri)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException(uri)

    /**
     * Reads the transaction through a cursor that use closes, and returns without change when no
     * row matches. Otherwise it writes the whole transaction back with only the card balance
     * replaced.
     */
    private fun updateCardBalance(transactionId: Long, balance: String) {
        val transaction = transactionDao.getTransactionById(transactionId).use { cursor ->
            if (cursor.moveToFirst()) cursorToTransactionMapper(cursor) else null
        } ?: return
        transactionDao.updateTransaction(transaction.copy(card = transaction.card.copy(cardBalance = balance)))
    }

    companion object {
        private const val TABLE = "authorizations"
    }
}
