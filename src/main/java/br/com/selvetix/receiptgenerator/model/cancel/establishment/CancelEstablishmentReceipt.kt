package br.com.selvetix.receiptgenerator.model.cancel.establishment

import android.graphics.Bitmap
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.selvetix.receiptgenerator.model.common.Card
import br.com.selvetix.receiptgenerator.model.common.EstablishmentCompany
import java.util.Date

/**
 * The merchant copy of a cancellation receipt.
 */
data class CancelEstablishmentReceipt(
    val card: Card,
    val company: EstablishmentCompany,
    val transaction: CancelEstablishmentTransaction,
    val device: Device,
    val transactionDate: Date,
    val logo: Bitmap? = null,
    val aid: String?,
    val arcq: String?
)
