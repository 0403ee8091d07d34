/*
 * Converts reversal requests and required reversals to ContentValues for writes, and converts
 * cursor rows back to them for reads. The command mappers never write the id, which is left for
 * the store to assign. The query mappers read through the null-tolerant cursor readers, so a
 * missing or NULL column becomes a default instead of an exception.
 */
package br.com.calnolio.selvetix.datacontainer.api.reversal.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.intOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.longOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.stringOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalContract.ReversalRequest as RequestColumns
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalContract.ReversalRequired as RequiredColumns
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequest
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequired
import java.util.Date

val reversalRequestCommandMapper: (ReversalRequest) -> ContentValues = { request ->
    ContentValues().apply {
        put(RequestColumns.TRANSACTION_ID, request.reference)
        // Stored as the enum's name, which reversalRequestQueryMapper turns back with valueOf.
        put(RequestColumns.STATUS, request.status.name)
        put(RequestColumns.DATE_TIME, request.date.format())
    }
}

/**
 * The id is not written. reversalError goes in as an int.
 */
val reversalRequiredCommandMapper: (ReversalRequired) -> ContentValues = { required ->
    ContentValues().apply {
        put(RequiredColumns.TRANSACTION_ID, required.reference)
        put(RequiredColumns.TRANSACTION_TYPE, required.transactionType)
        put(RequiredColumns.DATE_TIME, required.date.format())
        put(RequiredColumns.REVERSAL_ERROR, required.reversalError)
    }
}

/**
 * Defaults apply when a value is missing or unreadable: reference 0, Date(0), and ERROR for a
 * status that is NULL or not a Status name. For example, "success" in lower case fails valueOf,
 * runCatching turns the failure into null, and the result is ERROR.
 */
val reversalRequestQueryMapper: (Cursor) -> ReversalRequest = { cursor ->
    ReversalRequest(
        reference = cursor.intOrNull(RequestColumns.TRANSACTION_ID) ?: 0,
        status = cursor.stringOrNull(RequestColumns.STATUS)
            ?.let { runCatching { ReversalRequest.Status.valueOf(it) }.getOrNull() } ?: ReversalRequest.Status.ERROR,
        date = cursor.stringOrNull(RequestColumns.DATE_TIME).toDateNullSafe() ?: Date(0),
        id = cursor.longOrNull(RequestColumns.ID)
    )
}

/**
 * The same defaults apply: reference 0, an empty transactionType, Date(0) and reversalError 0. id
 * stays null when the column is absent from the projection.
 */
val reversalRequiredQueryMapper: (Cursor) -> ReversalRequired = { cursor ->
    ReversalRequired(
        reference = cursor.intOrNull(RequiredColumns.TRANSACTION_ID) ?: 0,
        transactionType = cursor.stringOrNull(RequiredColumns.TRANSACTION_TYPE) ?: "",
        date = cursor.stringOrNull(RequiredColumns.DATE_TIME).toDateNullSafe() ?: Date(0),
        reversalError = cursor.intOrNull(RequiredColumns.REVERSAL_ERROR) ?: 0,
        id = cursor.longOrNull(RequiredColumns.ID)
    )
}
