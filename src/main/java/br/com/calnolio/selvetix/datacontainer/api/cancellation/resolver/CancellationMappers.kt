/*
 * Turns a Cancellation into ContentValues for writes, and the current cursor row back into one,
 * keyed by the CancellationContract column names. Writes carry only atk, amount, date and an
 * optional balance. transactionId and id are never put, yet reads take both from the row and leave
 * them null when the columns are null.
 */
package br.com.calnolio.selvetix.datacontainer.api.cancellation.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.cancellation.Cancellation
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationContract.Cancellation as Columns
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.longOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.stringOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe
import java.util.Date

/**
 * A null cardBalance leaves its column out. cancellationWithCardBalanceCommandMapper puts its
 * balance after this mapper has run, so its value wins.
 */
val cancellationCommandMapper: (Cancellation) -> ContentValues = { cancellation ->
    ContentValues().apply {
        put(Columns.ATK, cancellation.atk)
        put(Columns.AMOUNT, cancellation.amount)
        put(Columns.DATE_TIME, cancellation.dateTime.format())
        cancellation.cardBalance?.let { put(Columns.CARD_BALANCE, it) }
    }
}

/**
 * As [cancellationCommandMapper], with the voucher's balance after the cancellation.
 */
fun cancellationWithCardBalanceCommandMapper(cardBalance: String): (Cancellation) -> ContentValues = { cancellation ->
    cancellationCommandMapper(cancellation).apply { put(Columns.CARD_BALANCE, cardBalance) }
}

val cancellationQueryMapper: (Cursor) -> Cancellation = { cursor ->
    Cancellation(
        atk = cursor.stringOrNull(Columns.ATK),
        amount = cursor.stringOrNull(Columns.AMOUNT),
        dateTime = cursor.stringOrNull(Columns.DATE_TIME).toDateNullSafe() ?: Date(0),
        cardBalance = cursor.stringOrNull(Columns.CARD_BALANCE),
        transactionId = cursor.longOrNull(Columns.TRANSACTION_ID),
        id = cursor.longOrNull(Columns.ID)
    )
}
