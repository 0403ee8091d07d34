/*
 * Reads the row the cursor currently points at into an instant-payment transaction, looking up
 * each column by name. Nothing here moves the cursor, so the caller chooses the row. The query
 * must expose columns under exactly these aliases, which carry transaction, invoice, customer and
 * instant_payment prefixes.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstantPaymentTransactionQuery

/**
 * transactionId and invoiceId are read as longs, and every other field is read as a string,
 * including the amount, which is passed on without being parsed. The three timestamps start as
 * stored text: createdAt is converted with toDate, while approvedAt and refusedAt go through
 * toDateNullSafe. A change to how these dates are written therefore affects both converters.
 */
val instantPaymentTransactionQueryMapper: Cursor.() -> InstantPaymentTransactionQuery = {
    val cursor = this
    InstantPaymentTransactionQuery(
        transactionId = cursor.getLong(
            cursor.getColumnIndex("transaction_id")
        ),
        itk = cursor.getString(
            cursor.getColumnIndex("transaction_itk")
        ),
        orderId = cursor.getString(
            cursor.getColumnIndex("transaction_order_id")
        ),
        status = cursor.getString(
            cursor.getColumnIndex("transaction_status")
        ),
        invoiceId = cursor.getLong(
            cursor.getColumnIndex("invoice_id")
        ),
        paymentOrderId = cursor.getString(
            cursor.getColumnIndex("invoice_payment_order_id")
        ),
        paymentType = cursor.getString(
            cursor.getColumnIndex("invoice_payment_type")
        ),
        walletProviderId = cursor.getString(
            cursor.getColumnIndex("invoice_wallet_provider_id")
        ),
        walletProviderName = cursor.getString(
            cursor.getColumnIndex("invoice_wallet_provider_name")
        ),
        walletCustomerId = cursor.getString(
            cursor.getColumnIndex("customer_wallet_provider_id")
        ),
        walletCustomerName = cursor.getString(
            cursor.getColumnIndex("customer_wallet_provider_name")
        ),
        walletCustomerAccountNumber = cursor.getString(
            cursor.getColumnIndex("customer_accountholder_number")
        ),
        walletCustomerAccountName = cursor.getString(
            cursor.getColumnIndex("customer_accountholder_name")
        ),
        amount = cursor.getString(
            cursor.getColumnIndex("invoice_amount")
        ),
        createdAt = cursor.getString(
            cursor.getColumnIndex("invoice_created_at")
        ).toDate(),
        approvedAt = cursor.getString(
            cursor.getColumnIndex("instant_payment_approved_at")
        ).toDateNullSafe(),
        refusedAt = cursor.getString(
            cursor.getColumnIndex("instant_payment_refused_at")
        ).toDateNullSafe()
    )
}
