package br.com.calnolio.selvetix.datacontainer.data.transaction

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored transaction (table "transactions"); the card's columns are prefixed "transaction_".
 */
@Entity(tableName = "transactions")
data class TransactionEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "transaction_id") var id: Long? = null,
    @ColumnInfo(name = "transaction_amount") var amount: String? = null,
    @ColumnInfo(name = "transaction_itk") var itk: String? = null,
    @ColumnInfo(name = "transaction_order_id") var orderId: String? = null,
    @ColumnInfo(name = "transaction_is_captured") var captured: Int? = null,
    @ColumnInfo(name = "transaction_pinpad_used") var pinpadUsed: String? = null,
    @ColumnInfo(name = "transaction_instalment_count") var instalmentCount: Int? = null,
    @ColumnInfo(name = "transaction_instalment_type") var instalmentType: String? = null,
    @ColumnInfo(name = "transaction_arqc") var arqc: String? = null,
    @ColumnInfo(name = "transaction_date_time") var dateTime: String? = null,
    @ColumnInfo(name = "transaction_reference") var reference: String? = null,
    @ColumnInfo(name = "transaction_payment_business_model") var paymentBusinessModel: String? = null,
    @ColumnInfo(name = "transaction_signature") var signature: String? = null,
    @ColumnInfo(name = "transaction_status") var status: String? = null,
    @ColumnInfo(name = "transaction_stone_code") var stoneCode: String? = null,
    @ColumnInfo(name = "transaction_sub_merchant_registered_identifier") var subMerchantRegisteredIdentifier: String? = null,
    @ColumnInfo(name = "transaction_is_emergency_aid") var emergencyAid: Int? = null,
    @ColumnInfo(name = "transaction_application_id") var applicationId: String? = null,
    @Embedded(prefix = "transaction_") var card: CardEntity = CardEntity()
)

/**
 * The card of a stored transaction.
 */
data class CardEntity(
    @ColumnInfo(name = "card_pan") var pan: String? = null,
    @ColumnInfo(name = "card_aid") var aid: String? = null,
    @ColumnInfo(name = "card_cvm") var cvm: String? = null,
    @ColumnInfo(name = "cardholder_name") var cardholderName: String? = null,
    @ColumnInfo(name = "cardholder_name_extended") var cardholderNameExtended: String? = null,
    @ColumnInfo(name = "card_transaction_type") var transactionType: String? = null,
    @ColumnInfo(name = "card_voucher_type") var voucherType: String? = null,
    @ColumnInfo(name = "card_app_label") var appLabel: String? = null,
    @ColumnInfo(name = "card_brand") var brand: Int? = null,
    @ColumnInfo(name = "card_account_balance") var cardBalance: String? = null,
    @ColumnInfo(name = "card_entry_mode") var entryMode: String? = null,
    @ColumnInfo(name = "card_service_code") var serviceCode: String? = null,
    @ColumnInfo(name = "cardholder_email") var cardholderEmail: String? = null
)
