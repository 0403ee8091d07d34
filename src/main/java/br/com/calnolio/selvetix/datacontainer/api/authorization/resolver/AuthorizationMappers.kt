/*
 * Turns an Authorization into ContentValues for writes, and the current cursor row back into one
 * for reads, keyed by the AuthorizationContract column names. The write side never puts the id,
 * while the read side takes it from the row. Dates become text through format on the way in and
 * are parsed with toDateNullSafe on the way out, falling back to Date(0) when that gives null.
 */
package br.com.calnolio.selvetix.datacontainer.api.authorization.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationContract.Authorization as Columns
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.intOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.longOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.stringOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe
import java.util.Date

/**
 * A null atk or amount is put as an explicit null, unlike cardBalance below.
 */
val authorizationCommandMapper: (Authorization) -> ContentValues = { authorization ->
    ContentValues().apply {
        put(Columns.TRANSACTION_ID, authorization.transactionId)
        put(Columns.ATK, authorization.atk)
        put(Columns.AMOUNT, authorization.amount)
        put(Columns.CODE, authorization.code)
        put(Columns.DATE_TIME, authorization.dateTime.format())
        // A null balance leaves the column out of the values altogether; the voucher mapper then
        // puts its own balance over whatever is here.
        authorization.cardBalance?.let { put(Columns.CARD_BALANCE, it) }
    }
}

/**
 * As [authorizationCommandMapper], with the voucher's remaining balance.
 */
fun voucherAuthorizationCommandMapper(cardBalance: String): (Authorization) -> ContentValues = { authorization ->
    authorizationCommandMapper(authorization).apply { put(Columns.CARD_BALANCE, cardBalance) }
}

/**
 * Reads the authorisation columns of the current row; a row without an authorisation (outer join)
 * gives an empty one.
 */
val authorizationQueryMapper: (Cursor) -> Authorization = { cursor ->
    Authorization(
        transactionId = cursor.intOrNull(Columns.TRANSACTION_ID) ?: 0,
        atk = cursor.stringOrNull(Columns.ATK),
        amount = cursor.stringOrNull(Columns.AMOUNT),
        code = cursor.stringOrNull(Columns.CODE) ?: "",
        dateTime = cursor.stringOrNull(Columns.DATE_TIME).toDateNullSafe() ?: Date(0),
        cardBalance = cursor.stringOrNull(Columns.CARD_BALANCE),
        id = cursor.longOrNull(Columns.ID)
    )
}
