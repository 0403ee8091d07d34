package br.com.selvetix.receiptgenerator.model.report

/**
 * One row of a detailed report: a card brand with its number of transactions and amount in cents.
 */
data class DetailedReport(
    val brand: String,
    val numberOfTransactions: Long,
    val amount: Long
)
