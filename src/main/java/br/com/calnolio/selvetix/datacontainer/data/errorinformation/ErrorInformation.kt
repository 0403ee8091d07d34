/*
 * Stores and reads SDK error records through the shared table provider. insertRow copies the known
 * error_information_ keys and the client application id into a new entity for the DAO. Queries
 * pass straight to the DAO's raw query over the errorInformation table, and the base class refuses
 * updates and deletes.
 */
package br.com.calnolio.selvetix.datacontainer.data.errorinformation

import android.content.ContentValues
import android.database.Cursor
import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.CLIENT_APPLICATION_ID
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.TableDatabaseProvider

/**
 * An error the SDK recorded (table "errorInformation").
 */
@Entity(tableName = "errorInformation")
data class ErrorInformationEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "error_information_id") var id: Long? = null,
    @ColumnInfo(name = "error_information_code") var code: String? = null,
    @ColumnInfo(name = "error_information_message") var message: String? = null,
    @ColumnInfo(name = "error_information_date_time") var dateTime: String? = null,
    @ColumnInfo(name = "error_information_stone_code") var stoneCode: String? = null,
    @ColumnInfo(name = "error_information_application_id") var applicationId: String? = null
)

/**
 * Room generates this DAO; it offers only an insert and a raw query, matching the add-and-read use
 * of the table.
 */
@Dao
interface ErrorInformationDao {

    /**
     * Returns the new row id, which the base provider appends to the request URI.
     */
    @Insert
    fun insert(errorInformationEntity: ErrorInformationEntity): Long

    /**
     * Runs whatever query it is given; the cursor it returns must be closed by the caller.
     */
    @RawQuery
    fun query(query: SupportSQLiteQuery): Cursor
}

/**
 * Serves "errorInformation/".
 */
class ErrorInformationDatabaseProvider(
    private val errorInformationDao: ErrorInformationDao,
    private val authority: String
) : TableDatabaseProvider("errorInformation") {

    /**
     * Unknown keys are ignored, and a missing key leaves its column null. The id is never read
     * from the values, so the table assigns it. The application id comes only from the key the
     * content provider stamps, never from an error_information_application_id value.
     */
    override fun insertRow(values: ContentValues): Long = errorInformationDao.insert(
        ErrorInformationEntity(
            code = values.getAsString("error_information_code"),
            message = values.getAsString("error_information_message"),
            dateTime = values.getAsString("error_information_date_time"),
            stoneCode = values.getAsString("error_information_stone_code"),
            applicationId = values.getAsString(CLIENT_APPLICATION_ID)
        )
    )

    override fun rawQuery(query: SupportSQLiteQuery): Cursor = errorInformationDao.query(query)
}
