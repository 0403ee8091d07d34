/*
 * Two table providers for reversal data. Each turns insert values into its own entity and passes
 * queries to its own DAO. The shared base class supplies the result URIs, builds the queries over
 * each table name, and refuses updates and deletes.
 */
package br.com.calnolio.selvetix.datacontainer.data.reversal

import android.content.ContentValues
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.CLIENT_APPLICATION_ID
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.TableDatabaseProvider

/**
 * Serves "reversalRequest/".
 */
class ReversalRequestDatabaseProvider(
    private val reversalRequestDao: ReversalRequestDao,
    private val authority: String
) : TableDatabaseProvider("reversalRequests") {

    /**
     * getAsLong converts a numeric string as well as a number. A missing key, or a value it cannot
     * turn into a Long, stores null rather than failing the insert.
     */
    override fun insertRow(values: ContentValues): Long = reversalRequestDao.insert(
        ReversalRequestEntity(
            transactionId = values.getAsLong("reversal_request_transaction_id"),
            status = values.getAsString("reversal_request_status"),
            dateTime = values.getAsString("reversal_request_date_time"),
            applicationId = values.getAsString(CLIENT_APPLICATION_ID)
        )
    )

    override fun rawQuery(query: SupportSQLiteQuery): Cursor = reversalRequestDao.query(query)
}

/**
 * Serves "reversalRequired/".
 */
class ReversalRequiredDatabaseProvider(
    private val reversalRequiredDao: ReversalRequiredDao,
    private val authority: String
) : TableDatabaseProvider("reversalRequired") {

    /**
     * reversalError goes through getAsInteger, which treats a missing or unconvertible value the
     * same way, storing null.
     */
    override fun insertRow(values: ContentValues): Long = reversalRequiredDao.insert(
        ReversalRequiredEntity(
            transactionId = values.getAsLong("reversal_required_transaction_id"),
            transactionType = values.getAsString("reversal_required_transaction_type"),
            dateTime = values.getAsString("reversal_required_date_time"),
            reversalError = values.getAsInteger("reversal_required_reversal_error"),
            applicationId = values.getAsString(CLIENT_APPLICATION_ID)
        )
    )

    override fun rawQuery(query: SupportSQLiteQuery): Cursor = reversalRequiredDao.query(query)
}
