/*
 * Groups a transaction with its merchant and the related authorization, invoice, cancellations,
 * reversal records and sub-merchant into one value.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import br.com.calnolio.selvetix.datacontainer.api.cancellation.Cancellation
import br.com.calnolio.selvetix.datacontainer.api.invoice.Invoice
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequest
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequired

/**
 * Only transaction and merchant are required. Missing related records default to null or an empty
 * list, so reversalRequests and reversalRequired match the list from getReversalRequests and the
 * nullable result of getReversalRequired.
 */
data class DetailedTransactionQuery(
    val transaction: TransactionQuery,
    val merchant: MerchantQuery,
    val authorization: Authorization? = null,
    val invoice: Invoice? = null,
    val cancellations: List<Cancellation> = listOf(),
    val reversalRequests: List<ReversalRequest> = listOf(),
    val reversalRequired: ReversalRequired? = null,
    val subMerchant: SubMerchantQuery? = null,
)
