/*
 * Maps the system_config table for Room and serves it to content-provider callers.
 * SystemConfigEntity is the row shape, SystemConfigDao writes and reads it, and
 * SystemConfigDatabaseProvider turns ContentValues into entities and adjusts query selections
 * before handing them to its TableDatabaseProvider base. The unique index on the key column makes
 * the DAO's REPLACE work per key. Inserting a key that already exists deletes the old row and adds
 * a new one, so that setting gets a fresh id.
 */
package br.com.calnolio.selvetix.datacontainer.data.system.config

import android.content.ContentValues
import android.database.Cursor
import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Index
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigContract.SystemConfig
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.TableDatabaseProvider

/**
 * One setting of the data container (table "system_config"), e.g. ENVIRONMENT.
 */
@Entity(tableName = "system_config", indices = [Index(value = ["system_config_key"], unique = true)])
data class SystemConfigEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "system_config_id") var id: Long? = null,
    @ColumnInfo(name = "system_config_key") var key: String,
    @ColumnInfo(name = "system_config_value") var value: String? = null,
    @ColumnInfo(name = "system_config_date_time") var dateTime: String? = null
)

/**
 * Room generates this implementation. The Cursor returned by query is open and belongs to the
 * caller.
 */
@Dao
interface SystemConfigDao {

    /**
     * A setting replaces the one with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(systemConfigEntity: SystemConfigEntity): Long

    @RawQuery
    fun query(query: SupportSQLiteQuery): Cursor
}

/**
 * Serves "system_config/". A query with arguments but no selection selects by setting key.
 */
class SystemConfigDatabaseProvider(
    private val systemConfigDao: SystemConfigDao,
    private val authority: String
) : TableDatabaseProvider(SystemConfig.TABLE_NAME) {

    /**
     * A missing KEY throws before the database is touched. A missing value or date-time is stored
     * as null. The returned id is the id of the new row, including when an older row with the same
     * key was replaced.
     */
    override fun insertRow(values: ContentValues): Long = systemConfigDao.insert(
        SystemConfigEntity(
            key = values.getAsString(SystemConfig.KEY) ?: throw IllegalArgumentException("A setting needs its key"),
            value = values.getAsString(SystemConfig.VALUE),
            dateTime = values.getAsString(SystemConfig.DATE_TIME)
        )
    )

    override fun query(
        uri: android.net.Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? {
        // With no selection and exactly one argument, the argument is treated as a setting key.
        // For example, selectionArgs ["ENVIRONMENT"] gives the clause "<KEY> = ?" with ENVIRONMENT
        // bound to it. A selection that is given is passed unchanged, and a null selection with
        // zero or several arguments stays null.
        val where = if (selection == null && selectionArgs?.size == 1) "${SystemConfig.KEY} = ?" else selection
        return super.query(uri, projection, where, selectionArgs, sortOrder, clientApplicationId)
    }

    /**
     * Runs any SQL the query holds through the DAO.
     */
    override fun rawQuery(query: SupportSQLiteQuery): Cursor = systemConfigDao.query(query)
}
