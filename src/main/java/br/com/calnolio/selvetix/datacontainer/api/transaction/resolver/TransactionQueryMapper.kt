/*
 * Builds a TransactionQuery, with its Card, from whatever transaction columns the current cursor
 * row holds. Every column goes through the null-tolerant readers, so a column missing from the
 * projection or NULL yields a default instead of an exception: an empty string, 0, Date(0), or
 * false for flags. Enum columns are matched by exact name with toEnumOr, falling back to NONE,
 * UNKNOWN, CREDIT, None or UNKNOWN entry mode. paymentBusinessModel alone stays null when its name
 * is unknown. Flags are stored as integers and count as true only above zero, so -1 and 0 both
 * give false.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.resolver.intOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.longOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.stringOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe
import br.com.calnolio.selvetix.datacontainer.api.transaction.Card
import br.com.calnolio.selvetix.datacontainer.api.transaction.CardHolder
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstalmentType
import br.com.calnolio.selvetix.datacontainer.api.transaction.PaymentBusinessModel
import br.com.calnolio.selvetix.datacontainer.api.transaction.Status
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionContract.Transaction as Columns
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import br.com.calnolio.selvetix.datacontainer.api.transaction.VoucherType
import java.util.Date

/**
 * Returns the constant whose name equals the string exactly, or default when the string is null or
 * matches none. Unlike valueOf, it never throws. Case matters: with default Status.UNKNOWN,
 * "approved" gives UNKNOWN while "APPROVED" gives APPROVED. reified lets enumValues<E>() list the
 * constants of the caller's type, which requires the function to be inline.
 */
private inline fun <reified E : Enum<E>> String?.toEnumOr(default: E): E =
    this?.let { name -> enumValues<E>().firstOrNull { it.name == name } } ?: default

/**
 * Reads the transaction columns of the current row.
 */
val transactionQueryMapper: (Cursor) -> TransactionQuery = { cursor ->
    TransactionQuery(
        id = cursor.longOrNull(Columns.ID) ?: 0,
        amount = cursor.stringOrNull(Columns.AMOUNT) ?: "",
        itk = cursor.stringOrNull(Columns.ITK),
        orderId = cursor.stringOrNull(Columns.ORDER_ID) ?: "",
        isCaptured = (cursor.intOrNull(Columns.IS_CAPTURED) ?: 0) > 0,
        PINPadUsed = cursor.stringOrNull(Columns.PINPAD_USED) ?: "",
        instalmentCount = cursor.intOrNull(Columns.INSTALMENT_COUNT) ?: 0,
        instalmentType = cursor.stringOrNull(Columns.INSTALMENT_TYPE).toEnumOr(InstalmentType.NONE),
        arqc = cursor.stringOrNull(Columns.ARQC) ?: "",
        dateTime = cursor.stringOrNull(Columns.DATE_TIME).toDateNullSafe() ?: Date(0),
        transactionReference = cursor.stringOrNull(Columns.REFERENCE) ?: "",
        paymentBusinessModel = cursor.stringOrNull(Columns.PAYMENT_BUSINESS_MODEL)
            ?.let { name -> PaymentBusinessModel.values().firstOrNull { it.name == name } },
        signature = cursor.stringOrNull(Columns.SIGNATURE),
        status = cursor.stringOrNull(Columns.STATUS).toEnumOr(Status.UNKNOWN),
        stoneCode = cursor.stringOrNull(Columns.STONE_CODE) ?: "",
        subMerchantRegisteredIdentifier = cursor.stringOrNull(Columns.SUB_MERCHANT_REGISTERED_IDENTIFIER),
        isEmergencyAid = (cursor.intOrNull(Columns.IS_EMERGENCY_AID) ?: 0) > 0,
        card = Card(
            pan = cursor.stringOrNull(Columns.CARD_PAN) ?: "",
            aid = cursor.stringOrNull(Columns.CARD_AID) ?: "",
            cvm = cursor.stringOrNull(Columns.CARD_CVM) ?: "",
            cardholderName = cursor.stringOrNull(Columns.CARDHOLDER_NAME) ?: "",
            cardholderNameExtended = cursor.stringOrNull(Columns.CARDHOLDER_NAME_EXTENDED) ?: "",
            transactionType = cursor.stringOrNull(Columns.CARD_TRANSACTION_TYPE).toEnumOr(TransactionType.CREDIT),
            voucherType = cursor.stringOrNull(Columns.CARD_VOUCHER_TYPE).toEnumOr(VoucherType.None),
            appLabel = cursor.stringOrNull(Columns.CARD_APP_LABEL) ?: "",
            brand = cursor.intOrNull(Columns.CARD_BRAND) ?: 0,
            accountBalance = cursor.stringOrNull(Columns.CARD_ACCOUNT_BALANCE) ?: "",
            entryMode = cursor.stringOrNull(Columns.CARD_ENTRY_MODE).toEnumOr(Card.EntryMode.UNKNOWN),
            cardHolder = CardHolder(cursor.stringOrNull(Columns.CARDHOLDER_EMAIL) ?: ""),
            serviceCode = cursor.stringOrNull(Columns.CARD_SERVICE_CODE) ?: ""
        )
    )
}
