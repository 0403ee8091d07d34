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
            uri = "invoice/",
            query = invoice,
            mapper = invoiceCommandMapper
        )
    }

    override fun getInvoice(invoiceId: Long): Invoice {
        val filter = Filter(
            projection = InvoiceContract.Invoice.columnsProjection,
            selection = "invoice_id = ?",
            selectionArgs = arrayOf(invoiceId.toString()),
            sortOrder = "invoice_id DESC",
        )
        // Rows come newest invoice_id first, so the highest id wins if several match. first()
        // throws NoSuchElementException when no invoice has this id.
        return contentProviderResolver.query("invoice/", filter, invoiceQueryMapper)
            .first()
    }

    override fun getInvoiceByTransactionId(transactionId: Long): Invoice {
        val filter = Filter(
            projection = InvoiceContract.Invoice.columnsProjection,
            selection = "invoice_transaction_id = ?",
            selectionArgs = arrayOf(transactionId.toString()),
            sortOrder = "invoice_id DESC",
        )
        // A transaction may map to several invoices; the one with the highest invoice_id is
        // returned. This throws when none exists.
        return contentProviderResolver.query("invoice/", filter, invoiceQueryMapper)
            .first()
    }

    /**
     * BETWEEN includes both bounds, compared against the format() output of each date. No
     * sortOrder is set, so row order is not fixed here.
     */
    override fun getAllInvoicesBetweenDates(dateStart: Date, dateEnd: Date): List<Invoice> {
        return contentProviderResolver.query(
            uri = "invoice/",
            filter = Filter(
                projection = InvoiceContract.Invoice.columnsProjection,
                selection = "invoice_created_at BETWEEN ? AND ?",
                selectionArgs = arrayOf(dateStart.format(), dateEnd.format()),
            ),
            mapper = invoiceQueryMapper
        )
    }

    /**
     * The id goes both into the URI path and into the selection. The result is true only if at
     * least one row changed.
     */
    override fun updateInvoice(invoiceId: Long, invoice: Invoice): Boolean =
        contentProviderResolver.update(
            uri = "invoice/$invoiceId",
            values = invoiceCommandMapper(invoice).toMap(),
            selection = "invoice_id = ?",
            selectionArgs = arrayOf(invoiceId.toString()),
        ) > 0
}
