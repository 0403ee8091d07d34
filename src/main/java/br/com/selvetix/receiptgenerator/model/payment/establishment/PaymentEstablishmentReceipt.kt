package br.com.selvetix.receiptgenerator.model.payment.establishment

import android.graphics.Bitmap
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.selvetix.receiptgenerator.model.payment.PaymentEstablishmentCompany
import java.util.Date

/**
 * The merchant copy of a payment receipt.
 */
data class PaymentEstablishmentReceipt(
    val card: PaymentEstablishmentCard,
    val company: PaymentEstablishmentCompany,
    val transaction: PaymentEstablishmentTransaction,
    val device: Device,
    val transactionDate: Date,
    val isSignatureNeeded: Boolean,
    val logo: Bitmap? = null
)
