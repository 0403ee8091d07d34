/*
 * Room DAOs for the two reversal tables. Each offers only an insert that returns the new row id
 * and a raw query whose cursor the caller closes.
 */
package br.com.calnolio.selvetix.datacontainer.data.reversal

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface ReversalRequestDao {

    @Insert
    fun insert(reversalRequestEntity: ReversalRequestEntity): Long

    @RawQuery
    fun query(query: SupportSQLiteQuery): Cursor
}

@Dao
interface ReversalRequiredDao {

    @Insert
    fun insert(reversalRequiredEntity: ReversalRequiredEntity): Long

    @RawQuery
    fun query(query: SupportSQLiteQuery): Cursor
}
