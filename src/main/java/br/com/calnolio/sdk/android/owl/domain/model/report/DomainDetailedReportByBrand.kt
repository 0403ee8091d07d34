/*
 * One brand's report row: authorized and canceled counts and amounts and an approved total, with
 * canceled values nullable.
 */
package br.com.calnolio.sdk.android.owl.domain.model.report

data class DomainDetailedReportByBrand(
    val typeLabel: String,
    val detailedType: String,
    val authorizedNumber: Long,
    val authorizedAmount: String,
    val canceledNumber: Long?,
    val canceledAmount: String?,
    val totalApproved: String
)
