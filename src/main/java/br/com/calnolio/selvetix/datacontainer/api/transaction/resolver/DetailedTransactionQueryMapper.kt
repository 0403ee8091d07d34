/*
 * Turns a cursor over a multi-row query result into one detailed transaction. Transaction,
 * merchant, authorization and invoice are read from the row the cursor already sits on.
 * Cancellations and reversal requests are then collected from every row with duplicates dropped,
 * and the cursor is rewound before reversal-required and sub-merchant data are read, because
 * collecting the lists leaves it past the last row.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import br.com.calnolio.selvetix.datacontainer.api.authorization.resolver.authorizationQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.cancellation.resolver.cancellationQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.invoice.Invoice
import br.com.calnolio.selvetix.datacontainer.api.invoice.resolver.invoiceQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.merchantQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.subMerchantQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequired
import br.com.calnolio.selvetix.datacontainer.api.reversal.resolver.reversalRequestQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.reversal.resolver.reversalRequiredQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.transaction.DetailedTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionQuery

// Maps every row of the cursor; the cursor stays open, since the mapper below reads it again
private inline fun <T> Cursor.mapRows(mapper: (Cursor) -> T): List<T> = run {
    // On an empty cursor moveToFirst returns false, the loop never runs and an empty list comes
    // back.
    val list = ArrayList<T>()
    if (moveToFirst()) {
        while (!isAfterLast) {
            // The mapper should only read the current row, because this loop does the advancing; a
            // mapper that also moved the cursor would make rows be skipped.
            list.add(mapper(this))
            moveToNext()
        }
    }
    // On return the cursor sits past its last row, so any later column read needs it repositioned
    // first.
    list
}

/**
 * The first four mappers must run before any mapRows call, since they read whatever row is
 * current; distinct() keeps first occurrences in order, so rows carrying cancellations A, A, B
 * yield [A, B].
 */
val detailedTransactionQueryMapper: Cursor.() -> DetailedTransactionQuery = {
    val cursor = this
    val transaction: TransactionQuery = transactionQueryMapper(cursor)
    val merchant: MerchantQuery = merchantQueryMapper(cursor)
    val authorization: Authorization = authorizationQueryMapper(cursor)
    val invoice: Invoice = invoiceQueryMapper(cursor)
    val cancellations = cursor.mapRows(cancellationQueryMapper).distinct()
    val reversalRequests = cursor.mapRows(reversalRequestQueryMapper).distinct()
    cursor.moveToFirst()
    val reversalRequired: ReversalRequired = reversalRequiredQueryMapper(cursor)
    val subMerchant: SubMerchantQuery = subMerchantQueryMapper(cursor)
    DetailedTransactionQuery(
        transaction = transaction,
        merchant = merchant,
        authorization = authorization,
        invoice = invoice,
        cancellations = cancellations,
        reversalRequests = reversalRequests,
        reversalRequired = reversalRequired,
        subMerchant = subMerchant
    )
}
