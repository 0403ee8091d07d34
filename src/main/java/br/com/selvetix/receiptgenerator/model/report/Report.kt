/*
 * Immutable bundle of everything needed to print a report: header data, period, device and
 * optional totals, details, address and logo.
 */
package br.com.selvetix.receiptgenerator.model.report

import android.graphics.Bitmap

import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.common.Company
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device

/**
 * The consolidated totals, address and logo may be absent; the other fields are required.
 */
internal data class Report(
    val consolidatedReport: ConsolidatedReport?,
    val detailedReport: List<DetailedReport>,
    val type: ReportTypeEnum,
    val period: Period,
    val address: Address?,
    val company: Company,
    val device: Device,
    val logo: Bitmap? = null
)
