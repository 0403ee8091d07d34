/*
 * Declares the read and update operations of a data container: column-level queries and
 * selection-based complex queries, each mapping every cursor row to T through a caller mapper,
 * plus updates driven by a value map.
 */
package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.database.Cursor

interface DataContainer {

    fun <T> query(resourcePath: String, projection: Array<String>? = null, selection: String? = null,
                            selectionArgs: Array<String>? = null, sortOrder: String? = null,
                            cursorMapper: (cursor: Cursor) -> T): List<T>

    fun <T> complexQuery(resourcePath: String, query: String,
                               cursorMapper: (cursor: Cursor) -> T, selectionArgs: Array<String>? = null): List<T>

    fun update(resourcePath: String, values: Map<String, Any>, selection: String? = null, selectionArgs: Array<String>? = null): Int
}
