package br.com.calnolio.selvetix.datacontainer.api.cancellation

import java.util.Date

/**
 * Cancellation of an authorised transaction, named by its acquirer transaction key (atk).
 * transactionId is filled in by the data container from the authorisation with that atk.
 */
data class Cancellation(
    val atk: String?,
    val amount: String?,
    val dateTime: Date,
    val cardBalance: String? = null,
    val transactionId: Long? = null,
    val id: Long? = null
)
