package br.com.calnolio.selvetix.datacontainer.data.contentprovider

import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * A resource path backed by one table, where rows are only added and read: inserts go through
 * [insertRow], queries through [rawQuery] over [tableName]. Updates and deletes are not
 * supported.
 */
abstract class TableDatabaseProvider(private val tableName: String) : DatabaseProvider {

    protected abstract fun insertRow(values: ContentValues): Long

    protected abstract fun rawQuery(query: SupportSQLiteQuery): Cursor

    override fun insert(uri: Uri, values: ContentValues): Uri = ContentUris.withAppendedId(uri, insertRow(values))

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? = rawQuery(createSimpleSQLiteQuery(tableName, projection, selection, selectionArgs, sortOrder))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException(uri)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException(uri)
}
