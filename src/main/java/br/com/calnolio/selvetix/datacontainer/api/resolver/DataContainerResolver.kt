/*
 * Implements DataContainer over a ContentResolver, with every URI built by a UriFactory made from
 * the application id and package manager. Queries map each cursor row to T through the caller's
 * mapper, and updates convert the value map to ContentValues. The cursor is closed once read, and
 * a null cursor gives an empty list.
 */
package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.content.ContentResolver
import android.database.Cursor

class DataContainerResolver(applicationId: String, packageManager: PackageManager,
                            private val contentResolver: ContentResolver) : DataContainer {

    private val uriFactory: UriFactory = UriFactory(applicationId, packageManager)

    override fun <T> query(resourcePath: String, projection: Array<String>?, selection: String?,
                           selectionArgs: Array<String>?, sortOrder: String?,
                           cursorMapper: (cursor: Cursor) -> T
    ): List<T> {

        // Only this method resolves the path with parseUri; complexQuery and update call create
        // instead.
        val parseUri = uriFactory.parseUri(resourcePath)
        val cursor = contentResolver.query(parseUri, projection, selection, selectionArgs, sortOrder)
        return mutableListOf<T>().apply {
            cursor?.use { cursor ->
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast.not()) {
                        this.add(cursorMapper(cursor))
                        cursor.moveToNext()
                    }
                }
            }
        }
    }

    override fun <T> complexQuery(resourcePath: String, query: String,
                                  cursorMapper: (cursor: Cursor) -> T, selectionArgs: Array<String>?
    ): List<T> {
        val uri = uriFactory.create(resourcePath)
        // query is sent as the selection, with the values of its placeholders as arguments.
        val cursor = contentResolver.query(uri, null, query, selectionArgs, null)
        return mutableListOf<T>().apply {
            cursor?.use { cursor ->
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast.not()) {
                        this.add(cursorMapper(cursor))
                        cursor.moveToNext()
                    }
                }
            }
        }
    }

    override fun update(resourcePath: String, values: Map<String, Any>, selection: String?,
                        selectionArgs: Array<String>?): Int {

        val uri = uriFactory.create(resourcePath)
        // An unsupported value type throws IllegalArgumentException during conversion, before the
        // resolver is called; the Int returned is the resolver's count of updated rows.
        return contentResolver.update(uri, values.toContentValues(), selection, selectionArgs)
    }
}
