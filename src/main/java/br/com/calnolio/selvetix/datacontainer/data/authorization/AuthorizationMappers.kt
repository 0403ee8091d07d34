/*
 * Converts stored authorisation rows and incoming ContentValues into AuthorizationEntity. The
 * ContentValues form builds a row for insert and leaves id null, so Room generates it.
 */
package br.com.calnolio.selvetix.datacontainer.data.authorization

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.CLIENT_APPLICATION_ID

/**
 * Every column except the transaction id is optional and becomes null when absent or NULL. A
 * missing authorization_transaction_id column makes getColumnIndexOrThrow throw.
 */
val cursorToAuthorizationMapper: (Cursor) -> AuthorizationEntity = { cursor ->
    fun string(column: String) = cursor.getColumnIndex(column).let { if (it < 0 || cursor.isNull(it)) null else cursor.getString(it) }
    AuthorizationEntity(
        id = cursor.getColumnIndex("authorization_id").let { if (it < 0 || cursor.isNull(it)) null else cursor.getLong(it) },
        transactionId = cursor.getLong(cursor.getColumnIndexOrThrow("authorization_transaction_id")),
        atk = string("authorization_atk"),
        amount = string("authorization_amount"),
        code = string("authorization_code"),
        dateTime = string("authorization_date_time"),
        cardBalance = string("authorization_card_balance"),
        applicationId = string("authorization_application_id")
    )
}

/**
 * Throws IllegalArgumentException when the transaction id is absent. The application id is taken
 * from the CLIENT_APPLICATION_ID key rather than from an authorization_ column.
 */
val contentValuesToAuthorizationMapper: ContentValues.() -> AuthorizationEntity = {
    AuthorizationEntity(
        transactionId = getAsLong("authorization_transaction_id") ?: throw IllegalArgumentException("An authorization needs its transaction"),
        atk = getAsString("authorization_atk"),
        amount = getAsString("authorization_amount"),
        code = getAsString("authorization_code"),
        dateTime = getAsString("authorization_date_time"),
        cardBalance = getAsString("authorization_card_balance"),
        applicationId = getAsString(CLIENT_APPLICATION_ID)
    )
}
