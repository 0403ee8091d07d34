/*
 * Turns the current row of a transactions cursor into a TransactionEntity by column name. The
 * cursor must already be positioned on a row, and the mapper never moves it. The embedded card
 * fields are read under their transaction_ prefixed names, matching the prefix the entity's
 * @Embedded gives them. A column missing from the cursor, for example one left out of the query's
 * projection, maps to null, and so does a column holding SQL NULL. A partial projection therefore
 * maps without errors, with its absent fields null.
 */
package br.com.calnolio.selvetix.datacontainer.data.transaction

import android.database.Cursor

/**
 * getColumnIndex gives -1 for an absent column. That check runs before isNull, so a missing column
 * is never read.
 */
private fun Cursor.string(column: String): String? = getColumnIndex(column).let { if (it < 0 || isNull(it)) null else getString(it) }
/**
 * Serves the integer columns: the captured and emergency-aid flags, the instalment count and the
 * card brand.
 */
private fun Cursor.int(column: String): Int? = getColumnIndex(column).let { if (it < 0 || isNull(it)) null else getInt(it) }
/**
 * Only the row id is read as a Long, matching the entity's Long? key.
 */
private fun Cursor.long(column: String): Long? = getColumnIndex(column).let { if (it < 0 || isNull(it)) null else getLong(it) }

/**
 * Reads the current row of a "transactions" cursor.
 */
val cursorToTransactionMapper: (Cursor) -> TransactionEntity = { cursor ->
    TransactionEntity(
        id = cursor.long("transaction_id"),
        amount = cursor.string("transaction_amount"),
        itk = cursor.string("transaction_itk"),
        orderId = cursor.string("transaction_order_id"),
        captured = cursor.int("transaction_is_captured"),
        pinpadUsed = cursor.string("transaction_pinpad_used"),
        instalmentCount = cursor.int("transaction_instalment_count"),
        instalmentType = cursor.string("transaction_instalment_type"),
        arqc = cursor.string("transaction_arqc"),
        dateTime = cursor.string("transaction_date_time"),
        reference = cursor.string("transaction_reference"),
        paymentBusinessModel = cursor.string("transaction_payment_business_model"),
        signature = cursor.string("transaction_signature"),
        status = cursor.string("transaction_status"),
        stoneCode = cursor.string("transaction_stone_code"),
        subMerchantRegisteredIdentifier = cursor.string("transaction_sub_merchant_registered_identifier"),
        emergencyAid = cursor.int("transaction_is_emergency_aid"),
        applicationId = cursor.string("transaction_application_id"),
        card = CardEntity(
            pan = cursor.string("transaction_card_pan"),
            aid = cursor.string("transaction_card_aid"),
            cvm = cursor.string("transaction_card_cvm"),
            cardholderName = cursor.string("transaction_cardholder_name"),
            cardholderNameExtended = cursor.string("transaction_cardholder_name_extended"),
            transactionType = cursor.string("transaction_card_transaction_type"),
            voucherType = cursor.string("transaction_card_voucher_type"),
            appLabel = cursor.string("transaction_card_app_label"),
            brand = cursor.int("transaction_card_brand"),
            cardBalance = cursor.string("transaction_card_account_balance"),
            entryMode = cursor.string("transaction_card_entry_mode"),
            serviceCode = cursor.string("transaction_card_service_code"),
            cardholderEmail = cursor.string("transaction_cardholder_email")
        )
    )
}
