package br.com.selvetix.receiptgenerator.model.cancel.client

import android.graphics.Bitmap
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.selvetix.receiptgenerator.model.common.ClientCard
import br.com.selvetix.receiptgenerator.model.common.ClientCompany
import br.com.selvetix.receiptgenerator.model.common.Transaction
import java.util.Date

/**
 * The client copy of a cancellation receipt.
 */
data class CancelClientReceipt(
    val card: ClientCard,
    val company: ClientCompany,
    val transaction: Transaction,
    val device: Device,
    val transactionDate: Date,
    val logo: Bitmap? = null
)
