package br.com.calnolio.selvetix.datacontainer.api.authorization

import java.util.Date

/**
 * The authoriser's approval of a transaction: the acquirer's transaction key (atk), the amount in
 * cents and the authorisation code. cardBalance is the voucher balance, when one was given.
 */
data class Authorization(
    val transactionId: Int,
    val atk: String?,
    val amount: String?,
    val code: String,
    val dateTime: Date,
    val cardBalance: String? = null,
    val id: Long? = null
)
