/*
 * Holds a report as nullable per-brand row lists for credit, debit, voucher, QR code and PIX, plus
 * a nullable text; the sample data fills either the text or the lists.
 */
package br.com.calnolio.sdk.android.owl.domain.model.report

data class DefaultGroupType(
    val emptyTransaction: String?,
    val creditReportDetailedByBrand: List<DomainDetailedReportByBrand>?,
    val debitReportDetailedByBrand: List<DomainDetailedReportByBrand>?,
    val voucherReportDetailedByBrand: List<DomainDetailedReportByBrand>?,
    val qrCodeReportByBrand: List<DomainDetailedReportByBrand>?,
    val pixReportByBrand: List<DomainDetailedReportByBrand>?,
)
