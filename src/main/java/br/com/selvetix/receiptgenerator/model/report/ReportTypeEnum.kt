package br.com.selvetix.receiptgenerator.model.report

import androidx.annotation.StringRes
import br.com.selvetix.receiptgenerator.R

/**
 * The kinds of report, with the string resource of their title.
 */
enum class ReportTypeEnum(@StringRes val title: Int) {
    CONSOLIDATED(R.string.receipt_manager_report_consolidated_title),
    DETAILED(R.string.receipt_manager_report_detailed_title)
}
