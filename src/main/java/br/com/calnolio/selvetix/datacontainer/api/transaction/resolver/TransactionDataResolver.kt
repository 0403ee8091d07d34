/*
 * Implements the transaction API by turning each call into a content-provider request on the
 * transaction resource. Plain reads use query with a Filter and transactionQueryMapper. Writes use
 * insert or update with transactionCommandMapper. Joined reads use complexQuery with raw SQL.
 * Detailed reads take two steps: a plain query picks the transaction ids, then
 * getDetailedTransaction runs one joined query per id. Dates are passed as bound arguments after
 * format().
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toMap
import br.com.calnolio.selvetix.datacontainer.api.transaction.DetailedTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstantPaymentTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.Status
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionApi
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionCommand
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionContract.Transaction as Columns
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import java.util.Date

/**
 * TransactionApi over the data container's content provider.
 */
class TransactionDataResolver(
    private val contentProviderResolver: ContentProviderResolver
) : TransactionApi {

    /**
     * Returns whatever id the resolver's insert reports for the new row.
     */
    override fun saveTransaction(transaction: TransactionCommand): Long =
        contentProviderResolver.insert(Columns.RESOURCE_PATH, transaction, transactionCommandMapper)

    /**
     * Filters by primary key. Returns null when no row matches.
     */
    override fun getTransaction(transactionId: Long): TransactionQuery? =
        contentProviderResolver.query(Columns.RESOURCE_PATH, byId(transactionId), transactionQueryMapper).firstOrNull()

    /**
     * Sorted by id, lowest first.
     */
    override fun getAllTransactions(): List<TransactionQuery> =
        contentProviderResolver.query(Columns.RESOURCE_PATH, Filter(resultsSorting = "${Columns.ID} ASC"), transactionQueryMapper)

    /**
     * Maps the command to column values and updates the row with that id. Returns true only when
     * the provider reports at least one changed row.
     */
    override fun updateTransaction(transactionId: Long, transaction: TransactionCommand): Boolean =
        contentProviderResolver.update(
            Columns.RESOURCE_PATH,
            transactionCommandMapper(transaction).toMap(),
            "${Columns.ID} = ?",
            arrayOf(transactionId.toString())
        ) > 0

    override fun getTransactionsByFilter(filter: Filter): List<TransactionQuery> =
        contentProviderResolver.query(Columns.RESOURCE_PATH, filter, transactionQueryMapper)

    /**
     * BETWEEN makes both bounds inclusive. Both dates are compared in their formatted form.
     */
    override fun getAllTransactionsBetweenDates(dateStart: Date, dateEnd: Date): List<TransactionQuery> =
        contentProviderResolver.query(
            Columns.RESOURCE_PATH,
            Filter(
                whereClause = "${Columns.DATE_TIME} BETWEEN ? AND ?",
                whereArguments = arrayOf(dateStart.format(), dateEnd.format()),
                resultsSorting = "${Columns.ID} ASC"
            ),
            transactionQueryMapper
        )

    /**
     * Runs one detailed query per transaction, so n transactions cost n + 1 queries. Ids whose
     * detailed query yields nothing are dropped by mapNotNull.
     */
    override fun getAllDetailedTransactions(): List<DetailedTransactionQuery> =
        getAllTransactions().mapNotNull { getDetailedTransaction(it.id) }

    override fun getDetailedTransactionsByFilter(filter: Filter): List<DetailedTransactionQuery> =
        getTransactionsByFilter(filter).mapNotNull { getDetailedTransaction(it.id) }

    /**
     * DESC with a limit of 1 picks the highest id, then loads its details. Returns null when the
     * table is empty.
     */
    override fun getLastDetailedTransaction(): DetailedTransactionQuery? =
        contentProviderResolver.query(
            Columns.RESOURCE_PATH,
            Filter(resultsSorting = "${Columns.ID} DESC", resultsLimit = 1),
            transactionQueryMapper
        ).firstOrNull()?.let { getDetailedTransaction(it.id) }

    /**
     * One transaction with its merchant, sub-merchant, authorisation, invoice, cancellations and
     * reversals (one row per cancellation/reversal request combination, folded by the mapper).
     */
    override fun getDetailedTransaction(transactionId: Long): DetailedTransactionQuery? =
        contentProviderResolver.complexQuery(
            Columns.COMPLEX_RESOURCE_PATH,
            DETAILED_TRANSACTION_SQL + " WHERE t.transaction_id = ?",
            detailedTransactionQueryMapper,
            arrayOf(transactionId.toString())
        ).firstOrNull()

    /**
     * Only the status column changes, to DENIED; the rest of the row is kept. Returns false when
     * no row has that id.
     */
    override fun offlineDenyTransaction(transactionId: Long): Boolean =
        contentProviderResolver.update(
            Columns.RESOURCE_PATH,
            mapOf(Columns.STATUS to Status.DENIED.name),
            "${Columns.ID} = ?",
            arrayOf(transactionId.toString())
        ) > 0

    /**
     * Makes the next stored transaction get an id after [id].
     */
    override fun configureInitialId(id: Long): Boolean =
        contentProviderResolver.update(SEQUENCE_RESOURCE_PATH, mapOf(SEQUENCE_VALUE to id)) > 0

    /**
     * The INNER JOIN means a pending instant-payment transaction without an invoice row is not
     * returned. Results are sorted oldest id first.
     */
    override fun getPendingInstantPaymentTransactions(): List<InstantPaymentTransactionQuery> =
        contentProviderResolver.complexQuery(
            Columns.COMPLEX_RESOURCE_PATH,
            INSTANT_PAYMENT_SQL + " WHERE t.transaction_card_transaction_type = ? AND t.transaction_status = ? ORDER BY t.transaction_id ASC",
            instantPaymentTransactionQueryMapper,
            arrayOf(TransactionType.INSTANT_PAYMENT.name, Status.PENDING.name)
        )

    /**
     * Arguments follow placeholder order: type, status, the two invoice dates of
     * APPROVED_PIX_WHERE, then max for LIMIT. Results come newest id first, at most max rows.
     */
    override fun getApprovedPixTransactions(startDate: Date, endDate: Date, max: Int): List<InstantPaymentTransactionQuery> =
        contentProviderResolver.complexQuery(
            Columns.COMPLEX_RESOURCE_PATH,
            INSTANT_PAYMENT_SQL + APPROVED_PIX_WHERE + " ORDER BY t.transaction_id DESC LIMIT ?",
            instantPaymentTransactionQueryMapper,
            arrayOf(TransactionType.INSTANT_PAYMENT.name, Status.APPROVED.name, startDate.format(), endDate.format(), max.toString())
        )

    /**
     * Uses the same join and WHERE as getApprovedPixTransactions but has no LIMIT, so the count
     * covers every match. Reads the count from column 0. Returns 0 when the cursor yields no row.
     */
    override fun countApprovedPixTransactions(startDate: Date, endDate: Date): Long =
        contentProviderResolver.complexQuery(
            Columns.COMPLEX_RESOURCE_PATH,
            "SELECT COUNT(*) FROM transactions t INNER JOIN invoices i ON i.invoice_transaction_id = t.transaction_id" + APPROVED_PIX_WHERE,
            { cursor -> cursor.getLong(0) },
            arrayOf(TransactionType.INSTANT_PAYMENT.name, Status.APPROVED.name, startDate.format(), endDate.format())
        ).firstOrNull() ?: 0L

    /**
     * A Filter for one row by its primary key column.
     */
    private fun byId(transactionId: Long) = Filter(
        whereClause = "${Columns.ID} = ?",
        whereArguments = arrayOf(transactionId.toString())
    )

    companion object {
        // The path and key of the sequence update. configureInitialId writes the id under
        // SEQUENCE_VALUE.
        const val SEQUENCE_RESOURCE_PATH = "transaction/sequence"
        const val SEQUENCE_VALUE = "seq"

        // Each LEFT JOIN keeps the transaction when the other table has no match; that table's
        // columns then read as NULL. Matches multiply. For example, 2 cancellations, 3 reversal
        // requests and no required reversal give 2 × 3 × 1 = 6 rows for one transaction.
        private const val DETAILED_TRANSACTION_SQL =
            "SELECT * FROM transactions t" +
                " LEFT JOIN merchants m ON m.merchant_stone_code = t.transaction_stone_code" +
                " LEFT JOIN subMerchants s ON s.sub_merchant_registered_identifier = t.transaction_sub_merchant_registered_identifier" +
                " LEFT JOIN authorizations a ON a.authorization_transaction_id = t.transaction_id" +
                " LEFT JOIN invoices i ON i.invoice_transaction_id = t.transaction_id" +
                " LEFT JOIN cancellations c ON c.cancellation_transaction_id = t.transaction_id" +
                " LEFT JOIN reversalRequests rq ON rq.reversal_request_transaction_id = t.transaction_id" +
                " LEFT JOIN reversalRequired rr ON rr.reversal_required_transaction_id = t.transaction_id"

        // The INNER JOIN keeps only transactions with an invoice. The invoice_created_at filter in
        // APPROVED_PIX_WHERE depends on this join.
        private const val INSTANT_PAYMENT_SQL =
            "SELECT * FROM transactions t INNER JOIN invoices i ON i.invoice_transaction_id = t.transaction_id"

        // Starts with a space so it can be appended directly. Its four placeholders are type,
        // status, start and end. The date range applies to the invoice's creation time, not to the
        // transaction's date.
        private const val APPROVED_PIX_WHERE =
            " WHERE t.transaction_card_transaction_type = ? AND t.transaction_status = ? AND i.invoice_created_at BETWEEN ? AND ?"
    }
}
