package br.com.calnolio.selvetix.datacontainer.data.contentprovider

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Serves one resource path of the data container's content provider.
 */
interface DatabaseProvider {

    /**
     * Stores a row; returns the URI of the new row (the resource URI with its id).
     */
    fun insert(uri: Uri, values: ContentValues): Uri

    fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor?

    fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int

    fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int
}
