/*
 * Implements InvoiceApi by turning each call into a request on the "invoice/" resource of the
 * injected ContentProviderResolver. Writes pass the invoice through invoiceCommandMapper, and
 * reads turn rows back into Invoice objects through invoiceQueryMapper. The class keeps no state
 * of its own besides the resolver, so calls need no particular order.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.invoice.Invoice
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceApi
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceContract
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toMap
import java.util.Date

internal class InvoiceDataResolver(
    private val contentProviderResolver: ContentProviderResolver,
) : InvoiceApi {

    override fun saveInvoice(invoice: Invoice): Long {
        return contentProviderResolver.insert(
            resourcePath = "invoice/",
            commandData = invoice,
            commandMapper = invoiceCommandMapper
        )
    }

    override fun getInvoice(invoiceId: Long): Invoice {
        val filter = Filter(
            columnsProjection = InvoiceContract.Invoice.columnsProjection,
            whereClause = "invoice_id = ?",
            whereArguments = arrayOf(invoiceId.toString()),
            resultsSorting = "invoice_id DESC",
        )
        // If several rows match, the descending invoice_id sort puts the highest id first. first()
        // throws NoSuchElementException when no invoice has this id.
        return contentProviderResolver.query("invoice/", filter, invoiceQueryMapper)
            .first()
    }

    override fun getInvoiceByTransactionId(transactionId: Long): Invoice {
        val filter = Filter(
            columnsProjection = InvoiceContract.Invoice.columnsProjection,
            whereClause = "invoice_transaction_id = ?",
            whereArguments = arrayOf(transactionId.toString()),
            resultsSorting = "invoice_id DESC",
        )
        // One transaction can match several invoices, and the descending sort makes this return
        // the one with the highest invoice_id. It throws NoSuchElementException when none match.
        return contentProviderResolver.query("invoice/", filter, invoiceQueryMapper)
            .first()
    }

    /**
     * Both dates are converted with format() before binding, and BETWEEN includes both bounds.
     */
    override fun getAllInvoicesBetweenDates(dateStart: Date, dateEnd: Date): List<Invoice> {
        return contentProviderResolver.query(
            resourcePath = "invoice/",
            filter = Filter(
                columnsProjection = InvoiceContract.Invoice.columnsProjection,
                whereClause = "invoice_created_at BETWEEN ? AND ?",
                whereArguments = arrayOf(dateStart.format(), dateEnd.format()),
            ),
            cursorMapper = invoiceQueryMapper
        )
    }

    /**
     * The id appears in both the path and the selection. The result is true only when at least one
     * row changed, so an unknown id gives false.
     */
    override fun updateInvoice(invoiceId: Long, invoice: Invoice): Boolean =
        contentProviderResolver.update(
            resourcePath = "invoice/$invoiceId",
            values = invoiceCommandMapper(invoice).toMap(),
            selection = "invoice_id = ?",
            selectionArgs = arrayOf(invoiceId.toString()),
        ) > 0
}
