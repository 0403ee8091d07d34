package br.com.calnolio.selvetix.datacontainer.api.transaction

import java.util.Date

/**
 * A stored transaction.
 */
data class TransactionQuery(
    val id: Long,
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
    val paymentBusinessModel: PaymentBusinessModel?,
    val signature: String?,
    val status: Status,
    val stoneCode: String,
    val subMerchantRegisteredIdentifier: String?,
    val isEmergencyAid: Boolean,
    val card: Card
)
