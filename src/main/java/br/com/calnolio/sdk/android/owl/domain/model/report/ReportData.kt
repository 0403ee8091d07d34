package br.com.calnolio.sdk.android.owl.domain.model.report

/**
 * A sales report to e-mail: the merchant, the period it covers and the totals grouped by type and
 * brand.
 */
data class ReportData(
    val merchantName: String,
    val startDate: String,
    val endDate: String,
    val groups: DefaultGroupType
)
