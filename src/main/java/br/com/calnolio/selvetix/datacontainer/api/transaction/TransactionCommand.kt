package br.com.calnolio.selvetix.datacontainer.api.transaction

import java.util.Date

/**
 * A transaction to store or update: amount in cents, the initiator's key (itk), capture flag, the
 * pinpad used, instalments, cryptogram, date, reference, status, the merchant's Stone code and the
 * card.
 */
data class TransactionCommand(
    val amount: String,
    val itk: String?,
    val orderId: String,
    val isCaptured: Boolean,
    val PINPadUsed: String,
    val instalmentCount: Int,
    val instalmentType: InstalmentType,
    val arqc: String,
    val dateTime: Date,
    val transactionReference: String,
    val paymentBusinessModel: PaymentBusinessModel,
    val token: String = "",
    val card: Card,
    val status: Status,
    val stoneCode: String,
    val subMerchantRegisteredIdentifier: String? = null,
    val isEmergencyAid: Boolean = false,
    val signature: String? = null
)
