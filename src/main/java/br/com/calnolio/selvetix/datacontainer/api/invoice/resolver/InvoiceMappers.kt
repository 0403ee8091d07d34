/*
 * Turns an Invoice into ContentValues for writes, and the current cursor row back into one, keyed
 * by the InvoiceContract names. Required fields are always put. Each optional field is put only
 * when it is non-null, so a partial invoice leaves those columns out rather than writing nulls. On
 * reads, a null from a required column gives empty text, 0 for numbers and Date(0) for createdAt,
 * while optional fields stay null. Dates cross as text through format and toDateNullSafe.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.invoice.Invoice
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceContract.Invoice as Columns
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.intOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.longOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.stringOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe
import java.util.Date

/**
 * The id is never put; InvoiceApi.updateInvoice takes the invoice id as a separate argument.
 */
val invoiceCommandMapper: (Invoice) -> ContentValues = { invoice ->
    ContentValues().apply {
        // transactionId is a Long here; it is read back with longOrNull and falls back to 0 for a
        // row without an invoice.
        put(Columns.TRANSACTION_ID, invoice.transactionId)
        put(Columns.PAYMENT_ORDER_ID, invoice.paymentOrderId)
        put(Columns.PAYMENT_TYPE, invoice.paymentType)
        put(Columns.AMOUNT, invoice.amount)
        // currency goes in as an Int and is read back with intOrNull, defaulting to 0.
        put(Columns.CURRENCY, invoice.currency)
        put(Columns.WALLET_PROVIDER_ID, invoice.walletProviderId)
        put(Columns.WALLET_PROVIDER_NAME, invoice.walletProviderName)
        put(Columns.CREATED_AT, invoice.createdAt.format())
        // Optional from here on: a null field is left out of the values rather than put as null.
        // An invoice with only expiresAt set gives the eight required keys plus EXPIRES_AT, nine
        // in all.
        invoice.expiresAt?.let { put(Columns.EXPIRES_AT, it.format()) }
        invoice.customerAccountholderNumber?.let { put(Columns.CUSTOMER_ACCOUNTHOLDER_NUMBER, it) }
        invoice.customerAccountholderName?.let { put(Columns.CUSTOMER_ACCOUNTHOLDER_NAME, it) }
        invoice.customerWalletProviderId?.let { put(Columns.CUSTOMER_WALLET_PROVIDER_ID, it) }
        invoice.customerWalletProviderName?.let { put(Columns.CUSTOMER_WALLET_PROVIDER_NAME, it) }
        invoice.instantPaymentId?.let { put(Columns.INSTANT_PAYMENT_ID, it) }
        invoice.instantPaymentAmount?.let { put(Columns.INSTANT_PAYMENT_AMOUNT, it) }
        // instantPaymentFee is the one optional Int; the other instant payment values are text or
        // dates.
        invoice.instantPaymentFee?.let { put(Columns.INSTANT_PAYMENT_FEE, it) }
        invoice.instantPaymentCreatedAt?.let { put(Columns.INSTANT_PAYMENT_CREATED_AT, it.format()) }
        invoice.instantPaymentApprovedAt?.let { put(Columns.INSTANT_PAYMENT_APPROVED_AT, it.format()) }
        invoice.instantPaymentRefusedAt?.let { put(Columns.INSTANT_PAYMENT_REFUSED_AT, it.format()) }
    }
}

/**
 * Reads the invoice columns of the current row; a row without an invoice (outer join) gives an
 * empty one.
 */
val invoiceQueryMapper: (Cursor) -> Invoice = { cursor ->
    Invoice(
        transactionId = cursor.longOrNull(Columns.TRANSACTION_ID) ?: 0,
        paymentOrderId = cursor.stringOrNull(Columns.PAYMENT_ORDER_ID) ?: "",
        paymentType = cursor.stringOrNull(Columns.PAYMENT_TYPE) ?: "",
        amount = cursor.stringOrNull(Columns.AMOUNT) ?: "",
        currency = cursor.intOrNull(Columns.CURRENCY) ?: 0,
        walletProviderId = cursor.stringOrNull(Columns.WALLET_PROVIDER_ID) ?: "",
        walletProviderName = cursor.stringOrNull(Columns.WALLET_PROVIDER_NAME) ?: "",
        createdAt = cursor.stringOrNull(Columns.CREATED_AT).toDateNullSafe() ?: Date(0),
        expiresAt = cursor.stringOrNull(Columns.EXPIRES_AT).toDateNullSafe(),
        customerAccountholderNumber = cursor.stringOrNull(Columns.CUSTOMER_ACCOUNTHOLDER_NUMBER),
        customerAccountholderName = cursor.stringOrNull(Columns.CUSTOMER_ACCOUNTHOLDER_NAME),
        customerWalletProviderId = cursor.stringOrNull(Columns.CUSTOMER_WALLET_PROVIDER_ID),
        customerWalletProviderName = cursor.stringOrNull(Columns.CUSTOMER_WALLET_PROVIDER_NAME),
        instantPaymentId = cursor.stringOrNull(Columns.INSTANT_PAYMENT_ID),
        instantPaymentAmount = cursor.stringOrNull(Columns.INSTANT_PAYMENT_AMOUNT),
        instantPaymentFee = cursor.intOrNull(Columns.INSTANT_PAYMENT_FEE),
        instantPaymentCreatedAt = cursor.stringOrNull(Columns.INSTANT_PAYMENT_CREATED_AT).toDateNullSafe(),
        instantPaymentApprovedAt = cursor.stringOrNull(Columns.INSTANT_PAYMENT_APPROVED_AT).toDateNullSafe(),
        instantPaymentRefusedAt = cursor.stringOrNull(Columns.INSTANT_PAYMENT_REFUSED_AT).toDateNullSafe(),
        id = cursor.longOrNull(Columns.ID)
    )
}
