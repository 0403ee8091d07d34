/*
 * Maps content provider calls on invoices onto the invoices table. Inserts map the values to an
 * entity and stamp the client application id. Queries and updates first narrow the selection to a
 * single invoice when the URI carries an id segment. Updates skip Room and write through the
 * database's writable SQLite handle, while deletes always throw.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.commom.NO_ROWS_AFFECTED
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.CLIENT_APPLICATION_ID
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery

/**
 * Serves "invoice/" and "invoice/<id>": invoices are added, read, and updated by selection.
 */
class InvoiceDatabaseProvider(
    private val invoiceDao: InvoiceDao,
    private val database: DataContainerDataBase,
    private val authority: String
) : DatabaseProvider {

    override fun insert(uri: Uri, values: ContentValues): Uri {
        // Whatever applicationId the mapper produced is replaced by the client application key, so
        // only the stamped value is stored.
        val invoice = values.contentValuesToOInvoiceMapper().copy(applicationId = values.getAsString(CLIENT_APPLICATION_ID))
        return ContentUris.withAppendedId(uri, invoiceDao.insert(invoice))
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? {
        val (where, args) = withId(uri, selection, selectionArgs)
        return invoiceDao.query(createSimpleSQLiteQuery(TABLE, projection, where, args, sortOrder))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // Null values leave the table untouched and report NO_ROWS_AFFECTED without issuing an
        // update.
        if (values == null) return NO_ROWS_AFFECTED
        val (where, args) = withId(uri, selection, selectionArgs)
        // CONFLICT_ABORT fails the statement on a constraint conflict; otherwise the number of
        // changed rows is returned.
        return database.openHelper.writableDatabase.update(TABLE, SQLiteDatabase.CONFLICT_ABORT, values, where, args)
    }

    /**
     * "invoice/<id>" reaches that invoice alone, within the selection if one is given.
     */
    private fun withId(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Pair<String?, Array<out String>?> {
        // Segment 1 is the id in invoice/<id>; a bare invoice/ path passes the caller's selection
        // through unchanged.
        val id = uri.pathSegments.getOrNull(1) ?: return selection to selectionArgs
        // The id argument goes first because its placeholder comes first. For example, invoice/9
        // with selection "invoice_amount > ?" and args [100] becomes "invoice_id = ? AND
        // (invoice_amount > ?)" with [9, 100]. The parentheses keep an OR inside the selection
        // from escaping the id filter.
        return "invoice_id = ?" + (selection?.let { " AND ($it)" } ?: "") to arrayOf(id) + (selectionArgs ?: emptyArray())
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException(uri)

    companion object {
        private const val TABLE = "invoices"
    }
}
