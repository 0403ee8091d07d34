/*
 * Answers report queries by running the caller's selection as a complete SQL statement on the
 * readable database, with selectionArgs bound to its placeholders. Every other operation throws,
 * carrying the URI.
 */
package br.com.calnolio.selvetix.datacontainer.data.report

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.sqlite.db.SimpleSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException

/**
 * Serves "report/": read-only reports, where the selection is the report's SELECT over the data
 * container's tables, with its arguments.
 */
class ReportDatabaseProvider(
    private val database: DataContainerDataBase,
    private val authority: String
) : DatabaseProvider {

    override fun insert(uri: Uri, values: ContentValues): Uri = throw UnsupportedOperationException(uri)

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? {
        // A null or blank selection has no statement to run, so it is refused. projection and
        // sortOrder are ignored, so a report sets its own columns and order in its SQL.
        if (selection.isNullOrBlank()) throw UnsupportedOperationException(uri)
        // For example, selection "SELECT COUNT(*) FROM invoices WHERE invoice_payment_type = ?"
        // with args ["X"] returns a one-row cursor holding the count.
        return database.openHelper.readableDatabase.query(SimpleSQLiteQuery(selection, selectionArgs))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException(uri)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException(uri)
}
