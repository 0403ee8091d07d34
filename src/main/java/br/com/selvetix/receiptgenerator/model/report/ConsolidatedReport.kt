package br.com.selvetix.receiptgenerator.model.report

/**
 * The totals of a report: counts of approved and cancelled transactions and amounts in cents by
 * kind of payment, with the grand total as given by the caller.
 */
data class ConsolidatedReport(
    val totalNumberApprovedTransactions: Long,
    val totalNumberCancelledTransactions: Long,
    val totalAmountDebit: Long,
    val totalAmountCredit: Long,
    val totalAmountVoucher: Long,
    val totalAmountWallet: Long,
    val totalAmountQrCode: Long,
    val totalAmount: Long
)
