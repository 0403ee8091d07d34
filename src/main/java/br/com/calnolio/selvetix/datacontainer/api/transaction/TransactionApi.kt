/*
 * Declares the storage contract for transactions: a TransactionCommand goes in, and reads return
 * TransactionQuery or DetailedTransactionQuery values chosen by id, Filter or date range.
 * Instant-payment reads return InstantPaymentTransactionQuery lists, and implementations supply
 * every behaviour.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import java.util.Date

interface TransactionApi {
    fun saveTransaction(transaction: TransactionCommand): Long

    fun getTransaction(transactionId: Long): TransactionQuery?

    fun getAllTransactions(): List<TransactionQuery>

    fun updateTransaction(transactionId: Long, transaction: TransactionCommand): Boolean

    fun getTransactionsByFilter(filter: Filter): List<TransactionQuery>

    fun getAllTransactionsBetweenDates(dateStart: Date, dateEnd: Date): List<TransactionQuery>

    fun getAllDetailedTransactions(): List<DetailedTransactionQuery>

    fun getDetailedTransactionsByFilter(filter: Filter): List<DetailedTransactionQuery>

    fun getLastDetailedTransaction(): DetailedTransactionQuery?

    fun getDetailedTransaction(transactionId: Long): DetailedTransactionQuery?

    fun offlineDenyTransaction(transactionId: Long): Boolean

    fun configureInitialId(id: Long): Boolean

    fun getPendingInstantPaymentTransactions(): List<InstantPaymentTransactionQuery>

    /**
     * Omitting max passes 30 as the limit, while countApprovedPixTransactions takes the same date
     * pair and has no limit parameter.
     */
    fun getApprovedPixTransactions(startDate: Date, endDate: Date, max: Int = 30): List<InstantPaymentTransactionQuery>

    fun countApprovedPixTransactions(startDate: Date, endDate: Date): Long
}
