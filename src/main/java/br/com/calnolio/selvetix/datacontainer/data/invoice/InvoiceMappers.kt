/*
 * Builds an InvoiceEntity, with its nested CustomerEntity and InstantPaymentEntity, from one flat
 * row of columns held either in ContentValues or in a Cursor. Both mappers read the same column
 * names. The invoice_, customer_ and instant_payment_ prefixes mark which object each value feeds.
 * The two nested objects take their values by position, so the order of each argument list must
 * match their constructors.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

import android.content.ContentValues
import android.database.Cursor

/**
 * The getAs getters of ContentValues return null for a missing key or a value they cannot convert.
 * So id, transactionId, currency and the fee can come out null here, while the Cursor version
 * yields primitive numbers for them.
 */
val contentValuesToOInvoiceMapper: ContentValues.() -> InvoiceEntity = {
    InvoiceEntity(
        id = getAsLong("invoice_id"),
        paymentOrderId = getAsString("invoice_payment_order_id"),
        transactionId = getAsLong("invoice_transaction_id"),
        paymentType = getAsString("invoice_payment_type"),
        amount = getAsString("invoice_amount"),
        currency = getAsInteger("invoice_currency"),
        walletProviderId = getAsString("invoice_wallet_provider_id"),
        walletProviderName = getAsString("invoice_wallet_provider_name"),
        createdAt = getAsString("invoice_created_at"),
        expiresAt = getAsString("invoice_expires_at"),
        customer = CustomerEntity(
            getAsString("customer_accountholder_number"),
            getAsString("customer_accountholder_name"),
            getAsString("customer_wallet_provider_id"),
            getAsString("customer_wallet_provider_name")
        ),
        instantPayment = InstantPaymentEntity(
            getAsString("instant_payment_id"),
            getAsString("instant_payment_amount"),
            getAsInteger("instant_payment_fee"),
            getAsString("instant_payment_created_at"),
            getAsString("instant_payment_approved_at"),
            getAsString("instant_payment_refused_at")
        )
    )
}

/**
 * Reads only the row the cursor currently points at, so the caller must move it there first, as
 * MerchantDao does with moveToFirst. getColumnIndex returns -1 for a column the cursor does not
 * carry.
 */
val cursorToInvoiceMapper: Cursor.() -> InvoiceEntity = {
    InvoiceEntity(
        id = getLong(getColumnIndex("invoice_id")),
        paymentOrderId = getString(getColumnIndex("invoice_payment_order_id")),
        transactionId = getLong(getColumnIndex("invoice_transaction_id")),
        paymentType = getString(getColumnIndex("invoice_payment_type")),
        amount = getString(getColumnIndex("invoice_amount")),
        currency = getInt(getColumnIndex("invoice_currency")),
        walletProviderId = getString(getColumnIndex("invoice_wallet_provider_id")),
        walletProviderName = getString(getColumnIndex("invoice_wallet_provider_name")),
        createdAt = getString(getColumnIndex("invoice_created_at")),
        expiresAt = getString(getColumnIndex("invoice_expires_at")),
        customer = CustomerEntity(
            getString(getColumnIndex("customer_accountholder_number")),
            getString(getColumnIndex("customer_accountholder_name")),
            getString(getColumnIndex("customer_wallet_provider_id")),
            getString(getColumnIndex("customer_wallet_provider_name"))
        ),
        instantPayment = InstantPaymentEntity(
            getString(getColumnIndex("instant_payment_id")),
            getString(getColumnIndex("instant_payment_amount")),
            getInt(getColumnIndex("instant_payment_fee")),
            getString(getColumnIndex("instant_payment_created_at")),
            getString(getColumnIndex("instant_payment_approved_at")),
            getString(getColumnIndex("instant_payment_refused_at"))
        )
    )
}
