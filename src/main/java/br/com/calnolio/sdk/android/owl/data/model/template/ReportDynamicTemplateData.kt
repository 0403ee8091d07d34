/*
 * Maps a domain ReportData onto the flat set of values the report e-mail template reads. The
 * merchant name and the period dates are copied as they are. The empty-transaction marker and the
 * five per-brand lists are lifted out of the nested groups.
 */
package br.com.calnolio.sdk.android.owl.data.model.template

import br.com.calnolio.sdk.android.owl.data.model.DynamicTemplateData
import br.com.calnolio.sdk.android.owl.domain.model.report.DomainDetailedReportByBrand
import br.com.calnolio.sdk.android.owl.domain.model.report.ReportData

/**
 * Report values for the report template. A period without transactions carries only
 * emptyTransaction; the lists are left out when absent.
 */
data class ReportDynamicTemplateData(
    val merchantName: String,
    val startDate: String,
    val endDate: String,
    val emptyTransaction: String?,
    val creditReportDetailedByBrand: List<DomainDetailedReportByBrand>?,
    val debitReportDetailedByBrand: List<DomainDetailedReportByBrand>?,
    val voucherReportDetailedByBrand: List<DomainDetailedReportByBrand>?,
    val qrCodeReportByBrand: List<DomainDetailedReportByBrand>?,
    val pixReportByBrand: List<DomainDetailedReportByBrand>?
) : DynamicTemplateData() {

    companion object {

        /**
         * Each value is passed through unchanged. A null in groups stays null in the template
         * data, and no list is filtered or reordered here.
         */
        fun fromDomainReportData(reportData: ReportData): ReportDynamicTemplateData =
            reportData.run {
                // All five lists share one element type, so only the named arguments keep lists
                // such as debit and voucher from being swapped by position.
                ReportDynamicTemplateData(
                    merchantName = merchantName,
                    startDate = startDate,
                    endDate = endDate,
                    emptyTransaction = groups.emptyTransaction,
                    creditReportDetailedByBrand = groups.creditReportDetailedByBrand,
                    debitReportDetailedByBrand = groups.debitReportDetailedByBrand,
                    voucherReportDetailedByBrand = groups.voucherReportDetailedByBrand,
                    qrCodeReportByBrand = groups.qrCodeReportByBrand,
                    pixReportByBrand = groups.pixReportByBrand
                )
            }
    }
}
