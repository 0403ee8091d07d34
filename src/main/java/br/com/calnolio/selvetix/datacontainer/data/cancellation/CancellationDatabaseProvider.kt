/*
 * Turns content provider calls on cancellations into DAO work. An insert first finds the cancelled
 * transaction's id from the authorisation with the same atk, then stores the row through one of
 * two DAO paths depending on whether a card balance came with it. A query builds its filter from
 * the caller's selection or, failing that, from a URI parameter, and runs it over the
 * cancellations view. Updates and deletes always throw. The three DAOs are held for the provider's
 * life and shared by every call.
 */
package br.com.calnolio.selvetix.datacontainer.data.cancellation

import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDao
import br.com.calnolio.selvetix.datacontainer.data.authorization.cursorToAuthorizationMapper
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.CLIENT_APPLICATION_ID
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao

/**
 * Serves "cancellation". A cancellation is linked to its transaction through the authorisation
 * with the same atk; one with a card balance (voucher) also stores the balance on the transaction's
 * card. Queries read the "cancellations" view and may name the atk or the transaction id as URI
 * parameters (cancellation?atk=... / cancellation?transaction_id=...).
 */
class CancellationDatabaseProvider(
    private val cancellationDao: CancellationDao,
    private val authorizationDao: AuthorizationDao,
    private val transactionDao: TransactionDao,
    private val authority: String
) : DatabaseProvider {

    override fun insert(uri: Uri, values: ContentValues): Uri {
        // The atk is the only required value. Without it the insert fails with
        // IllegalArgumentException before any DAO is touched, since both the stored key and the
        // transaction lookup depend on it.
        val atk = values.getAsString("cancellation_atk") ?: throw IllegalArgumentException("A cancellation needs its atk")
        val cardBalance = values.getAsString("cancellation_card_balance")
        // transactionId stays null when no authorisation row has this atk, so a cancellation can
        // still be stored without its transaction link.
        val entity = CancellationEntity(
            atk = atk,
            transactionId = transactionIdOf(atk),
            amount = values.getAsString("cancellation_amount"),
            dateTime = values.getAsString("cancellation_date_time"),
            cardBalance = cardBalance,
            applicationId = values.getAsString(CLIENT_APPLICATION_ID)
        )
        // Only whether the card balance is non-null chooses the path, not what it holds. Either
        // branch yields the new row id used in the result URI.
        val id = if (cardBalance != null) {
            cancellationDao.insertWithCardBalance(authorizationDao, transactionDao, entity, cardBalance)
        } else {
            cancellationDao.insert(entity)
        }
        // The request URI gets the new id appended, e.g. cancellation with id 7 becomes
        // cancellation/7.
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? {
        val atk = uri.getQueryParameter("atk")
        val transactionId = uri.getQueryParameter("transaction_id")
        // The selection wins over the URI parameters, and atk wins over transaction_id. So
        // cancellation?atk=A&transaction_id=5 filters on atk A alone. With none of the three,
        // where and args are both null and the whole view is read.
        val (where, args) = when {
            selection != null -> selection to selectionArgs
            atk != null -> "cancellation_atk = ?" to arrayOf(atk)
            transactionId != null -> "cancellation_transaction_id = ?" to arrayOf(transactionId)
            else -> null to null
        }
        return cancellationDao.getCancellationByQuery(createSimpleSQLiteQuery(VIEW, projection, where, args, sortOrder))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException(uri)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException(uri)

    /**
     * Only the first matching authorisation row is read. use closes the cursor whether a row is
     * found, none is, or the mapper throws.
     */
    private fun transactionIdOf(atk: String): Long? = authorizationDao.getAuthorizationByAtk(atk).use { cursor ->
        if (cursor.moveToFirst()) cursorToAuthorizationMapper(cursor).transactionId else null
    }

    /**
     * Queries target the view, so callers' selections, projections and sort orders must use the
     * cancellation_ prefixed names, not the table's own columns.
     */
    companion object {
        private const val VIEW = "cancellations"
    }
}
