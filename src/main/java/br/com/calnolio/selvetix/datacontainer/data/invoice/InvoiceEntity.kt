/*
 * Describes one invoice row together with two groups of fields embedded into it. The customer
 * fields are stored with a customer_ prefix and the instant payment fields with an
 * instant_payment_ prefix. All of them are columns of the same invoices table, so one insert
 * writes the invoice, its customer and its payment at once.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A QR code (instant payment) invoice (table "invoices"), with the customer who paid and the
 * instant payment that settled it.
 */
@Entity(tableName = "invoices")
data class InvoiceEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "invoice_id") var id: Long? = null,
    @ColumnInfo(name = "invoice_payment_order_id") var paymentOrderId: String? = null,
    @ColumnInfo(name = "invoice_transaction_id") var transactionId: Long? = null,
    @ColumnInfo(name = "invoice_payment_type") var paymentType: String? = null,
    @ColumnInfo(name = "invoice_amount") var amount: String? = null,
    @ColumnInfo(name = "invoice_currency") var currency: Int? = null,
    @ColumnInfo(name = "invoice_wallet_provider_id") var walletProviderId: String? = null,
    @ColumnInfo(name = "invoice_wallet_provider_name") var walletProviderName: String? = null,
    @ColumnInfo(name = "invoice_created_at") var createdAt: String? = null,
    @ColumnInfo(name = "invoice_expires_at") var expiresAt: String? = null,
    @ColumnInfo(name = "invoice_application_id") var applicationId: String? = null,
    @Embedded(prefix = "customer_") var customer: CustomerEntity,
    @Embedded(prefix = "instant_payment_") var instantPayment: InstantPaymentEntity
)

/**
 * Stored as customer_accountholder_number, customer_accountholder_name,
 * customer_wallet_provider_id and customer_wallet_provider_name. Selections must use these
 * prefixed names.
 */
data class CustomerEntity(
    @ColumnInfo(name = "accountholder_number") var accountholderNumber: String?,
    @ColumnInfo(name = "accountholder_name") var accountholderName: String?,
    @ColumnInfo(name = "wallet_provider_id") var walletProviderId: String?,
    @ColumnInfo(name = "wallet_provider_name") var walletProviderName: String?
)

/**
 * Its columns become instant_payment_id, instant_payment_amount, instant_payment_fee and so on.
 * This id is the payment's own string id, separate from the invoice's row id in invoice_id.
 */
data class InstantPaymentEntity(
    @ColumnInfo(name = "id") var id: String?,
    @ColumnInfo(name = "amount") var amount: String?,
    @ColumnInfo(name = "fee") var fee: Int?,
    @ColumnInfo(name = "created_at") var createdAt: String?,
    @ColumnInfo(name = "approved_at") var approvedAt: String?,
    @ColumnInfo(name = "refused_at") var refusedAt: String?
)
