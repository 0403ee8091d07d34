package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.database.Cursor

/**
 * Column readers that tolerate a column missing from the projection or NULL in the row (as in a
 * LEFT JOIN without a match): they give null.
 */
internal fun Cursor.stringOrNull(column: String): String? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getString(index)
}

internal fun Cursor.longOrNull(column: String): Long? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getLong(index)
}

internal fun Cursor.intOrNull(column: String): Int? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getInt(index)
}
