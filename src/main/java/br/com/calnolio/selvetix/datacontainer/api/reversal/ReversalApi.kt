/*
 * Declares storage operations for reversal records: saving requests, enabling required reversals,
 * and reading them back per transaction or by filter.
 */
package br.com.calnolio.selvetix.datacontainer.api.reversal

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter

interface ReversalApi {
    fun saveReversalRequest(reversalRequest: ReversalRequest): Long
    fun enableReversal(reversalRequired: ReversalRequired): Long
    fun getReversalRequests(transactionId: Long): List<ReversalRequest>
    fun getReversalRequired(transactionId: Long): ReversalRequired?
    fun getAllRequiredReversals(filter: Filter = Filter()): List<ReversalRequired>
}
