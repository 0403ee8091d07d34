/*
 * Room DAO for the cancellation table: it inserts rows, returns raw cursors by atk, by transaction
 * id or by any query, and stores a cancellation together with a new card balance. In
 * insertWithCardBalance, data flows from the inserted cancellation's atk to its authorization,
 * from there to the transaction by its id, and ends in an update of that transaction's card.
 */
package br.com.calnolio.selvetix.datacontainer.data.cancellation

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery

import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDao
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationEntity
import br.com.calnolio.selvetix.datacontainer.data.authorization.cursorToAuthorizationMapper
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionEntity
import br.com.calnolio.selvetix.datacontainer.data.transaction.cursorToTransactionMapper

@Dao
interface CancellationDao {

    /**
     * REPLACE deletes any row whose key conflicts and inserts the new one; the returned Long is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cancellationEntity: CancellationEntity): Long

    /**
     * The caller owns the returned cursor and must close it.
     */
    @Query("SELECT * FROM cancellation WHERE atk = :atk")
    fun getCancellationsByAtk(atk: String): Cursor

    @Query("SELECT * FROM cancellation WHERE transaction_id = :transactionId")
    fun getCancellationsByTransactionId(transactionId: Long): Cursor

    /**
     * Accepts any SQL, such as a query built by createSimpleSQLiteQuery, and runs it inside a
     * database transaction.
     */
    @Transaction
    @RawQuery
    fun getCancellationByQuery(query: SupportSQLiteQuery): Cursor

    /**
     * Runs every step in one database transaction, so if any lookup or update throws, the inserted
     * cancellation is rolled back as well.
     */
    @Transaction
    fun insertWithCardBalance(authorizationDao: AuthorizationDao,
                              transactionDao: TransactionDao,
                              cancellation: CancellationEntity,
                              cardBalance: String): Long {
        val cancellationId = insert(cancellation)

        val authorizationCursor = authorizationDao.getAuthorizationByAtk(cancellation.atk)
        val authorizationMapper = cursorToAuthorizationMapper
        // Maps every row of the cursor and closes it afterwards
        val authorizations = authorizationCursor.use { cursor ->
            val list = ArrayList<AuthorizationEntity>()
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(authorizationMapper(cursor))
                    cursor.moveToNext()
                }
            }
            list
        }
        // first() throws NoSuchElementException when no authorization has this atk; if several
        // match, only the first row's transaction is used.
        val transactionId = authorizations.first().transactionId

        val transactionCursor = transactionDao.getTransactionById(transactionId)
        val transactionMapper = cursorToTransactionMapper
        // Maps and closes the transaction cursor the same way as the authorization cursor above.
        val transactions = transactionCursor.use { cursor ->
            val list = ArrayList<TransactionEntity>()
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(transactionMapper(cursor))
                    cursor.moveToNext()
                }
            }
            list
        }
        val transaction = transactions.first()

        // copy keeps every other card field and replaces only cardBalance.
        val updatedCard = transaction.card.copy(cardBalance = cardBalance)

        val updatedTransaction = transaction.copy(card = updatedCard)

        transactionDao.updateTransaction(updatedTransaction)

        return cancellationId
    }

}
