/*
 * Saves an invoice, reads one by its id or its transaction id, lists those between two dates, and
 * updates one by id.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice

import java.util.Date

interface InvoiceApi {
    fun saveInvoice(invoice: Invoice): Long
    fun getInvoice(invoiceId: Long): Invoice
    fun getInvoiceByTransactionId(transactionId: Long): Invoice
    fun getAllInvoicesBetweenDates(dateStart: Date, dateEnd: Date): List<Invoice>
    fun updateInvoice(invoiceId: Long, invoice: Invoice): Boolean
}
