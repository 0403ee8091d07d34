/*
 * Room access to the authorizations table. Inserts return the new row id, and reads return raw
 * cursors, either by atk or from any SupportSQLiteQuery the caller builds.
 */
package br.com.calnolio.selvetix.datacontainer.data.authorization

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface AuthorizationDao {

    @Insert
    fun insert(authorizationEntity: AuthorizationEntity): Long

    @Query("SELECT * FROM authorizations WHERE authorization_atk = :atk")
    fun getAuthorizationByAtk(atk: String): Cursor

    @RawQuery
    fun query(query: SupportSQLiteQuery): Cursor
}
