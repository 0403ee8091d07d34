package br.com.selvetix.receiptgenerator.model.payment.client

import android.graphics.Bitmap
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCard
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCompany
import br.com.selvetix.receiptgenerator.model.payment.PaymentTransaction
import java.util.Date

/**
 * The client copy of a payment receipt.
 */
data class PaymentClientReceipt(
    val card: PaymentClientCard,
    val company: PaymentClientCompany,
    val transaction: PaymentTransaction,
    val device: Device,
    val transactionDate: Date,
    val isSignatureNeeded: Boolean,
    val logo: Bitmap? = null
)
