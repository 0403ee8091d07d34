package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter

/**
 * Content Provider operations is generically handled on this class
 *
 * @param packageManager Passed to the [UriFactory] that builds the final URI
 * @param applicationId Used to identify which app we are talking about to build the final URI
 * @param contentResolver Provides ways to communicate with content providers
 *
 */
class ContentProviderResolver(applicationId: String, packageManager: PackageManager, private val contentResolver: ContentResolver) {

    private val uriFactory: UriFactory = UriFactory(applicationId, packageManager)

    /**
     * Simple query operation based on a [Filter] object
     *
     * @param resourcePath This is a path for the desired URI
     * @param filter This is a [Filter] object
     * @param cursorMapper This is a function to map the desired output to [T]
     *
     * @return generic list of [T] objects
     */
    fun <T> query(
            resourcePath: String,
            filter: Filter?,
            cursorMapper: ((cursor: Cursor) -> T)
    ): MutableList<T> {
        val parseUri = uriFactory.parseUri(resourcePath)
        // ContentResolver.query has no limit argument, so the limit rides on the sort order:
        // sorting "name ASC" with resultsLimit 10 becomes "name ASC LIMIT 10".
        val limit = filter?.run { resultsLimit?.let { " LIMIT $it" } ?: "" } ?: ""
        val sorting = filter?.resultsSorting?.plus(limit)
        val cursor = contentResolver.query(
                parseUri,
                filter?.columnsProjection,
                filter?.whereClause,
                filter?.whereArguments,
                sorting
        )
        return mutableListOf<T>().apply {
            // The cursor may be null, which yields an empty list; use closes it even when
            // cursorMapper throws.
            cursor?.use { c ->
                if (c.moveToFirst()) {
                    while (c.isAfterLast.not()) {
                        // cursorMapper sees the cursor on the current row and must not move it, or
                        // rows get skipped.
                        this.add(cursorMapper(c))
                        c.moveToNext()
                    }
                }
            }
        }
    }

    /**
     * Complex Query using a simple query on the where clause
     *
     * @param resourcePath This is a path for the desired URI
     * @param query This is a custom query
     * @param cursorMapper This is a function to map the desired output to [T]
     * @param selectionArgs Values of the query's "?" placeholders
     *
     * @return generic list of [T] objects
     */
    fun <T> complexQuery(
            resourcePath: String,
            query: String,
            cursorMapper: ((cursor: Cursor) -> T),
            selectionArgs: Array<String>? = null
    ): List<T> {
        val uri = uriFactory.create(resourcePath)
        // The custom query goes in as the selection, with the values of its placeholders as
        // selection arguments.
        val cursor = contentResolver.query(uri, null, query, selectionArgs, null)
        return mutableListOf<T>().apply {
            cursor?.use { c ->
                if (c.moveToFirst()) {
                    while (c.isAfterLast.not()) {
                        this.add(cursorMapper(c))
                        c.moveToNext()
                    }
                }
            }
        }
    }

    /**
     * Insert a content on the provider
     *
     * @param resourcePath This is a path for the desired URI
     * @param commandData Command of type [T] with data for insertion
     * @param commandMapper This is a function to map the desired output to its correspondent [ContentValues]
     *
     * @return id taken from the last path segment of the inserted content URI
     */
    fun <T> insert(resourcePath: String, commandData: T, commandMapper: (T) -> ContentValues): Long {
        val uri = uriFactory.create(resourcePath)
        val insert = contentResolver.insert(uri, commandMapper(commandData))
        // A null result throws IllegalStateException; a non-numeric last segment throws
        // NumberFormatException from toLong.
        return insert?.lastPathSegment?.toLong() ?: throw IllegalStateException("Cannot insert new content")
    }

    /**
     * Simple update operation
     */
    fun update(
            resourcePath: String,
            values: Map<String, Any>,
            selection: String? = null,
            selectionArgs: Array<String>? = null
    ): Int {
        val uri = uriFactory.create(resourcePath)
        // Values of an unsupported type throw IllegalArgumentException before the provider is
        // called; returns the updated row count.
        return contentResolver.update(uri, values.toContentValues(), selection, selectionArgs)
    }

    fun delete(resourcePath: String, filter: Filter): Int {
        val uri = uriFactory.create(resourcePath)
        return contentResolver.delete(uri, filter.whereClause, filter.whereArguments)
    }
}
