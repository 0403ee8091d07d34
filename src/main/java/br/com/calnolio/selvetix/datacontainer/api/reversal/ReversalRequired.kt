package br.com.calnolio.selvetix.datacontainer.api.reversal

import java.util.Date

/**
 * A transaction (reference = its transaction id) that must be reversed: the status it had and the
 * reason code of the reversal.
 */
data class ReversalRequired(
    val reference: Int,
    val transactionType: String,
    val date: Date,
    val reversalError: Int,
    val id: Long? = null
)
