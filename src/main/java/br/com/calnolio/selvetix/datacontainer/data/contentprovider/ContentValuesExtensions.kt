package br.com.calnolio.selvetix.datacontainer.data.contentprovider

import android.content.ContentValues

/**
 * The key the content provider stamps every insert with: the package of the app that inserted.
 */
const val CLIENT_APPLICATION_ID = "application_id"

/**
 * The values with the client application key renamed to the table's own column.
 */
internal fun ContentValues.withApplicationColumn(column: String): ContentValues = ContentValues(this).apply {
    if (containsKey(CLIENT_APPLICATION_ID)) {
        put(column, getAsString(CLIENT_APPLICATION_ID))
        remove(CLIENT_APPLICATION_ID)
    }
}
