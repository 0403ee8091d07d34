package br.com.calnolio.selvetix.datacontainer.data.reversal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One reversal attempt of a transaction (table "reversalRequests").
 */
@Entity(tableName = "reversalRequests")
data class ReversalRequestEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "reversal_request_id") var id: Long? = null,
    @ColumnInfo(name = "reversal_request_transaction_id") var transactionId: Long? = null,
    @ColumnInfo(name = "reversal_request_status") var status: String? = null,
    @ColumnInfo(name = "reversal_request_date_time") var dateTime: String? = null,
    @ColumnInfo(name = "reversal_request_application_id") var applicationId: String? = null
)

/**
 * A transaction that must be reversed (table "reversalRequired").
 */
@Entity(tableName = "reversalRequired")
data class ReversalRequiredEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "reversal_required_id") var id: Long? = null,
    @ColumnInfo(name = "reversal_required_transaction_id") var transactionId: Long? = null,
    @ColumnInfo(name = "reversal_required_transaction_type") var transactionType: String? = null,
    @ColumnInfo(name = "reversal_required_date_time") var dateTime: String? = null,
    @ColumnInfo(name = "reversal_required_reversal_error") var reversalError: Int? = null,
    @ColumnInfo(name = "reversal_required_application_id") var applicationId: String? = null
)
