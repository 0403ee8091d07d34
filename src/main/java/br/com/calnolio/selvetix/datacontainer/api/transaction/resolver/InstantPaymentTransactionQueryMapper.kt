package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstantPaymentTransactionQuery

/**
 * Reads only the row the cursor is on and never moves it. Each column name must match the query's
 * projection, because getColumnIndex returns -1 for an unknown name. The amount comes back as
 * text, unconverted. The creation time goes through toDate while the approval and refusal times go
 * through toDateNullSafe; keep that split when adding date columns.
 */
val instantPaymentTransactionQueryMapper: Cursor.() -> InstantPaymentTransactionQuery = {
    val cursor = this
    InstantPaymentTransactionQuery(
        transactionId = cursor.getLong(
            cursor.getColumnIndex("transaction_id")
        ),
        transactionItk = cursor.getString(
            cursor.getColumnIndex("transaction_itk")
        ),
        transactionOrderId = cursor.getString(
            cursor.getColumnIndex("transaction_order_id")
        ),
        transactionStatus = cursor.getString(
            cursor.getColumnIndex("transaction_status")
        ),
        invoiceId = cursor.getLong(
            cursor.getColumnIndex("invoice_id")
        ),
        invoicePaymentOrderId = cursor.getString(
            cursor.getColumnIndex("invoice_payment_order_id")
        ),
        invoicePaymentType = cursor.getString(
            cursor.getColumnIndex("invoice_payment_type")
        ),
        invoiceWalletProviderId = cursor.getString(
            cursor.getColumnIndex("invoice_wallet_provider_id")
        ),
        invoiceWalletProviderName = cursor.getString(
            cursor.getColumnIndex("invoice_wallet_provider_name")
        ),
        customerWalletProviderId = cursor.getString(
            cursor.getColumnIndex("customer_wallet_provider_id")
        ),
        customerWalletProviderName = cursor.getString(
            cursor.getColumnIndex("customer_wallet_provider_name")
        ),
        customerAccountholderNumber = cursor.getString(
            cursor.getColumnIndex("customer_accountholder_number")
        ),
        customerAccountholderName = cursor.getString(
            cursor.getColumnIndex("customer_accountholder_name")
        ),
        invoiceAmount = cursor.getString(
            cursor.getColumnIndex("invoice_amount")
        ),
        invoiceCreatedAt = cursor.getString(
            cursor.getColumnIndex("invoice_created_at")
        ).toDate(),
        instantPaymentApprovedAt = cursor.getString(
            cursor.getColumnIndex("instant_payment_approved_at")
        ).toDateNullSafe(),
        instantPaymentRefusedAt = cursor.getString(
            cursor.getColumnIndex("instant_payment_refused_at")
        ).toDateNullSafe()
    )
}
