/*
 * Table, resource path and column names for invoices. The names from ID to EXPIRES_AT, and
 * APPLICATION_ID, carry the "invoice_" prefix, while the customer and instant payment columns do
 * not. Each constant is used exactly as written wherever the invoice mappers put or read that
 * column. columnsProjection lists every column except APPLICATION_ID.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice

object InvoiceContract {
    const val PREFIX = "invoice_"

    object Invoice {
        const val TABLE_NAME = "invoices"
        const val RESOURCE_PATH = "invoice/"
        const val ID = "${PREFIX}id"
        const val PAYMENT_ORDER_ID = "${PREFIX}payment_order_id"
        const val TRANSACTION_ID = "${PREFIX}transaction_id"
        const val PAYMENT_TYPE = "${PREFIX}payment_type"
        const val AMOUNT = "${PREFIX}amount"
        const val CURRENCY = "${PREFIX}currency"
        const val WALLET_PROVIDER_ID = "${PREFIX}wallet_provider_id"
        const val WALLET_PROVIDER_NAME = "${PREFIX}wallet_provider_name"
        const val CREATED_AT = "${PREFIX}created_at"
        const val EXPIRES_AT = "${PREFIX}expires_at"
        /**
         * Unprefixed from here to INSTANT_PAYMENT_REFUSED_AT: these strings are the column names
         * as they stand, with no "invoice_" in front.
         */
        const val CUSTOMER_ACCOUNTHOLDER_NUMBER = "customer_accountholder_number"
        const val CUSTOMER_ACCOUNTHOLDER_NAME = "customer_accountholder_name"
        const val CUSTOMER_WALLET_PROVIDER_ID = "customer_wallet_provider_id"
        const val CUSTOMER_WALLET_PROVIDER_NAME = "customer_wallet_provider_name"
        const val INSTANT_PAYMENT_ID = "instant_payment_id"
        const val INSTANT_PAYMENT_AMOUNT = "instant_payment_amount"
        const val INSTANT_PAYMENT_FEE = "instant_payment_fee"
        const val INSTANT_PAYMENT_CREATED_AT = "instant_payment_created_at"
        const val INSTANT_PAYMENT_APPROVED_AT = "instant_payment_approved_at"
        const val INSTANT_PAYMENT_REFUSED_AT = "instant_payment_refused_at"
        const val APPLICATION_ID = "${PREFIX}application_id"

        /**
         * The order here is the order of the columns a read asks for; the mapper reads each column
         * by passing its name, so reordering does not change which value lands in which field.
         */
        val columnsProjection = arrayOf(
            ID, PAYMENT_ORDER_ID, TRANSACTION_ID, PAYMENT_TYPE, AMOUNT, CURRENCY, WALLET_PROVIDER_ID,
            WALLET_PROVIDER_NAME, CREATED_AT, EXPIRES_AT, CUSTOMER_ACCOUNTHOLDER_NUMBER, CUSTOMER_ACCOUNTHOLDER_NAME,
            CUSTOMER_WALLET_PROVIDER_ID, CUSTOMER_WALLET_PROVIDER_NAME, INSTANT_PAYMENT_ID, INSTANT_PAYMENT_AMOUNT,
            INSTANT_PAYMENT_FEE, INSTANT_PAYMENT_CREATED_AT, INSTANT_PAYMENT_APPROVED_AT, INSTANT_PAYMENT_REFUSED_AT
        )
    }
}
