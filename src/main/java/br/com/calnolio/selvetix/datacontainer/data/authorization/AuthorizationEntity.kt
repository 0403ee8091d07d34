/*
 * Maps one authorization of a stored transaction to the Room table "authorizations". The id is
 * generated on insert, and every column but transactionId may be null.
 */
package br.com.calnolio.selvetix.datacontainer.data.authorization

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No foreign key ties transactionId to "transactions", so Room neither checks that the transaction
 * exists nor removes its authorizations with it.
 */
@Entity(tableName = "authorizations")
data class AuthorizationEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "authorization_id") var id: Long? = null,
    @ColumnInfo(name = "authorization_transaction_id") var transactionId: Long,
    @ColumnInfo(name = "authorization_atk") var atk: String? = null,
    @ColumnInfo(name = "authorization_amount") var amount: String? = null,
    @ColumnInfo(name = "authorization_code") var code: String? = null,
    @ColumnInfo(name = "authorization_date_time") var dateTime: String? = null,
    @ColumnInfo(name = "authorization_card_balance") var cardBalance: String? = null,
    @ColumnInfo(name = "authorization_application_id") var applicationId: String? = null
)
