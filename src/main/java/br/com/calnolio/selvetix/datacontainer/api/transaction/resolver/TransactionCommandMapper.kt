/*
 * Flattens a transaction command, with its card and cardholder details, into a fresh ContentValues
 * keyed by column name, where every key starts with transaction_.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import android.content.ContentValues
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionCommand

val transactionCommandMapper: TransactionCommand.() -> ContentValues = {
    val command = this
    ContentValues().apply {
        put("transaction_amount", command.amount)
        put("transaction_itk", command.itk)
        put("transaction_order_id", command.orderId)
        // Booleans go in as 1 and 0, the integer form SQLite uses for them.
        put("transaction_is_captured", if(command.isCaptured) 1 else 0)
        put("transaction_pinpad_used", command.PINPadUsed)
        put("transaction_instalment_count", command.instalmentCount)
        // Enum values are stored by name, so renaming a constant means it no longer matches rows
        // already written under the old name.
        put("transaction_instalment_type", command.instalmentType.name)
        put("transaction_arqc", command.arqc)
        put("transaction_date_time", command.dateTime.format())
        put("transaction_reference", command.transactionReference)
        put("transaction_payment_business_model", command.paymentBusinessModel.name)
        put("transaction_signature", command.signature)
        put("transaction_status", command.status.name)
        put("transaction_stone_code", command.stoneCode)
        // When the identifier is null the key is left out entirely rather than put as null. On
        // insert the column then takes its default, and on update the stored value stays as it
        // was.
        command.subMerchantRegisteredIdentifier?.let {
            put("transaction_sub_merchant_registered_identifier", it)
        }
        put("transaction_is_emergency_aid", if(command.isEmergencyAid) 1 else 0)
        // Card and cardholder fields are flattened into this same set of values under
        // transaction_card_ and transaction_cardholder_ keys.
        put("transaction_card_pan", command.card.pan)
        put("transaction_card_aid", command.card.aid)
        put("transaction_card_cvm", command.card.cvm)
        put("transaction_cardholder_name", command.card.cardholderName)
        put("transaction_cardholder_name_extended", command.card.cardholderNameExtended)
        put("transaction_card_transaction_type", command.card.transactionType.name)
        put("transaction_card_voucher_type", command.card.voucherType.name)
        put("transaction_card_app_label", command.card.appLabel)
        put("transaction_card_brand", command.card.brand)
        put("transaction_card_account_balance", command.card.accountBalance)
        put("transaction_card_entry_mode", command.card.entryMode.name)
        put("transaction_card_service_code", command.card.serviceCode)
        put("transaction_cardholder_email", command.card.cardHolder.email)
    }
}
