/*
 * Fills an already inflated report layout from report data. The header is always written: company,
 * address, tax id, device serial, optional logo, report type and period. The consolidated totals
 * are written only when present. A private visibility extension hides the wallet and QR code rows
 * when they have no amount.
 */
package br.com.selvetix.receiptgenerator.view.report

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.helper.DateHelper
import br.com.selvetix.receiptgenerator.helper.parseCentsToReal
import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.common.Company
import br.com.selvetix.receiptgenerator.model.report.ConsolidatedReport
import br.com.selvetix.receiptgenerator.model.report.Period
import br.com.selvetix.receiptgenerator.model.report.ReportTypeEnum
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device

import java.util.Date

internal object PrintConsolidatedReportView {

    /**
     * Expects the view to contain every id looked up below, because each lookup's result is used
     * without a null check.
     */
    fun setFields(
        view: View, type: ReportTypeEnum,
        consolidatedReport: ConsolidatedReport?,
        period: Period,
        company: Company,
        address: Address?,
        device: Device,
        logo: Bitmap?
    ) {
        view.findViewById<TextView>(R.id.companyNameTextView).text = company.name
        // The checked-in stamp uses the current time at the moment this runs, not a time taken
        // from the period.
        view.findViewById<TextView>(R.id.checkedTextView).text =
            view.context.getString(
                R.string.receipt_manager_report_checked_in,
                DateHelper.formatDateToString(Date(), "dd/MM/yyyy • HH:mm")
            )
        if (address != null)
            view.findViewById<TextView>(R.id.addressTextView).text =
                view.context.getString(
                    R.string.receipt_manager_address,
                    address.street,
                    address.number,
                    address.city,
                    address.state
                )
        // A null address hides the line with GONE, so it takes no space in the printed layout.
        if (address == null)
            view.findViewById<TextView>(R.id.addressTextView).visibility = View.GONE

        // The format resource comes from the company, so the tax id label can differ per company.
        view.findViewById<TextView>(R.id.companyTaxIdTextView).text =
            view.context.getString(
                company.stringResourceToTaxIdentificationNumber,
                company.taxIdentificationNumber
            )
        view.findViewById<TextView>(R.id.serialAndVersionTextView).text =
            view.context.getString(
                R.string.receipt_manager_serial_with_version,
                device.serial,
                device.version
            )

        // Without a logo, the ImageView keeps whatever image the layout defines.
        if (logo != null)
            view.findViewById<ImageView>(R.id.stoneLogoTextView).apply {
                setImageBitmap(logo)
            }

        // `type.title` is a string resource id, so the Int overload of `setText` resolves it.
        view.findViewById<TextView>(R.id.reportTypeTextView).apply {
            setText(type.title)
        }

        view.findViewById<TextView>(R.id.initialDateTextView).text =
            getDatePeriodFormatted(
                R.string.receipt_manager_report_initial_date,
                period.initial,
                view.context
            )

        view.findViewById<TextView>(R.id.finalDateTextView).text =
            getDatePeriodFormatted(
                R.string.receipt_manager_report_final_date,
                period.final,
                view.context
            )

        // With no consolidated data, only the header and period are shown. The totals keep their
        // layout defaults.
        if (consolidatedReport == null) return

        // Only an amount above zero shows the QR code group. Zero or a negative amount makes it
        // GONE, which also hides the views the group references.
        view.findViewById<Group>(R.id.qrCodeGroup).isVisible =
            consolidatedReport.totalAmountQrCode > 0

        view.findViewById<Group>(R.id.walletGroup).isVisible =
            consolidatedReport.totalAmountWallet > 0

        // The count is converted to Int before `toString`, so it prints as a whole number.
        view.findViewById<TextView>(R.id.totalTransactionsApprovedTextView).text =
            consolidatedReport.totalNumberApprovedTransactions.toInt().toString()

        view.findViewById<TextView>(R.id.totalTransactionsCanceledTextView).text =
            consolidatedReport.totalNumberCancelledTransactions.toInt().toString()

        // Amounts are in cents and are formatted by `parseCentsToReal`. Debit, credit and voucher
        // are always shown, even when they are zero.
        view.findViewById<TextView>(R.id.valueDebitTextView).text =
            consolidatedReport.totalAmountDebit.parseCentsToReal()

        view.findViewById<TextView>(R.id.valueCreditTextView).text =
            consolidatedReport.totalAmountCredit.parseCentsToReal()

        view.findViewById<TextView>(R.id.valueVoucherTextView).text =
            consolidatedReport.totalAmountVoucher.parseCentsToReal()

        // The wallet and QR code values are set even when their groups were hidden above.
        view.findViewById<TextView>(R.id.valueWalletTextView).text =
            consolidatedReport.totalAmountWallet.parseCentsToReal()

        view.findViewById<TextView>(R.id.valueQrCodeTextView).text =
            consolidatedReport.totalAmountQrCode.parseCentsToReal()

        view.findViewById<TextView>(R.id.totalValueTextView).text =
            consolidatedReport.totalAmount.parseCentsToReal()

    }

    /**
     * The getter is true only for VISIBLE, so INVISIBLE reads as false. The setter hides with
     * GONE, never INVISIBLE.
     */
    private var View.isVisible
        get() = this.visibility == View.VISIBLE
        set(value) {
            if (value) visibility = View.VISIBLE else visibility = View.GONE
        }

    /**
     * Fills the resource with two arguments taken from the same instant: the date and then the
     * time.
     */
    private fun getDatePeriodFormatted(stringRes: Int, date: Date, context: Context): String {
        return context.getString(
            stringRes,
            DateHelper.formatDateToString(date, "dd/MM/yyyy"),
            DateHelper.formatDateToString(date, "HH:mm")
        )
    }

}
