/*
 * Implements ReversalApi by passing every call to a ContentProviderResolver, using the
 * "reversalRequest/" or "reversalRequired/" resource path. Writes pass the record with a command
 * mapper and return the resolver's Long result. Reads build a Filter from the table's column
 * projection and a transaction-id clause, then turn each row into a record with a query mapper.
 */
package br.com.calnolio.selvetix.datacontainer.api.reversal.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalApi
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalContract
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequest
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequired

class ReversalDataResolver(
    private val contentProviderResolver: ContentProviderResolver
): ReversalApi {
    override fun saveReversalRequest(reversalRequest: ReversalRequest) : Long =
        contentProviderResolver.insert(
            "reversalRequest/",
            reversalRequest,
            reversalRequestCommandMapper
        )

    override fun enableReversal(reversalRequired: ReversalRequired): Long =
        contentProviderResolver.insert(
            "reversalRequired/",
            reversalRequired,
            reversalRequiredCommandMapper
        )

    override fun getReversalRequests(transactionId: Long): List<ReversalRequest> {
        // The id is bound as text, so transaction 42 becomes the argument "42" for the single ?
        // placeholder.
        val filter = Filter(
            ReversalContract.ReversalRequest.columnsProjection,
            "reversal_request_transaction_id = ?",
            arrayOf(transactionId.toString()),
        )

        return contentProviderResolver.query(
            "reversalRequest/",
            filter,
            reversalRequestQueryMapper
        )
    }

    override fun getReversalRequired(transactionId: Long): ReversalRequired? {
        val filter = Filter(
            ReversalContract.ReversalRequired.columnsProjection,
            "reversal_required_transaction_id = ?",
            arrayOf(transactionId.toString()),
        )

        // firstOrNull gives null when no row matches. If several rows share the transaction id,
        // only the first one returned is kept.
        return contentProviderResolver.query(
            "reversalRequired/",
            filter,
            reversalRequiredQueryMapper
        ).firstOrNull()
    }

    /**
     * The filter is passed through unchanged. When the caller gives none, the default Filter()
     * declared in ReversalApi applies.
     */
    override fun getAllRequiredReversals(filter: Filter): List<ReversalRequired> {
        return contentProviderResolver.query(
            "reversalRequired/",
            filter,
            reversalRequiredQueryMapper
        )
    }
}
