package br.com.calnolio.selvetix.datacontainer.api.report

import java.util.Date

/**
 * One QR code (instant payment) transaction of a report.
 */
data class ReportQrCodeQuery(
    val transactionId: Long,
    val amount: String,
    val status: String,
    val dateTime: Date,
    val walletProviderName: String?
)

/**
 * One wallet transaction of a report.
 */
data class ReportWalletQuery(
    val transactionId: Long,
    val amount: String,
    val status: String,
    val dateTime: Date,
    val walletProviderName: String?
)

/**
 * Totals of the QR code transactions of a report: how many were approved and cancelled, and the
 * approved amount in cents.
 */
data class ReportSummaryQrCodeAidQuery(
    val approvedCount: Long,
    val cancelledCount: Long,
    val approvedAmount: Long
)

/**
 * Totals of the wallet transactions of a report.
 */
data class ReportSummaryWalletQuery(
    val approvedCount: Long,
    val cancelledCount: Long,
    val approvedAmount: Long
)

/**
 * The QR code report under its former name.
 */
data class ReportEmergencyAidQuery(val transactions: List<ReportQrCodeQuery>)

/**
 * The QR code report totals under their former name.
 */
data class ReportSummaryEmergencyAidQuery(val summary: ReportSummaryQrCodeAidQuery)
