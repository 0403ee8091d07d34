/*
 * Wraps each of four receipt models in one sealed type, so printing code can take any receipt and
 * branch on its kind with an exhaustive when.
 */
package br.com.selvetix.receiptgenerator.model

import br.com.selvetix.receiptgenerator.model.cancel.client.CancelClientReceipt
import br.com.selvetix.receiptgenerator.model.cancel.establishment.CancelEstablishmentReceipt
import br.com.selvetix.receiptgenerator.model.payment.client.PaymentClientReceipt
import br.com.selvetix.receiptgenerator.model.payment.establishment.PaymentEstablishmentReceipt

/**
 * A receipt to print: a payment or a cancellation, merchant (establishment) or client copy.
 */
sealed class PrintTypeReceipt {
    /**
     * Each subclass carries only its receipt, so data-class equality compares that receipt alone.
     */
    data class PaymentEstablishmentPrintReceipt(val receipt: PaymentEstablishmentReceipt) : PrintTypeReceipt()
    data class PaymentClientPrintReceipt(val receipt: PaymentClientReceipt) : PrintTypeReceipt()
    data class CancelEstablishmentPrintReceipt(val receipt: CancelEstablishmentReceipt) : PrintTypeReceipt()
    data class CancelClientPrintReceipt(val receipt: CancelClientReceipt) : PrintTypeReceipt()
}
