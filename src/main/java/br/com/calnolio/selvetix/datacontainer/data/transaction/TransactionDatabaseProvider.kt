/*
 * Routes content-provider calls by URI path. A single segment addresses the transactions table
 * itself. A second segment equal to complex or sequence selects the special reads or the id
 * sequence, and any other path throws UnsupportedOperationException. Inserts, updates, deletes and
 * the sequence change go straight to the writable SQLite handle from Room's open helper. Queries
 * go through the transaction DAO. Writes pass their values through withApplicationColumn with the
 * transaction_application_id column.
 */
package br.com.calnolio.selvetix.datacontainer.data.transaction

import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.sqlite.db.SimpleSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.commom.NO_ROWS_AFFECTED
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.withApplicationColumn

/**
 * Serves "transaction/": the transactions table (insert, query, update, delete by selection),
 * "transaction/complex/" (the selection is a whole SELECT over the data container's tables, with
 * its arguments) and "transaction/sequence" (sets the id the next transaction follows).
 */
class TransactionDatabaseProvider(
    private val database: DataContainerDataBase,
    private val authority: String
) : DatabaseProvider {

    /**
     * This is a getter, so each use asks the open helper for the handle instead of keeping one.
     */
    private val sqlite get() = database.openHelper.writableDatabase

    override fun insert(uri: Uri, values: ContentValues): Uri {
        if (uri.pathSegments.size != 1) throw UnsupportedOperationException(uri)
        // CONFLICT_ABORT means a constraint violation aborts this statement. On success the new id
        // is appended to the URI, e.g. id 42 turns .../transaction into .../transaction/42.
        val id = sqlite.insert(TABLE, SQLiteDatabase.CONFLICT_ABORT, values.withApplicationColumn(APPLICATION_COLUMN))
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? = when {
        uri.pathSegments.size == 1 ->
            database.transactionDao().query(createSimpleSQLiteQuery(TABLE, projection, selection, selectionArgs, sortOrder))
        // Only the second segment is compared, so any further segments are ignored. The selection
        // is run as the whole statement with selectionArgs bound. A null selection falls through
        // to the throw.
        uri.pathSegments.getOrNull(1) == COMPLEX && selection != null ->
            database.transactionDao().query(SimpleSQLiteQuery(selection, selectionArgs))
        else -> throw UnsupportedOperationException(uri)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // Null values return NO_ROWS_AFFECTED before the path is checked, so even an unsupported
        // URI does not throw here.
        if (values == null) return NO_ROWS_AFFECTED
        return when {
            uri.pathSegments.size == 1 ->
                sqlite.update(TABLE, SQLiteDatabase.CONFLICT_ABORT, values.withApplicationColumn(APPLICATION_COLUMN), selection, selectionArgs)
            // The selection and its arguments are ignored on this path. A missing seq value throws
            // IllegalArgumentException.
            uri.pathSegments.getOrNull(1) == SEQUENCE -> setSequence(values.getAsLong(SEQUENCE_VALUE) ?: throw IllegalArgumentException("No $SEQUENCE_VALUE"))
            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        if (uri.pathSegments.size != 1) throw UnsupportedOperationException(uri)
        // A null selection deletes every row of the table.
        return sqlite.delete(TABLE, selection, selectionArgs)
    }

    /**
     * Makes the next autoincrement id follow [seq] (SQLite keeps it in sqlite_sequence).
     */
    private fun setSequence(seq: Long): Int {
        // AUTOINCREMENT gives the next id as one more than the larger of this seq and the highest
        // stored id. For example, seq 1000 makes the next insert get 1001, unless a stored id is
        // already larger.
        val updated = sqlite.update(
            "sqlite_sequence", SQLiteDatabase.CONFLICT_NONE,
            ContentValues().apply { put("seq", seq) }, "name = ?", arrayOf(TABLE)
        )
        // Zero updated rows means the table has no sqlite_sequence row yet, so one is inserted.
        if (updated > 0) return updated
        sqlite.insert("sqlite_sequence", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
            put("name", TABLE)
            put("seq", seq)
        })
        // Reports one row as affected without reading the insert's result.
        return 1
    }

    companion object {
        private const val TABLE = "transactions"
        private const val APPLICATION_COLUMN = "transaction_application_id"
        private const val COMPLEX = "complex"
        private const val SEQUENCE = "sequence"
        private const val SEQUENCE_VALUE = "seq"
    }
}
