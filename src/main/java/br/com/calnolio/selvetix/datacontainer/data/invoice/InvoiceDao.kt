/*
 * Room DAO for the invoices table, giving only an insert returning the new row id and a raw query.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface InvoiceDao {

    @Insert
    fun insert(invoiceEntity: InvoiceEntity): Long

    @RawQuery
    fun query(query: SupportSQLiteQuery): Cursor
}
