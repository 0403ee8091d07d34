package br.com.calnolio.selvetix.datacontainer.api.reversal

import java.util.Date

/**
 * One attempt to reverse a transaction (reference = its transaction id) and how it ended.
 */
data class ReversalRequest(
    val reference: Int,
    val status: Status,
    val date: Date,
    val id: Long? = null
) {
    enum class Status {
        SUCCESS,
        ERROR
    }
}
