/*
 * Declares report queries for one stone code over a date range. QR code reports are also narrowed
 * by transaction type, and wallet reports are not. Each kind is offered either as a list of rows
 * or as a single summary object. The two deprecated methods keep their older names and name their
 * QR code replacements.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import java.util.Date

interface ReportApi {

    /**
     * This returns one entry per matching row. getSummaryQrCodeQuery takes the same four arguments
     * and returns a single result.
     */
    fun getReportQrCodeQuery(startReportDate: Date, endReportDate: Date, stoneCode: String, transactionType: TransactionType): List<ReportQrCodeQuery>

    /**
     * This is the wallet counterpart, which has no transaction-type argument.
     */
    fun getReportWalletQuery(startReportDate: Date, endReportDate: Date, stoneCode: String): List<ReportWalletQuery>

    fun getSummaryQrCodeQuery(startReportDate: Date, endReportDate: Date, stoneCode: String, transactionType: TransactionType): ReportSummaryQrCodeAidQuery

    fun getSummaryWalletQuery(startReportDate: Date, endReportDate: Date, stoneCode: String): ReportSummaryWalletQuery

    @Deprecated("From now on the Emergency Aid term is forbidden. Use getReportQrCodeQuery instead.")
    fun getReportEmergencyAidQuery(startReportDate: Date, endReportDate: Date, stoneCode: String): ReportEmergencyAidQuery

    @Deprecated("From now on the Emergency Aid term is forbidden. Use getSummaryQrCodeQuery instead.")
    fun getSummaryEmergencyAidQuery(startReportDate: Date, endReportDate: Date, stoneCode: String): ReportSummaryEmergencyAidQuery

}
