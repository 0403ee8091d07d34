/*
 * Turns an ErrorInformation into ContentValues and a cursor row back into one, keyed by the
 * ErrorInformationContract names.
 */
package br.com.calnolio.selvetix.datacontainer.api.errorinformation.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformation
import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformationContract.ErrorInformation as Columns
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.longOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.stringOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe
import java.util.Date

/**
 * Every field but the id is put, and stoneCode goes in as an explicit null when it is null; the
 * date is written as text through format.
 */
val errorInformationCommandMapper: (ErrorInformation) -> ContentValues = { error ->
    ContentValues().apply {
        put(Columns.CODE, error.code)
        put(Columns.MESSAGE, error.message)
        put(Columns.DATE_TIME, error.dateTime.format())
        put(Columns.STONE_CODE, error.stoneCode)
    }
}

/**
 * A null code or message reads as an empty string, and a date for which toDateNullSafe gives null
 * reads as Date(0), so callers get no nulls in these fields.
 */
val errorInformationQueryMapper: (Cursor) -> ErrorInformation = { cursor ->
    ErrorInformation(
        code = cursor.stringOrNull(Columns.CODE) ?: "",
        message = cursor.stringOrNull(Columns.MESSAGE) ?: "",
        dateTime = cursor.stringOrNull(Columns.DATE_TIME).toDateNullSafe() ?: Date(0),
        stoneCode = cursor.stringOrNull(Columns.STONE_CODE),
        id = cursor.longOrNull(Columns.ID)
    )
}
