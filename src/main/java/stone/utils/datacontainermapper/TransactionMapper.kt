/*
 * Converts stored transaction records between database cursor rows, the SDK's TransactionObject,
 * the data-container transaction and sub-merchant commands, and receipt data. Data usually flows
 * from cursorToTransactionObject, which reads the cursor's current row into a TransactionObject,
 * to toTransactionCommand, toDataContainerSubMerchantCommand or toReceiptData, which read that
 * object back out. The status converters translate between the data-container Status and the SDK
 * TransactionStatusEnum, and the two directions are not exact inverses. getStringOrNull is the
 * shared cursor helper: it turns empty column text into null, so the optional `?.` conversions are
 * skipped for blank columns.
 */
package stone.utils.datacontainermapper

import android.database.Cursor
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64

import br.com.calnolio.selvetix.datacontainer.api.merchant.Address
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate
import br.com.calnolio.selvetix.datacontainer.api.transaction.Card
import br.com.calnolio.selvetix.datacontainer.api.transaction.CardHolder
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstalmentType
import br.com.calnolio.selvetix.datacontainer.api.transaction.PaymentBusinessModel
import br.com.calnolio.selvetix.datacontainer.api.transaction.Status
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionCommand
import br.com.calnolio.selvetix.datacontainer.api.transaction.VoucherType
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptType

import java.io.ByteArrayOutputStream
import java.util.Date

import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.TransactionObject
import stone.user.UserModel
import stone.utils.BuilderUtil
import stone.utils.Stone
import stone.utils.isSelveTix
import stone.utils.getSelveTixSerialNumber
import stone.utils.card.CardVerificationFactory

internal val cursorToTransactionObject: (Cursor) -> TransactionObject = { cursor ->
    with(cursor) {
        val transactionDateTime = getString(getColumnIndex("transaction_date_time"))
        // This parsed date is the only source for both the date and time strings set below;
        // toTransactionCommand later rebuilds a Date from those two strings.
        val transactionDate = transactionDateTime.toDate()
        val transaction = TransactionObject().apply {
            idFromBase = getInt(cursor.getColumnIndex("transaction_id"))

            amount = getStringOrNull(getColumnIndex("transaction_amount"))
            emailSent = getStringOrNull(getColumnIndex("transaction_cardholder_email"))
            // Values with no column in the row are filled with fixed empty strings, null or false,
            // here and further down.
            timeToPassTransaction = ""

            initiatorTransactionKey = getStringOrNull(getColumnIndex("transaction_itk"))
            acquirerTransactionKey = getStringOrNull(getColumnIndex("authorization_atk"))

            cardHolderName = getStringOrNull(getColumnIndex("transaction_cardholder_name"))
            cardHolderNumber = getStringOrNull(getColumnIndex("transaction_card_pan"))

            date = transactionDate.dateToDateString()
            time = transactionDate.dateToTimeString()

            aid = getStringOrNull(getColumnIndex("transaction_card_aid"))
            arcq = getStringOrNull(getColumnIndex("transaction_arqc"))
            authorizationCode = getStringOrNull(getColumnIndex("authorization_code"))

            iccRelatedData = ""
            transactionReference = getStringOrNull(getColumnIndex("transaction_reference"))

            actionCode = ""
            commandActionCode = ""

            pinpadUsed = getStringOrNull(getColumnIndex("transaction_pinpad_used"))

            saleAffiliationKey = getStringOrNull(getColumnIndex("merchant_sak"))
            cne = getStringOrNull(getColumnIndex("transaction_cardholder_name_extended"))
            cvm = getStringOrNull(getColumnIndex("transaction_card_cvm"))
            balance = getStringOrNull(getColumnIndex("transaction_card_account_balance"))
            serviceCode = getStringOrNull(getColumnIndex("transaction_card_service_code"))
            subMerchantCategoryCode = getStringOrNull(getColumnIndex("sub_merchant_mcc"))

            // Entry mode, status, instalment type and transaction type are converted only when the
            // column holds non-empty text; otherwise the property stays null.
            entryMode = getStringOrNull(getColumnIndex("transaction_card_entry_mode"))?.toSdkEntryMode()
            cardBrand = getInt(getColumnIndex("transaction_card_brand")).toSdkCardBrand()

            // Type and count are read raw, without the empty-to-null helper, because
            // parseToSdkInstalmentTransaction takes both as they are. The same type column is read
            // again below through getStringOrNull for the separate instalmentType property.
            val instalmentType = getString(getColumnIndex("transaction_instalment_type"))
            val installments = getInt(getColumnIndex("transaction_instalment_count"))

            instalmentTransaction = parseToSdkInstalmentTransaction(instalmentType, installments)
            transactionStatus = getStringOrNull(getColumnIndex("transaction_status"))?.toSdkTransactionStatus()
            this.instalmentType = getStringOrNull(getColumnIndex("transaction_instalment_type"))?.toSdkInstalmentType()

            typeOfTransaction = getStringOrNull(getColumnIndex("transaction_card_transaction_type"))
                ?.toSdkTransactionType()

            signature = null

            // A cancellation date is set only when the column is non-empty; otherwise it stays
            // null.
            cancellationDate = getStringOrNull(getColumnIndex("cancellation_date_time"))?.toDate()

            // The captured flag is stored as an integer: any value above 0 counts as captured, and
            // 0 or a negative value does not.
            setCapture(getInt(getColumnIndex("transaction_is_captured")) > 0)
            shortName = getStringOrNull(getColumnIndex("merchant_short_name"))
            subMerchantAddress = getStringOrNull(getColumnIndex("sub_merchant_complement"))

            userModel = UserModel().apply {
                merchantName = getStringOrNull(getColumnIndex("merchant_display_name"))
                saleAffiliationKey = getStringOrNull(getColumnIndex("merchant_sak"))
                merchantDocumentNumber = getStringOrNull(getColumnIndex("merchant_tax_identification_number"))
                merchantPassword = "1234"
                stoneCode = getStringOrNull(getColumnIndex("merchant_stone_code"))
                merchantAddress = stone.user.Address().apply {
                    street = getStringOrNull(getColumnIndex("merchant_street"))
                    city = getStringOrNull(getColumnIndex("merchant_city"))
                    // The state column goes into distric; toReceiptData later sends this field as
                    // the receipt's subMerchantUf.
                    distric = getStringOrNull(getColumnIndex("merchant_state"))
                    doorNumber = getStringOrNull(getColumnIndex("merchant_number"))
                    neighborhood = getStringOrNull(getColumnIndex("merchant_neighborhood"))
                }
                // Phone details come from the device running the code, not from the stored row, so
                // they describe the current device rather than the one that made the sale.
                userPhone.apply {
                    merchantAndroidVersion = Build.VERSION.RELEASE
                    merchantPhoneFactory = Build.MANUFACTURER
                    merchantPhoneModel = Build.MODEL
                }
            }

            cvv = ""
            fallbackTransaction = false
            subMerchantCity = getStringOrNull(getColumnIndex("sub_merchant_city"))
            subMerchantTaxIdentificationNumber =
                getStringOrNull(getColumnIndex("sub_merchant_tax_identification_number"))
            subMerchantRegisteredIdentifier =
                getStringOrNull(getColumnIndex("sub_merchant_registered_identifier"))
            subMerchantPostalAddress = getStringOrNull(getColumnIndex("sub_merchant_zip_code"))
            appLabel = getStringOrNull(getColumnIndex("transaction_card_app_label"))

            transAppSelectedInfo = null
            cardExpireDate = ""
            cardSequenceNumber = ""
            externalId = ""
        }

        transaction
    }
}

/**
 * Reads only the id column of the cursor's current row, for callers that need the key without
 * building a full TransactionObject.
 */
internal val cursorToTransactionId: (Cursor) -> Int = { cursor ->
    with(cursor) {
        getInt(getColumnIndex("transaction_id"))
    }
}

//Convert bitmap signature to Base64
fun Bitmap?.toBase64(): String? {
    // A null bitmap, such as a transaction with no signature, gives null instead of an encoded
    // string.
    if (this == null) {
        return null
    }
    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value of 100 has no effect on the output.
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    val byteArray = stream.toByteArray()
    // NO_WRAP keeps the Base64 text on a single line with no line breaks.
    return Base64.encodeToString(byteArray, Base64.NO_WRAP)
}

internal fun TransactionObject.toTransactionCommand(): TransactionCommand {
    // A missing brand becomes 0, and a missing entry mode becomes UNKNOWN. Null strings throughout
    // the card are sent as empty text.
    val cardBrand = cardBrand?.toDataContainerCardBrand() ?: 0
    val cardHolder = CardHolder(emailSent ?: "")
    val entryMode = entryMode?.toDataContainerEntryMode() ?: Card.EntryMode.UNKNOWN

    val card = Card(
        pan = cardHolderNumber ?: "",
        aid = aid ?: "",
        cvm = cvm ?: "",
        cardholderName = cardHolderName ?: "",
        cardholderNameExtended = cne ?: "",
        transactionType = typeOfTransactionEnum.toDataContainerTransactionType(),
        voucherType = VoucherType.None,
        appLabel = appLabel ?: "",
        brand = cardBrand,
        accountBalance = balance ?: "",
        entryMode = entryMode,
        cardHolder = cardHolder,
        serviceCode = serviceCode ?: ""
    )

    val instalmentType = instalmentType?.toDataContainerInstalmentType() ?: InstalmentType.NONE

    // A single instalment is sent as a count of 0; any other value sends its own count. For
    // example, a transaction in three instalments sends the count of that enum value.
    val instalmentCount: Int = if (instalmentTransaction == InstalmentTransactionEnum.ONE_INSTALMENT) {
        0
    } else {
        instalmentTransaction.count
    }

    // A null status is sent as UNKNOWN.
    val status = transactionStatus?.toDataContainerStatus() ?: Status.UNKNOWN

    // The properties are copied into locals so the null-and-empty check below smart-casts them to
    // non-null String for dateStringToDate.
    val date = date
    val time = time

    val transactionDate =
        if (!date.isNullOrEmpty() && !time.isNullOrEmpty()) {
            dateStringToDate(date = date, time = time)
        } else {
            Date()
        }
    // A missing amount is sent as "0". The order id and token are always empty, and the business
    // model is always FULL_ACQUIRER.
    return TransactionCommand(
        amount = amount ?: "0",
        itk = this.initiatorTransactionKey,
        orderId = "",
        isCaptured = this.isCapture,
        PINPadUsed = this.pinpadUsed ?: "",
        instalmentCount = instalmentCount,
        instalmentType = instalmentType,
        arqc = this.arcq ?: "",
        dateTime = transactionDate,
        transactionReference = this.transactionReference ?: "",
        paymentBusinessModel = PaymentBusinessModel.FULL_ACQUIRER,
        token = "",
        card = card,
        status = status,
        stoneCode = this.userModel.stoneCode ?: "",
        subMerchantRegisteredIdentifier = subMerchantRegisteredIdentifier ?: ""
    )
}

/**
 * Only the sub-merchant complement is carried into the address, as its complement. Every other
 * address field is sent empty.
 */
internal fun TransactionObject.toDataContainerSubMerchantCommand(): SubMerchantCommand {
    val stoneCode = this.userModel.stoneCode
    val address = Address(
        street = "",
        number = "",
        complement = this.subMerchantAddress ?: "",
        neighborhood = "",
        zipCode = "",
        city = "",
        state = ""
    )

    // The acquirerId slot is filled from the sub-merchant category code (the sub_merchant_mcc
    // column read by cursorToTransactionObject).
    return SubMerchantCommand(
        initiatorCode = stoneCode,
        taxIdentificationNumber = this.subMerchantTaxIdentificationNumber ?: "",
        registeredIdentifier = subMerchantRegisteredIdentifier ?: "",
        acquirerId = this.subMerchantCategoryCode ?: "",
        address = address
    )
}

/**
 * Builds receipt fields straight from the object. The amount must be an integer string of cents:
 * for example, "1050" becomes 10.5, which is sent as "10.5".
 */
fun TransactionObject.toReceiptData(receiptType: ReceiptType): ReceiptData {
    // Stored amount is in cents
    val amount = (this.amount.toInt() / 100.0).toString()
    // The verification object built from this transaction decides both the PIN approval label and
    // whether a signature line is needed.
    val cardVerification = CardVerificationFactory.getCardVerificationInstance(this)

    val userModel = this.userModel
    val userAddress = userModel.merchantAddress
    // Only the last 8 characters of the card number are printed; a shorter number is printed
    // whole. The per-instalment value divides the decimal amount by the instalment count, so 10.5
    // over 3 gives 3.5. The serial is the device serial on SelveTix hardware and the pinpad
    // otherwise, and a missing authorization code prints "N/A".
    return ReceiptData(
        subMerchantName = userModel.merchantName.orEmpty(),
        subMerchantUf = userAddress.distric.orEmpty(),
        subMerchantCity = userAddress.city.orEmpty(),
        date = this.date.orEmpty(),
        time = this.time.orEmpty(),
        transactionType = BuilderUtil.getTypeOfTransaction(this.typeOfTransactionEnum),
        transactionValue = amount,
        cardBrand = this.cardBrand.name,
        cardHolderNumber = this.cardHolderNumber?.takeLast(8).orEmpty(),
        taxationIdentificationNumber = userModel.merchantDocumentNumber.orEmpty(),
        taxationIdentificationType = userModel.merchantDocumentNumber?.toTaxIdentificationType()?.name.orEmpty(),
        serial = if (isSelveTix()) { getSelveTixSerialNumber() } else { pinpadUsed },
        version = Stone.getSdkVersion().orEmpty(),
        cardHolderName = this.cardHolderName.orEmpty(),
        autCode = this.authorizationCode ?: "N/A",
        transactionDetail = BuilderUtil.getTypeOfInstallment(this.instalmentTransaction).orEmpty(),
        transactionDetailValue = (amount.toDouble() / instalmentTransaction.count).toString(),
        stoneId = this.acquirerTransactionKey?.orEmpty().orEmpty(),
        appLabel = this.appLabel.orEmpty(),
        approvalType = if (cardVerification.wasApprovedWithPin()) "Aprovado com senha" else "",
        isSignatureNeeded = cardVerification.isSignatureNeeded(),
        signature = this.signature.toBase64(),
        aid = this.aid,
        arqc = this.arcq,
        currency = "R$",
        receiptLogoUrl = null,
        emailLogoUrl = null,
        receiptType = receiptType

    )
}

/**
 * Parses a data-container Status name. Enum valueOf throws IllegalArgumentException for any text
 * that is not an exact constant name. Both CANCELLED and REVERSED become CANCELLED, so converting
 * back always gives CANCELLED.
 */
internal fun String.toSdkTransactionStatus(): TransactionStatusEnum {
    return when (Status.valueOf(this)) {
        Status.APPROVED -> TransactionStatusEnum.APPROVED
        Status.DENIED -> TransactionStatusEnum.DECLINED
        Status.PENDING -> TransactionStatusEnum.PARTIAL_APPROVED
        Status.CANCELLED -> TransactionStatusEnum.CANCELLED
        Status.REVERSED -> TransactionStatusEnum.CANCELLED
        Status.TECHNICAL_ERROR -> TransactionStatusEnum.TECHNICAL_ERROR
        Status.PENDING_REVERSAL -> TransactionStatusEnum.WITH_ERROR
        Status.UNKNOWN -> TransactionStatusEnum.UNKNOWN
    }
}

/**
 * DECLINED_BY_CARD and WITH_ERROR both map to PENDING_REVERSAL, and DECLINED and REJECTED both map
 * to DENIED. Nothing maps to REVERSED.
 */
internal fun TransactionStatusEnum.toDataContainerStatus(): Status {
    return when (this) {
        TransactionStatusEnum.APPROVED -> Status.APPROVED
        TransactionStatusEnum.DECLINED -> Status.DENIED
        TransactionStatusEnum.DECLINED_BY_CARD -> Status.PENDING_REVERSAL
        TransactionStatusEnum.CANCELLED -> Status.CANCELLED
        TransactionStatusEnum.PARTIAL_APPROVED -> Status.PENDING
        TransactionStatusEnum.REJECTED -> Status.DENIED
        TransactionStatusEnum.TECHNICAL_ERROR -> Status.TECHNICAL_ERROR
        TransactionStatusEnum.WITH_ERROR -> Status.PENDING_REVERSAL
        TransactionStatusEnum.UNKNOWN -> Status.UNKNOWN
    }
}

/**
 * Same mapping as the enum version above, but it parses the text as a TransactionStatusEnum name
 * first, so it throws on any unmatched name.
 */
internal fun String.toDataContainerStatus(): Status {
    return when (TransactionStatusEnum.valueOf(this)) {
        TransactionStatusEnum.APPROVED -> Status.APPROVED
        TransactionStatusEnum.DECLINED -> Status.DENIED
        TransactionStatusEnum.DECLINED_BY_CARD -> Status.PENDING_REVERSAL
        TransactionStatusEnum.CANCELLED -> Status.CANCELLED
        TransactionStatusEnum.PARTIAL_APPROVED -> Status.PENDING
        TransactionStatusEnum.REJECTED -> Status.DENIED
        TransactionStatusEnum.TECHNICAL_ERROR -> Status.TECHNICAL_ERROR
        TransactionStatusEnum.WITH_ERROR -> Status.PENDING_REVERSAL
        TransactionStatusEnum.UNKNOWN -> Status.UNKNOWN
    }
}

/**
 * Both null and empty column text come back as null, so callers need only one check before
 * applying a `?.` conversion.
 */
fun Cursor.getStringOrNull(columnIndex: Int): String? {
    val string = getString(columnIndex)
    return if (string.isNullOrEmpty()) null else string
}
