/*
 * Defines the cancellation table row and a read-only view that renames each of its seven columns
 * with a cancellation_ prefix. Rows are written through the entity and read back through the view.
 * A column added to the entity reaches readers only once the view's SELECT names it and its alias
 * is added here.
 */
package br.com.calnolio.selvetix.datacontainer.data.cancellation

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored cancellation (table "cancellation"), named by the acquirer transaction key of the
 * transaction it cancels.
 */
@Entity(tableName = "cancellation")
data class CancellationEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long? = null,
    @ColumnInfo(name = "atk") var atk: String,
    @ColumnInfo(name = "transaction_id") var transactionId: Long? = null,
    @ColumnInfo(name = "amount") var amount: String? = null,
    @ColumnInfo(name = "date_time") var dateTime: String? = null,
    @ColumnInfo(name = "card_balance") var cardBalance: String? = null,
    @ColumnInfo(name = "application_id") var applicationId: String? = null
)

/**
 * The cancellations with the data container's prefixed column names, as the API and the
 * transaction joins read them.
 */
@DatabaseView(
    viewName = "cancellations",
    value = "SELECT id AS cancellation_id, atk AS cancellation_atk, transaction_id AS cancellation_transaction_id, " +
        "amount AS cancellation_amount, date_time AS cancellation_date_time, card_balance AS cancellation_card_balance, " +
        "application_id AS cancellation_application_id FROM cancellation"
)
/**
 * Each property matches one alias in the view's SELECT. atk is non-null because the entity's atk
 * column is non-null. id is nullable in the type even though every stored row gets one.
 */
data class CancellationView(
    @ColumnInfo(name = "cancellation_id") var id: Long?,
    @ColumnInfo(name = "cancellation_atk") var atk: String,
    @ColumnInfo(name = "cancellation_transaction_id") var transactionId: Long?,
    @ColumnInfo(name = "cancellation_amount") var amount: String?,
    @ColumnInfo(name = "cancellation_date_time") var dateTime: String?,
    @ColumnInfo(name = "cancellation_card_balance") var cardBalance: String?,
    @ColumnInfo(name = "cancellation_application_id") var applicationId: String?
)
